/*
 * Exercises the second line-chart component, whose host view holds the LineChart under
 * R.id.lineChart. Unlike the first line chart, its data set exists as soon as the component is
 * created, and onRenderFinish keeps that same set. Amounts become entries by index and dates label
 * the x-axis; reloadContent refills the set from a JSON string. lineType picks the style, and area
 * is used when it is absent.
 */
package com.bridaria.app.chartview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The second-style line chart component. */
@RunWith(RobolectricTestRunner.class)
public class WXZdshLineChartComponentNewTest {
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
    }

    /**
     * lineType is left out when null, so the default style applies.
     */
    private WXZdshLineChartComponentNew create(String ref, String lineType, Object amount, Object date) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("amount", amount);
        attrs.put("date", date);
        if (lineType != null) {
            attrs.put("lineType", lineType);
        }
        return (WXZdshLineChartComponentNew) instance.createComponent("line-chart-new", null, ref, attrs, null);
    }

    private static LineChart chart(WXZdshLineChartComponentNew component) {
        // The host is a container, so the chart is found by its id.
        return component.getHostView().findViewById(R.id.lineChart);
    }

    private static LineDataSet dataSet(LineChart chart) {
        return (LineDataSet) chart.getData().getDataSetByIndex(0);
    }

    @Test
    public void drawsOneEntryPerDateAndReloadReplacesThem() {
        WXZdshLineChartComponentNew component = create("chart", null, asList("5", "7"), asList("05-01", "05-02"));
        LineChart chart = chart(component);
        LineDataSet set = dataSet(chart);
        // Checked before onRenderFinish: the entries are already there.
        assertEquals("[Entry(0.0, 5.0), Entry(1.0, 7.0)]", set.getValues().toString());
        instance.onRenderFinish();
        // onRenderFinish does not replace the set.
        assertSame(set, dataSet(chart));
        assertEquals("05-01", chart.getXAxis().label(0));

        component.reloadContent("{\"amount\":[\"1\",\"2\",\"3\"],\"date\":[\"06-01\",\"06-02\",\"06-03\"]}");
        // The reload refills the same set: three amounts give entries at x 0, 1 and 2, and x 2 is
        // labelled with the third date.
        assertSame(set, dataSet(chart));
        assertEquals("[Entry(0.0, 1.0), Entry(1.0, 2.0), Entry(2.0, 3.0)]", set.getValues().toString());
        assertEquals("06-03", chart.getXAxis().label(2));
    }

    @Test
    public void areaIsTheDefaultStyleAndUnequalArraysGiveAnEmptyChart() {
        LineChart area = chart(create("area", null, asList("1", "2"), asList("a", "b")));
        // Two amounts against three dates.
        LineChart line = chart(create("line", "line", asList("1", "2"), asList("a", "b", "c")));
        instance.onRenderFinish();

        // Area style: horizontal Bezier curves, a 0.5 light-grey highlight line, a fill drawable,
        // and a marker with a coloured background.
        assertEquals(LineDataSet.Mode.HORIZONTAL_BEZIER, dataSet(area).get("mode"));
        assertEquals(0.5f, dataSet(area).get("highlightLineWidth"));
        assertEquals(Color.LTGRAY, dataSet(area).get("highlightColor"));
        assertNotNull(dataSet(area).get("fillDrawable"));
        assertEquals(Color.parseColor("#fcd7e9"), ((ColorDrawable) ((MyMarkerView) area.getMarkerView()).getBackground()).getColor());

        // Plain line style sets no mode and a highlight line of width 2.
        assertNull(dataSet(line).get("mode"));
        assertEquals(2f, dataSet(line).get("highlightLineWidth"));
        // With unequal arrays, no entries are made.
        assertTrue(dataSet(line).getValues().isEmpty());
    }
}
