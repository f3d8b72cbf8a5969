/*
 * Exercises the first line-chart component, whose host view is the LineChart itself and whose data
 * is set only when the render finishes. Amounts become entries by index, dates label the x-axis,
 * and the marker view shows the chosen amount after a label. reloadContent refills the existing
 * set from a JSON string. The two axis formatters are checked directly, with no chart.
 */
package com.bridaria.app.chartview;

import android.graphics.Color;
import android.widget.TextView;

import com.bridaria.app.APPMainActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jzzy.zlife.user.R;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The line chart component, its marker and the axis formatters. */
@RunWith(RobolectricTestRunner.class)
public class WXZdshLineChartComponentTest {
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
    }

    private WXZdshLineChartComponent create(String ref, String lineType, Object amount, Object date) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("amount", amount);
        attrs.put("date", date);
        if (lineType != null) {
            attrs.put("lineType", lineType);
        }
        return (WXZdshLineChartComponent) instance.createComponent("line-chart", null, ref, attrs, null);
    }

    private static LineDataSet dataSet(LineChart chart) {
        return (LineDataSet) chart.getData().getDataSetByIndex(0);
    }

    @Test
    public void drawsOneEntryPerDateOnRenderFinishAndReloadReplacesThem() {
        // "12.5" keeps its fraction, so the entry at x 1 has y 12.5.
        WXZdshLineChartComponent component = create("chart", null, asList("10", "12.5", "8"), asList("03-01", "03-02", "03-03"));
        LineChart chart = component.getHostView();
        // There is no data before onRenderFinish.
        assertNull(chart.getData());
        instance.onRenderFinish();

        LineDataSet set = dataSet(chart);
        assertEquals("[Entry(0.0, 10.0), Entry(1.0, 12.5), Entry(2.0, 8.0)]", set.getValues().toString());
        assertEquals("03-02", chart.getXAxis().label(1));
        MyMarkerView marker = (MyMarkerView) chart.getMarkerView();
        // Refreshing the marker with the second entry writes that entry's value after the label
        // text.
        marker.refreshContent(set.getValues().get(1), null);
        assertEquals("交易金额(元):12.5", ((TextView) marker.findViewById(R.id.tvContent_marker)).getText().toString());

        component.reloadContent("{\"amount\":[\"3\",\"4\"],\"date\":[\"04-01\",\"04-02\"]}");
        // The reload refills the same set with two entries, and x 1 is labelled with the second
        // date.
        assertSame(set, dataSet(chart));
        assertEquals("[Entry(0.0, 3.0), Entry(1.0, 4.0)]", set.getValues().toString());
        assertEquals("04-02", chart.getXAxis().label(1));

        // Without "date" the reload stops at its JSONException and the chart keeps its entries.
        component.reloadContent("{\"amount\":[\"9\"]}");
        // The set still holds the two entries from the previous reload.
        assertEquals(2, set.getValues().size());
    }

    @Test
    public void areaFillsGreenAndUnequalArraysGiveAnEmptyChart() {
        // lineType area fills green; with no lineType the fill is white.
        LineChart area = create("area", "area", asList("1", "2"), asList("a", "b")).getHostView();
        // Two amounts against three dates.
        LineChart unequal = create("unequal", null, asList("1", "2"), asList("a", "b", "c")).getHostView();
        instance.onRenderFinish();

        assertEquals(Color.GREEN, dataSet(area).get("fillColor"));
        assertEquals(Color.WHITE, dataSet(unequal).get("fillColor"));
        assertTrue(dataSet(unequal).getValues().isEmpty());
    }

    @Test
    public void axisFormattersLabelByTheWholePartOfTheValue() {
        StringArrayAxisFormatter labels = new StringArrayAxisFormatter(new String[]{"a", "b"});
        // 1.9 is cut to index 1, which gives "b".
        assertEquals("b", labels.getFormattedValue(1.9f, null));
        // Index 2 is past the two labels, so the error label comes back.
        assertEquals("errorX", labels.getFormattedValue(2f, null));
        // A null array also gives the error label.
        assertEquals("errorX", new StringArrayAxisFormatter(null).getFormattedValue(0f, null));
        // The null formatter gives no label at all.
        assertNull(new NullAxisFormatter().getFormattedValue(1f, null));
    }
}
