/*
 * Line chart component whose host view is a LineChart, styled once in initComponentHostView. The
 * Weex properties amount, date and lineType only store fields. setData turns them into entries,
 * with x as the index and y as the parsed amount; it runs once rendering reaches STATE_ALL_FINISH
 * and again from the reloadContent JS method. The first load creates a styled data set, and later
 * loads replace that data set's values while keeping its styling. The component is its own
 * value-selection listener, which only logs.
 */
package com.bridaria.app.chartview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXZdshLineChartComponent extends WXVContainer<LineChart> implements OnChartValueSelectedListener {

    /**
     * Numeric text for Float.parseFloat, parallel to dateX: amountY[i] is the y value at x = i.
     */
    private String[] amountY;
    /**
     * Labels shown under x positions 0 to n-1 through the index formatter.
     */
    private String[] dateX;

    private FrameLayout shareContainer;
    /**
     * Starts as "" and is compared with "area".equals, so a null from setLineType is also handled.
     */
    private String lineType = "";
    private Context mContext;

    public WXZdshLineChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        WXLogUtils.d("===========bindData======================");
    }

    /**
     * Unlike the bar chart, bad input does not keep the old data. If either array is null or
     * empty, or the lengths differ, values stays empty and is still applied, which clears the
     * line. For example, date ["Mon","Tue","Wed"] with amount ["4","7"] leaves the chart with no
     * points.
     */
    private void setData() {
        LineChart lineChart = getHostView();
        if (lineChart == null)
            return;
        ArrayList<Entry> values = new ArrayList<Entry>();

        if (dateX != null && amountY != null) {
            if (dateX.length == amountY.length && dateX.length > 0) {
                //设置x轴值
                lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateX));
                // With force set to true, exactly dateX.length labels are spaced evenly across the
                // axis, so each date appears once.
                lineChart.getXAxis().setLabelCount(dateX.length, true);

                WXLogUtils.d("====WXLineChartComponent===========setLabelCount==========" + dateX.length);

                for (int i = 0; i < dateX.length; i++) {
                    // parseFloat throws NumberFormatException on non-numeric text; nothing catches
                    // it here, so the chart's data is left unchanged.
                    values.add(new Entry(i, Float.parseFloat(amountY[i])));
                }
            }
        }

        // On the reload path only the values change. Styling set on the first load, including the
        // fill colour chosen from lineType, stays as it was, so a later lineType from
        // reloadContent does not recolour the fill.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // The set, the data and the chart are each notified so that all of them recompute
            // their bounds before the redraw.
            set1.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "图例");
            set1.setDrawIcons(false);

            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);

            set1.setLineWidth(2.5f);
            set1.setCircleRadius(3f);

            set1.setDrawValues(false);
            set1.setDrawCircleHole(true);

            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(15f);


            set1.setValueTextSize(9f);

            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(true);

            // The fill runs down to the left axis minimum, which initComponentHostView sets to 0,
            // so the shaded area reaches the baseline.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return getHostView().getAxisLeft().getAxisMinimum();
                }
            });

            // A white fill on the white chart background does not stand out; only lineType "area"
            // gives a visible green fill.
            set1.setFillColor(Color.WHITE);


            if ("area".equals(lineType)) {
                set1.setFillColor(Color.GREEN);
            }
            set1.setHighLightColor(Color.RED);

            set1.setHighlightLineWidth(2f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }
    }

    @Override
    protected void setHostLayoutParams(LineChart view, int width, int height, int left, int right, int top, int bottom) {
        // This only adds logging around the default layout handling.
        super.setHostLayoutParams(view, width, height, left, right, top, bottom);
        WXLogUtils.d("===========WXLineChartComponent===0420=====setHostLayoutParams=====" +

                "width:" + width + "=====height:" + height +
                "=======left:" + left + "======right:" + right + "======top:" + top + "=====bottom:" + bottom
        );
    }


    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        // Drawing waits for STATE_ALL_FINISH; other states only reach super.
        if (state == WXComponent.STATE_ALL_FINISH) {
            WXLogUtils.d("============WXLineChartComponent===onRenderFinish==========STATE_ALL_FINISH");
            setData();
        }
    }

    /**
     * 设置销售数据
     */
    @WXComponentProp(name = "amount")
    public void setAmount(String[] data) {
        WXLogUtils.d("=======WXLineChartComponent============setAmount========" + (data != null ? data.length : 0));
        // This only stores the array; the chart changes on render finish or reloadContent.
        this.amountY = data;

    }

    /**
     * 设置日期数组
     */
    @WXComponentProp(name = "date")
    public void setDate(String[] data) {
        WXLogUtils.d("========WXLineChartComponent===========setDate========" + (data != null ? data.length : 0));
        this.dateX = data;

    }

    @WXComponentProp(name = "lineType")
    public void setLineType(String type) {
        WXLogUtils.d("=======WXLineChartComponent============setLineType========" + (TextUtils.isEmpty(type) ? "null" : type));
        this.lineType = type;
    }

    /***********************************************@JSMethod方法********************************/

    /**
     * 重新加载数
     * date
     * amount
     */
    @JSMethod
    public void reloadContent(String data) {
        // Expects input such as {"date":["Mon","Tue"],"amount":["4","7"],"lineType":"area"}.
        // amount and date are required: a missing or non-array key throws JSONException, which is
        // caught here with no redraw, although amountY has already been replaced when date is the
        // missing key. Empty arrays keep the previous values, and lineType falls back to "" when
        // absent.
        WXLogUtils.d("=========11111111111=======reloadContent======================" + data);
        try {
            JSONObject mJson = new JSONObject(data);
            JSONArray amountJsonArr = mJson.getJSONArray("amount");

            if (amountJsonArr != null && amountJsonArr.length() > 0) {
                int len = amountJsonArr.length();
                amountY = new String[len];
                for (int i = 0; i < len; i++) {
                    amountY[i] = amountJsonArr.optString(i);
                }
            }

            JSONArray dateJsonArr = mJson.getJSONArray("date");

            if (dateJsonArr != null && dateJsonArr.length() > 0) {
                int len = dateJsonArr.length();
                dateX = new String[len];
                for (int i = 0; i < len; i++) {
                    dateX[i] = dateJsonArr.optString(i);
                }
            }
            lineType = mJson.optString("lineType", "");
            setData();

            // fitScreen resets any zoom or drag offset, so the new data is shown whole.
            if (getHostView() != null) getHostView().fitScreen();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected LineChart initComponentHostView(@NonNull Context context) {
        mContext = context;
        WXLogUtils.d("===========WXLineChartComponent========initComponentHostView========" + getInstanceId() + WXZdshLineChartComponent.class.getClass().toString());

        LineChart chart = new LineChart(context);
        chart.setLogEnabled(false);
        chart.setBackgroundColor(Color.WHITE);

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // Selections go to this component's onValueSelected and onNothingSelected, which only log.
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // The marker is drawn over a highlighted point using the custom_marker_view layout.
        MarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv); // Set the marker to the chart

        chart.setNoDataText("暂无经营数据");

        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        XAxis xl = chart.getXAxis();

        xl.setEnabled(true);
        xl.setDrawLabels(true);

        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);

        xl.setGridLineWidth(0.5f);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setDrawAxisLine(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        chart.getAxisLeft().setEnabled(true);

        // Five labels are forced, spaced evenly from the axis minimum to its maximum, for example
        // 0, 25, 50, 75 and 100 when the top is 100.
        leftAxis.setLabelCount(5, true);

        // The fill formatter in setData reads this minimum as its fill baseline.
        leftAxis.setAxisMinimum(0f);

        leftAxis.setStartAtZero(true);

        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);

        leftAxis.setDrawZeroLine(true);


        chart.getLegend().setEnabled(false);
        return chart;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        WXLogUtils.d("================WXLineChartComponent==============onValueSelected==============" + e.toString());
    }

    @Override
    public void onNothingSelected() {
        WXLogUtils.d("================WXLineChartComponent============================Nothing selected.");
    }
}
