/*
 * Creates each chart and the amount input on the main screen's Weex instance and fires that
 * component's own onRenderFinish. It then prints and pictures what the chart holds, both before
 * and after reloadContent replaces the data with JSON. attrs and size build the attribute and
 * style maps for createComponent. print reads back the first MPAndroidChart data set: its entries,
 * x-axis labels and colours. The amount input is typed into character by character, then driven
 * through getText, setText, placeholder, show, close and clear.
 */
package example;

import android.widget.EditText;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.chartview.WXZdshAmountComponent;
import com.bridaria.app.chartview.WXZdshBarPieChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponentNew;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's part for the two line charts, the bar and pie chart and the amount input.
 * Each component hears its own render finish, so components made earlier are left alone.
 */
public class ChartsExample {

    public static void run(APPMainActivity main) {
        WXSDKInstance instance = main.getWXSDKInstance();

        // amount and date are string lists paired by index, three of each here.
        WXZdshLineChartComponent line = (WXZdshLineChartComponent) instance.createComponent("line-chart", null,
                "lineChart", attrs("amount", Arrays.asList("120.5", "98", "143.2"), "date", Arrays.asList("03-01", "03-02", "03-03"),
                        "lineType", "area"), size());
        // The host view is read only after this component's render-finish step.
        line.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        print("line-chart", line.getHostView());
        ExampleSupport.png(line.getHostView(), "line_chart");
        // The reload JSON uses the same keys with two values each, and the same host view is
        // printed again afterwards.
        line.reloadContent("{\"amount\":[\"60\",\"75.5\"],\"date\":[\"04-01\",\"04-02\"]}");
        print("line-chart after reloadContent", line.getHostView());

        WXZdshLineChartComponentNew lineNew = (WXZdshLineChartComponentNew) instance.createComponent("line-chart-new",
                null, "lineChartNew", attrs("amount", Arrays.asList("12", "30", "18", "26"),
                        "date", Arrays.asList("05-01", "05-02", "05-03", "05-04")), size());
        lineNew.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        // Here the chart is found inside the host view by R.id.lineChart, unlike line-chart, whose
        // host view is passed to print itself; the same chartNew reference is read again after the
        // reload.
        Chart<?> chartNew = lineNew.getHostView().findViewById(R.id.lineChart);
        print("line-chart-new", chartNew);
        ExampleSupport.png(lineNew.getHostView(), "line_chart_new");
        lineNew.reloadContent("{\"amount\":[\"5\",\"9\"],\"date\":[\"06-01\",\"06-02\"]}");
        print("line-chart-new after reloadContent", chartNew);

        // Bar and pie use one component type and differ here in seriesType and data; both are read
        // as the host view's first child.
        WXZdshBarPieChartComponent bar = (WXZdshBarPieChartComponent) instance.createComponent("bar-pie-chart", null,
                "barChart", attrs("seriesType", "bar", "data", Arrays.asList("320", "210", "150"),
                        "nameArray", Arrays.asList("套餐A", "套餐B", "套餐C"), "colors", Arrays.asList("#FF7986", "#5DBEE8", "#F4C545")), size());
        bar.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        print("bar-pie-chart bar", (Chart<?>) bar.getHostView().getChildAt(0));
        ExampleSupport.png(bar.getHostView(), "bar_chart");
        bar.reloadContent("{\"nameArray\":[\"套餐D\",\"套餐E\"],\"data\":[\"80\",\"95\"]}");
        print("bar-pie-chart bar after reloadContent", (Chart<?>) bar.getHostView().getChildAt(0));

        // The pie is given no colors attribute, so any colours printed for it come from the
        // component.
        WXZdshBarPieChartComponent pie = (WXZdshBarPieChartComponent) instance.createComponent("bar-pie-chart", null,
                "pieChart", attrs("seriesType", "pie", "data", Arrays.asList("45", "30", "25"),
                        "nameArray", Arrays.asList("餐饮", "零售", "其他")), size());
        pie.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        print("bar-pie-chart pie", (Chart<?>) pie.getHostView().getChildAt(0));
        ExampleSupport.png(pie.getHostView(), "pie_chart");
        pie.reloadContent("{\"nameArray\":[\"线上\",\"线下\"],\"data\":[\"60\",\"40\"]}");
        print("bar-pie-chart pie after reloadContent", (Chart<?>) pie.getHostView().getChildAt(0));

        Map<String, Object> styles = new HashMap<>();
        styles.put("height", "120px");
        styles.put("fontSize", "36px");
        styles.put("color", "#333333");
        // The amount input gets its own styles map and three event names instead of size().
        WXZdshAmountComponent amount = (WXZdshAmountComponent) instance.createComponent("amount-input", null, "amount",
                attrs("textMode", "amountMode", "placeholder", "请输入金额"), styles, "gettext", "keyClose", "clear");
        amount.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        EditText edit = amount.getHostView();
        // Appending one character at a time plays typing, so any per-change handling sees "1",
        // "12", "12." and so on up to "12.345".
        for (char c : "12.345".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        amount.getText(ExampleSupport.printing("amount-input getText"));
        amount.setText("88.8");
        amount.updatePlaceHolder("金额(元)");
        // Focus is taken before show and cleared at the end, so no focused input is left for later
        // examples.
        edit.requestFocus();
        amount.show();
        ExampleSupport.png(edit, "amount_input");
        amount.close();
        amount.clear();
        // Printed after close and clear, so it shows the final hint and text.
        System.out.println("[amount-input] hint " + edit.getHint() + ", text \"" + edit.getText() + "\"");
        edit.clearFocus();
    }

    /**
     * Reads the arguments as pairs: even indexes are String keys and odd ones are values. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * later value.
     */
    private static Map<String, Object> attrs(Object... keysAndValues) {
        Map<String, Object> attrs = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attrs.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return attrs;
    }

    /**
     * Builds a fresh 1080 by 640 px map on each call, so no two components share one mutable map.
     */
    private static Map<String, Object> size() {
        Map<String, Object> styles = new HashMap<>();
        styles.put("width", "1080px");
        styles.put("height", "640px");
        return styles;
    }

    /** What the chart holds: its entries, x-axis labels (not for a pie) and colours. */
    private static void print(String label, Chart<?> chart) {
        // Only the first data set is read, cast to DataSet to reach its values and colours.
        DataSet<?> set = (DataSet<?>) chart.getData().getDataSetByIndex(0);
        StringBuilder text = new StringBuilder("[chart] " + label + ": entries " + set.getValues());
        if (!(chart instanceof PieChart)) {
            List<String> labels = new ArrayList<>();
            // Asks for a label at every x from 0 up to the last entry's x; entries at x 0, 1 and 2
            // give three labels. An empty set makes get(-1) throw.
            Entry last = set.getValues().get(set.getValues().size() - 1);
            for (int x = 0; x <= last.getX(); x++) {
                labels.add(chart.getXAxis().label(x));
            }
            text.append(", x labels ").append(labels);
        }
        // An empty colour list means the set holds its colours under "lineColor", "fillColor" and
        // "fillDrawable", which are read through get; a non-null fillDrawable prints as gradient.
        if (set.getColors().isEmpty()) {
            text.append(", line ").append(hex(set.get("lineColor"))).append(", fill ")
                    .append(set.get("fillDrawable") != null ? "gradient" : hex(set.get("fillColor")));
        } else {
            text.append(", colours ").append(hex(set.getColors()));
        }
        System.out.println(text);
    }

    /**
     * Integers print as eight hex digits including alpha, so 0xFFFF7986 prints as #FFFF7986. Lists
     * are formatted element by element, and anything else, null included, goes through
     * String.valueOf.
     */
    private static String hex(Object colours) {
        if (colours instanceof Integer) {
            return String.format("#%08X", colours);
        } else if (colours instanceof List) {
            List<String> texts = new ArrayList<>();
            for (Object colour : (List<?>) colours) {
                texts.add(hex(colour));
            }
            return texts.toString();
        }
        return String.valueOf(colours);
    }
}
