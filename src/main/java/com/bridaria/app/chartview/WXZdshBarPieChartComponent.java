/*
 * Shows either a horizontal bar chart or a pie chart inside a FrameLayout host, chosen by the
 * seriesType property. The Weex properties data, nameArray and colors, and the reloadContent JS
 * method, only fill fields. Drawing happens in initChart, which runs once rendering reaches
 * STATE_ALL_FINISH and again after each successful reloadContent. initChart builds the chosen
 * chart on first use with the context saved by initComponentHostView, loads dataList values paired
 * by index with nameArray labels, and adds the chart to the host view only while it has no parent.
 * Colour strings go through Color.parseColor, with holo blue appended when one fails to parse.
 */
package com.bridaria.app.chartview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.bridaria.app.util.log.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 柱状和饼状图
 */
public class WXZdshBarPieChartComponent extends WXVContainer<FrameLayout> {

    /**
     * Only "bar" and "pie" select a chart; any other value, null included, makes initChart do
     * nothing.
     */
    private String seriesType;
    /**
     * Colour strings in a form Color.parseColor accepts, such as "#FF7986"; they are applied in
     * order to the bars or slices.
     */
    private String[] colorsArray;

    /**
     * Created once by initHorizontalBarChart and then kept, so later reloads reuse the same view
     * and its first data set.
     */
    private HorizontalBarChart horizontalBarChart;
    private PieChart pieChart;
    /**
     * Saved by initComponentHostView; both charts are constructed with it, so it must be set
     * before initChart runs.
     */
    private Context mContext;

    public WXZdshBarPieChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Each branch initializes its chart before the data step, so the chart field is non-null when
     * used; setPieChartData in particular calls pieChart without a null check. The parent check
     * keeps repeated calls from adding the same chart to the FrameLayout twice, so later calls
     * only redraw it.
     */
    private void initChart() {
        if ("bar".equals(seriesType)) {
            initHorizontalBarChart();
            setHorizontalBarChartData();
            if (horizontalBarChart.getParent() == null) {
                horizontalBarChart.setFitBars(true);
                getHostView().addView(horizontalBarChart);

            } else {
                horizontalBarChart.setFitBars(true);
                horizontalBarChart.invalidate();
            }
        } else if ("pie".equals(seriesType)) {
            initPieChart();
            setPieChartData();

            if (pieChart.getParent() == null) {
                getHostView().addView(pieChart);

            } else {
                pieChart.invalidate();
            }
        }
    }

    private void initHorizontalBarChart() {
        // The guard makes the setup below run only on the first call; reloads keep the existing
        // listener, axis and legend settings.
        if (horizontalBarChart != null) return;
        horizontalBarChart = new HorizontalBarChart(mContext);
        OnChartValueSelectedListener listener = new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        };
        horizontalBarChart.setOnChartValueSelectedListener(listener);
        horizontalBarChart.setDrawBarShadow(false);
        horizontalBarChart.setDrawValueAboveBar(true);

        horizontalBarChart.getDescription().setEnabled(false);

        horizontalBarChart.setPinchZoom(false);
        horizontalBarChart.setDrawGridBackground(false);
        horizontalBarChart.setDoubleTapToZoomEnabled(false);
        horizontalBarChart.setScaleEnabled(false);

        XAxis xAxis = horizontalBarChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis left = horizontalBarChart.getAxisLeft();
        left.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        left.setDrawAxisLine(true);
        left.setDrawGridLines(false);
        // Both value axes start at 0, so bars are measured from zero.
        left.setAxisMinimum(0f);
        left.setDrawTopYLabelEntry(true);

        YAxis right = horizontalBarChart.getAxisRight();

        right.setDrawAxisLine(true);
        right.setDrawGridLines(false);
        right.setAxisMinimum(0f);

        right.setDrawTopYLabelEntry(true);

        horizontalBarChart.setFitBars(true);
        // The animation is started while the chart is being built, before any data is set; because
        // of the early return it runs only on that first build.
        horizontalBarChart.animateY(2500);

        Legend l = horizontalBarChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
        l.setOrientation(LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setYEntrySpace(10f);
        // Every legend setting above stays in place but nothing is shown while the legend is
        // disabled here.
        l.setEnabled(false);

    }

    private void initPieChart() {
        // Same one-time guard as the bar chart: configuration happens only when the pie chart is
        // first created.
        if (pieChart != null) return;
        pieChart = new PieChart(mContext);

        // Percent mode turns slice values into shares of the total; with the PercentFormatter in
        // setPieChartData, a slice of 30 out of 120 shows as 25 %.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 5, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText("销售额占比");

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie's radius.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(45f);

        pieChart.setDrawCenterText(true);


        pieChart.setRotationAngle(0f);

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(LegendHorizontalAlignment.RIGHT);
        l.setOrientation(LegendOrientation.VERTICAL);
        l.setDrawInside(false);

        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
    }

    /**
     * A bad string ends the loop at that point: colours parsed before it are kept and holo blue is
     * appended. For example, ["#FF0000","oops","#00FF00"] yields red and then holo blue, and the
     * third colour is never read. With no colours given, every bar uses the single default colour.
     */
    private void setBarDatSetColor(BarDataSet horizontalBarDataSet) {

        if (colorsArray != null && colorsArray.length > 0) {
            ArrayList<Integer> bgColor = new ArrayList<>();
            try {
                for (String color : colorsArray) {
                    bgColor.add(Color.parseColor(color));
                }
            } catch (Exception e) {
                AppLogger.log("转换颜色异常");
                bgColor.add(ColorTemplate.getHoloBlue());
            }

            horizontalBarDataSet.setColors(bgColor);

        } else {
            //水平条状图颜色
            ArrayList<Integer> bgColor = new ArrayList<>();
            bgColor.add(Color.parseColor("#FF7986"));
            horizontalBarDataSet.setColors(bgColor);
        }
    }

    /**
     * dataList and nameArray are parallel arrays: item i is numeric text for Float.valueOf and is
     * labelled with nameArray[i].
     */
    private String[] dataList; //实际数据
    private String[] nameArray; //数据名称

    //设置条状图数据
    private void setHorizontalBarChartData() {
        // This is normally already satisfied, because initChart builds the chart first.
        if (horizontalBarChart == null) initHorizontalBarChart();
        ArrayList<BarEntry> horizontalBarEntryList = new ArrayList<BarEntry>();
        // Bars change only when both arrays exist with equal length; otherwise the chart keeps its
        // earlier data. Two empty arrays pass the check and give a data set with no entries.
        if (dataList != null && nameArray != null && dataList.length == nameArray.length) {

            // The index formatter turns x position i into nameArray[i]. The label count equals the
            // number of names, so each bar gets one label.
            horizontalBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(nameArray));
            horizontalBarChart.getXAxis().setLabelCount(nameArray.length);
            horizontalBarChart.getXAxis().setAvoidFirstLastClipping(true);
            // Bar i sits at x = i, under its own name: names ["A","B"] with data ["3","5"] give
            // entries (0, 3) and (1, 5).
            for (int i = 0, len = dataList.length; i < len; i++) {
                // Float.valueOf throws NumberFormatException on non-numeric text; nothing here
                // catches it, so the method exits before any data is applied.
                horizontalBarEntryList.add(new BarEntry(i, Float.valueOf(dataList[i])));
            }

            // Reusing data set 0 keeps its label and text size and swaps only the values and
            // colours. Both notify calls make the data recompute its bounds and the chart
            // recompute its axes before the next draw.
            if (horizontalBarChart.getData() != null &&
                    horizontalBarChart.getData().getDataSetCount() > 0) {
                BarDataSet barDataSet = (BarDataSet) horizontalBarChart.getData().getDataSetByIndex(0);
                barDataSet.setValues(horizontalBarEntryList);
                setBarDatSetColor(barDataSet);
                horizontalBarChart.getData().notifyDataChanged();
                horizontalBarChart.notifyDataSetChanged();
            } else {

                // The first load builds the single data set with a fixed label and default
                // styling.
                BarDataSet barDataSet = new BarDataSet(horizontalBarEntryList, "销量排行");
                barDataSet.setDrawIcons(false);
                setBarDatSetColor(barDataSet);

                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(barDataSet);


                BarData horizontalBarData = new BarData(dataSets);

                //设置数据展示字体大小
                horizontalBarData.setValueTextSize(10f);
                horizontalBarChart.setData(horizontalBarData);
            }
        }
    }

    /**
     * Data is applied only when nameArray is set and dataList holds at least as many items;
     * otherwise the chart keeps its old data, as the bars do. Each slice takes its value from
     * dataList and its label from nameArray at the same index. A new PieDataSet is built on every
     * call.
     */
    private void setPieChartData() {
        if (nameArray == null || dataList == null || dataList.length < nameArray.length) return;
        ArrayList<PieEntry> entries = new ArrayList<>();

        // The loop runs over nameArray, so when dataList is longer its extra values are ignored.
        for (int i = 0; i < nameArray.length; i++) {
            entries.add(new PieEntry(Float.valueOf(dataList[i]), nameArray[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80f);

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new MPPointF(0, 40));

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Same parsing as setBarDatSetColor: a bad string stops the loop, keeps the earlier
        // colours and appends holo blue. Without colors, the ten-colour default palette below is
        // used.
        if (colorsArray != null && colorsArray.length > 0) {
            try {
                for (String color : colorsArray) {
                    colors.add(Color.parseColor(color));
                }
            } catch (Exception e) {
                AppLogger.log("转换颜色异常");
                colors.add(ColorTemplate.getHoloBlue());
            }
        } else {
            try {
                colors.add(Color.parseColor("#A976B7"));
                colors.add(Color.parseColor("#7BCF5B"));
                colors.add(Color.parseColor("#FF7F94"));
                colors.add(Color.parseColor("#5DBEE8"));
                colors.add(Color.parseColor("#EC606E"));
                colors.add(Color.parseColor("#F3956C"));
                colors.add(Color.parseColor("#5E87CE"));
                colors.add(Color.parseColor("#F4C545"));
                colors.add(Color.parseColor("#8ED174"));
                colors.add(Color.parseColor("#F893C5"));
            } catch (Exception e) {
                AppLogger.log("转换颜色异常");
                colors.add(ColorTemplate.getHoloBlue());
            }

        }

        dataSet.setColors(colors);

        // Both the value and the slice name are drawn outside the slice, connected by the value
        // lines configured above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        // The formatter is given pieChart so it can apply percent mode. pieChart must already
        // exist here, which initChart ensures by calling initPieChart first.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // invalidate the chart
        pieChart.invalidate();
    }

    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        // Only STATE_ALL_FINISH triggers drawing; other states only reach super.
        if (state == WXComponent.STATE_ALL_FINISH) {
            WXLogUtils.e("============WXBarPieChartComponent====setNameArray=t===onRenderFinish==========STATE_ALL_FINISH");
            initChart();
        }
    }


    @WXComponentProp(name = "data")
    public void setData(String[] data) {
        WXLogUtils.e("============WXBarPieChartComponent======setData===" + (data != null ? data.length : 0));
        this.dataList = data;
    }

    /**
     * 重新加载数据
     */
    @JSMethod
    public void reloadContent(String data) {
        // Expects JSON such as {"nameArray":["A","B"],"data":["3","5"]}. getJSONArray throws
        // JSONException if either key is missing or not an array. The exception is caught and
        // nothing is redrawn, although nameArray has already been replaced when only data is at
        // fault. An empty array keeps the previous values. Items are read with optString, so a
        // number such as 3 arrives as "3".
        AppLogger.log("==============reloadContent=====" + data);
        try {
            JSONObject mJson = new JSONObject(data);
            JSONArray nameJsonArr = mJson.getJSONArray("nameArray");

            if (nameJsonArr != null && nameJsonArr.length() > 0) {
                int len = nameJsonArr.length();
                this.nameArray = new String[len];
                for (int i = 0; i < len; i++) {
                    nameArray[i] = nameJsonArr.optString(i);
                }
            }
            JSONArray dataJsonArr = mJson.getJSONArray("data");

            if (dataJsonArr != null && dataJsonArr.length() > 0) {
                int len = dataJsonArr.length();
                dataList = new String[len];
                for (int i = 0; i < len; i++) {
                    dataList[i] = dataJsonArr.optString(i);
                }
            }
            initChart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "seriesType")
    public void setSeriesType(String seriesType) {
        // Changing the type after a chart has been added does not remove it; a later initChart
        // adds the other chart to the same FrameLayout next to it.
        WXLogUtils.e("============WXBarPieChartComponent====setSeriesType=====" + seriesType);
        this.seriesType = seriesType;
    }

    @WXComponentProp(name = "colors")
    public void setColorsArray(String[] colors) {
        // The colours take effect on the next data load, when the bar or pie data set is
        // recoloured.
        WXLogUtils.e("============WXBarPieChartComponent====colors=====" + (colors != null ? colors.length : 0));
        this.colorsArray = colors;
    }

    @WXComponentProp(name = "nameArray")
    public void setNameArray(String[] nameArray) {
        WXLogUtils.e("============WXBarPieChartComponent====setNameArray=====" + (nameArray != null ? nameArray.length : 0));
        this.nameArray = nameArray;
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        // The FrameLayout starts empty and receives a chart in initChart; the context stored here
        // is the one both charts are built with.
        FrameLayout shareContainer = new FrameLayout(context);
        mContext = context;
        return shareContainer;
    }
}
