/*
 * Exercises the bar-and-pie chart component. create builds one from a series type, values, names
 * and optional colours, and after onRenderFinish the chart is read as the host's first child.
 * Values arrive as strings and become chart entries; names label the bar axis or the pie slices.
 * reloadContent takes the same fields as a JSON string. The bar chart refills its existing data
 * set, while the pie chart gets a new one.
 */
package com.bridaria.app.chartview;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.bridaria.app.APPMainActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The bar and pie chart component. */
@RunWith(RobolectricTestRunner.class)
public class WXZdshBarPieChartComponentTest {
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
    }

    /**
     * Values, names and colours are passed as given; colors is left out when null so the
     * default-colour path can be tested.
     */
    private WXZdshBarPieChartComponent create(String ref, String type, Object data, Object names, Object colors) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("seriesType", type);
        attrs.put("data", data);
        attrs.put("nameArray", names);
        if (colors != null) {
            attrs.put("colors", colors);
        }
        return (WXZdshBarPieChartComponent) instance.createComponent("bar-pie-chart", null, ref, attrs, null);
    }

    @Test
    public void barShowsTheSeriesInItsColoursAndReloadReplacesIt() {
        WXZdshBarPieChartComponent component = create("bar", "bar", asList("3", "5"), asList("A", "B"), asList("#FF0000", "#00FF00"));
        FrameLayout host = component.getHostView();
        instance.onRenderFinish();

        HorizontalBarChart chart = (HorizontalBarChart) host.getChildAt(0);
        BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // Each value becomes an entry at its index: "3" at x 0 and "5" at x 1.
        assertEquals("[Entry(0.0, 3.0), Entry(1.0, 5.0)]", set.getValues().toString());
        // The hex strings map to colours in order: #FF0000 is Color.RED and #00FF00 is
        // Color.GREEN.
        assertEquals(asList(Color.RED, Color.GREEN), set.getColors());
        // The axis label at x 1 is the second name.
        assertEquals("B", chart.getXAxis().label(set.getValues().get(1).getX()));

        component.reloadContent("{\"nameArray\":[\"C\",\"D\",\"E\"],\"data\":[\"1\",\"2\",\"4\"]}");
        // The host still has one child after the reload, so no second chart was added.
        assertEquals(1, host.getChildCount());
        // The bar data set object is kept and its values replaced: three values give entries at x
        // 0 to 2, and x 2 is labelled with the third name.
        assertSame(set, chart.getData().getDataSetByIndex(0));
        assertEquals("[Entry(0.0, 1.0), Entry(1.0, 2.0), Entry(2.0, 4.0)]", set.getValues().toString());
        assertEquals("E", chart.getXAxis().label(set.getValues().get(2).getX()));
    }

    @Test
    public void pieShowsNamedSlicesAndReloadReplacesThem() {
        WXZdshBarPieChartComponent component = create("pie", "pie", asList("30", "70"), asList("甲", "乙"), asList("#0000FF", "#FFFF00"));
        instance.onRenderFinish();

        PieChart chart = (PieChart) component.getHostView().getChildAt(0);
        PieDataSet set = (PieDataSet) chart.getData().getDataSetByIndex(0);
        // Pie entries pair each name with its value, in order.
        assertEquals("[甲=30.0, 乙=70.0]", set.getValues().toString());
        assertEquals(asList(Color.BLUE, Color.YELLOW), set.getColors());

        component.reloadContent("{\"nameArray\":[\"丙\"],\"data\":[\"1\"]}");
        // Unlike the bar chart, the pie reload puts in a new data set.
        assertNotSame(set, chart.getData().getDataSetByIndex(0));
        assertEquals("[丙=1.0]", ((PieDataSet) chart.getData().getDataSetByIndex(0)).getValues().toString());
    }

    @Test
    public void pieWaitsForAValuePerName() {
        // One value for two names.
        WXZdshBarPieChartComponent component = create("pie", "pie", asList("30"), asList("甲", "乙"), null);
        instance.onRenderFinish();
        PieChart chart = (PieChart) component.getHostView().getChildAt(0);
        // With unequal counts, the pie has no data set.
        assertNull(chart.getData());

        component.reloadContent("{\"nameArray\":[\"甲\",\"乙\"],\"data\":[\"30\",\"70\"]}");
        // Once the reload gives a value for each name, the slices appear.
        assertEquals("[甲=30.0, 乙=70.0]", ((PieDataSet) chart.getData().getDataSetByIndex(0)).getValues().toString());
    }

    @Test
    public void aBadColourEndsTheListWithTheFallbackAndNoColoursGiveTheDefaults() {
        // The second colour cannot be parsed. The list keeps #0000FF, adds the holo-blue fallback
        // and stops there, so #FF0000 is not used.
        WXZdshBarPieChartComponent badColour = create("pie", "pie", asList("1", "2"), asList("a", "b"), asList("#0000FF", "blue-ish", "#FF0000"));
        WXZdshBarPieChartComponent noColours = create("bar", "bar", asList("1"), asList("a"), null);
        instance.onRenderFinish();

        PieDataSet pieSet = (PieDataSet) ((PieChart) badColour.getHostView().getChildAt(0)).getData().getDataSetByIndex(0);
        assertEquals(asList(Color.BLUE, ColorTemplate.getHoloBlue()), pieSet.getColors());
        BarDataSet barSet = (BarDataSet) ((HorizontalBarChart) noColours.getHostView().getChildAt(0)).getData().getDataSetByIndex(0);
        // With no colours given, the bar set has one default colour.
        assertEquals(asList(Color.parseColor("#FF7986")), barSet.getColors());
    }
}
