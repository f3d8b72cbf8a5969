/*
 * Weex container component that hosts an MPAndroidChart line chart, inflated from a layout, and
 * plots one series: dateX gives the x labels and amountY gives the y values, parsed as floats. The
 * arrays and lineType arrive through the "amount", "date" and "lineType" props or through the
 * reloadContent JS method, and setData redraws from them on bindData, when the whole render
 * finishes, and after reloadContent. The first setData call builds and styles a new data set;
 * later calls keep that set and only swap its values. updateChartType adds extra styling when
 * lineType is "area", and it runs on both paths. initComponentHostView must run before any setData
 * call, because it sets chart and mContext, which setData and updateChartType use.
 */
package com.bridaria.app.chartview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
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
import com.github.mikephil.charting.utils.Utils;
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

public class WXZdshLineChartComponentNew extends WXVContainer<LinearLayout> implements OnChartValueSelectedListener {
    private LineChart chart;
    /**
     * Parallel arrays: amountY[i] becomes the y value at x = i and dateX[i] is its label. They are
     * plotted only when both are non-null and non-empty and have the same length.
     */
    private String[] amountY, dateX;
    private Context mContext;
    private FrameLayout shareContainer;
    /**
     * Only "area" changes anything in updateChartType. reloadContent resets this to "" when its
     * JSON has no lineType.
     */
    private String lineType = "area";
    private TextView lineChartHeader_date, lineChartHeader_amount;

    public WXZdshLineChartComponentNew(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Turns the arrays into entries at x = 0, 1, 2, and so on. For dateX ["a","b"] and amountY
     * ["1.5","3"], the entries are (0,1.5) and (1,3). When the arrays do not qualify, the list
     * stays empty, so an existing data set is emptied rather than left as it was.
     */
    private void setData() {
        LineChart lineChart = chart;
        ArrayList<Entry> valueList = new ArrayList<>();

        if (dateX != null && amountY != null && dateX.length == amountY.length && dateX.length>0) {

            //设置xy轴点
            lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateX));

            // With force set to true, the axis draws exactly dateX.length labels, one for each
            // point, so each date sits under its own entry.
            lineChart.getXAxis().setLabelCount(dateX.length,true);

            WXLogUtils.d("====WXLineChartComponent===========setLabelCount==========" + dateX.length);

            for (int i = 0; i < dateX.length; i++) {
                // A non-numeric amount makes Float.parseFloat throw NumberFormatException, and
                // setData does not catch it, so it reaches the caller.
                valueList.add(new Entry(i, Float.parseFloat(amountY[i])));
            }
        }



        // Reuse path: only the values change and the styling set earlier stays. The three notify
        // calls, in this order, make the set, then the LineData, then the chart recompute their
        // min and max before the next draw.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(valueList);
            updateChartType(lineChart, set);
            set.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // First-time path: builds the single set and applies all of its styling once.
            LineDataSet set = new LineDataSet(valueList, "图例");

            set.setDrawIcons(false);
            /** 绘制蓝色的折线 */
            set.setColor(Color.parseColor("#2556E2"));
            /** 设置圆点的大小 */
            set.setCircleColor(Color.parseColor("#2556E2"));
            set.setLineWidth(2.5f);
            set.setCircleRadius(3f);
            set.setDrawValues(false);
            /** 设置折点是否为圆形 */
            set.setDrawCircleHole(true);

            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10.0f, 5.0f}, 0));

            set.setFormSize(15);

            set.setValueTextSize(9);

            // The highlight line is dashed with a dash length of 10, a gap of 5 and a phase of 0.
            set.enableDashedHighlightLine(10, 5, 0);
            /** 可以设置 是否完全填充 */
            set.setDrawFilled(true);

            /** 设置基线填充 */
            set.setFillFormatter(new IFillFormatter() {
                // Fills the area down to the left axis minimum, which initComponentHostView sets
                // to 0, so the fill starts at the axis baseline and not at the lowest data value.
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider provider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            /** apk >= 18 ，设置填充渐变色 */
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // This needs mContext, which is set in initComponentHostView.
                set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.zdsh_bg_chartview));
            } else {
                set.setFillColor(Color.parseColor("#7296FF"));
            }

            set.setHighLightColor(Color.parseColor("#2556E2"));
            set.setHighlightLineWidth(2f);

            // Runs after the base styling, so for "area" it overrides the highlight colour, the
            // highlight line width, the circle hole flag and the fill set above.
            updateChartType(lineChart, set);
            /** 添加数据集 */
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The chart holds only this one set, which is why the reuse path reads index 0.
            dataSets.add(set);

            //创建曲线数据
            lineChart.setData(new LineData(dataSets));
        }

    }

    /**
     * Applies the overrides for lineType "area" and leaves the set untouched for any other value.
     * Both calls from setData pass chart as lineChart, so the two names refer to the same view.
     * Any exception is printed and swallowed, so a styling failure never stops setData from
     * putting the data on the chart.
     */
    private void updateChartType(LineChart lineChart, LineDataSet set) {

        try {


            if ("area".equals(lineType)) {
                set.setHighLightColor(Color.LTGRAY);
                set.setHighlightLineWidth(0.5f);
                chart.getAxisRight().setEnabled(false);
                chart.getAxisLeft().setEnabled(true);
                set.setColor(Color.parseColor("#2556E2"));
                // 设置填充渐变色
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.zdsh_bg_chartview));
                } else {
                    set.setFillColor(Color.parseColor("#7296FF"));
                }

                set.setDrawCircleHole(false);
                // HORIZONTAL_BEZIER draws smooth curves between the points instead of straight
                // segments.
                set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                lineChart.getAxisLeft().setDrawGridLines(true);
                lineChart.getXAxis().setGridColor(Color.parseColor("#f9f9f9"));
                // Only a MyMarkerView gets the tinted background. initComponentHostView installs
                // one, so this branch runs unless the marker is replaced.
                IMarker markerView = lineChart.getMarkerView();
                if (markerView instanceof MyMarkerView) {
                    ((MyMarkerView) markerView).setBackground(new ColorDrawable(Color.parseColor("#fcd7e9")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws from whatever arrays the props have set at bind time.
     */
    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        WXLogUtils.d("===========bindData======================");
        setData();
    }

    @Override
    public void onNothingSelected() {
        WXLogUtils.d("================WXLineChartComponent============================" + "Nothing selected.");
    }

    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        // Earlier render states are ignored, so the data is only plotted once the whole component
        // tree has been rendered.
        if (state == WXVContainer.STATE_ALL_FINISH) {
            WXLogUtils.d("============WXLineChartComponent===onRenderFinish==========STATE_ALL_FINISH");
            setData();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        WXLogUtils.d("================WXLineChartComponent==============onValueSelected==============" + e.toString());
    }

    /**
     * Expects JSON such as {"amount":[1,2],"date":["a","b"],"lineType":"area"}. optString turns
     * each item into a string, so amountY becomes ["1","2"]. If "amount" or "date" is missing or
     * is not an array, getJSONArray throws JSONException, which is printed here. Fields assigned
     * before the failure keep their new values, and neither setData nor fitScreen runs.
     */
    @JSMethod
    public void reloadContent(String content) {
        WXLogUtils.d("=========11111111111=======reloadContent======================" + content);
        try {
            JSONObject json = new JSONObject(content);

            JSONArray amount = json.getJSONArray("amount");
            // An empty array leaves the previous amountY in place, and the same holds for dateX
            // below.
            if (amount != null && amount.length() > 0) {
                amountY = new String[amount.length()];
                for (int a = 0, alen = amount.length(); a < alen; a++) {
                    amountY[a] = amount.optString(a);
                }
            }
            JSONArray date = json.getJSONArray("date");
            if (date != null && date.length() > 0) {
                this.dateX = new String[date.length()];
                for (int a = 0, alen = date.length(); a < alen; a++) {
                    dateX[a] = date.optString(a);
                }
            }
            // A missing key gives "", so later updateChartType calls apply no area overrides.
            // Styling already applied to the set stays.
            lineType = json.optString("lineType", "");

            setData();
            // Resets any zoom or offset so the whole new series is shown.
            chart.fitScreen();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * These setters only store values. Nothing is redrawn until the next setData call, from
     * bindData, from the render finishing, or from reloadContent.
     */
    @WXComponentProp(name = "amount")
    public void setAmount(String[] amount) {
        WXLogUtils.d("=======WXLineChartComponent============setAmount========" + (amount != null ? amount.length : 0));
        this.amountY = amount;
    }

    @WXComponentProp(name = "date")
    public void setDate(String[] date) {
        WXLogUtils.d("========WXLineChartComponent===========setDate========" + (date != null ? date.length : 0));
        this.dateX = date;
    }

    @WXComponentProp(name = "lineType")
    public void setLineType(String lineType) {
        WXLogUtils.d("=======WXLineChartComponent============setLineType========" + (TextUtils.isEmpty(lineType) ? "null" : lineType));
        this.lineType = lineType;
    }

    /**
     * Creates the host view and keeps chart and mContext for setData and updateChartType, so this
     * must run before any data is plotted.
     */
    @Override
    protected LinearLayout initComponentHostView(@NonNull Context context) {
        mContext = context;
        // The layout is inflated with no parent, so the Weex container attaches it and its layout
        // params are set later in setHostLayoutParams.
        LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zdsh_layout_line_chart, null);
        
        WXLogUtils.d("===========WXLineChartComponent========initComponentHostView========" + getInstanceId()+WXZdshLineChartComponentNew.class.getClass().toString());
        chart = lineLayout.findViewById(R.id.lineChart);
        chart.setLogEnabled(false);

        // 设置整个控件的背景颜色
        chart.setBackgroundColor(Color.WHITE);
        // 禁用右下角的描述

        chart.getDescription().setEnabled(false);
        /**
         * 开启touch 手势
         * */
        chart.setTouchEnabled(true);
        //点击
        chart.setOnChartValueSelectedListener(this);
        // 背景是否绘制在网格线之上
        chart.setDrawGridBackground(false);

        // 设置MarkerView
        MarkerView markerView = new MyMarkerView(mContext, R.layout.custom_marker_view);
        markerView.setChartView(chart);

        chart.setMarker(markerView);
        chart.setNoDataText("暂无经营数据");
        // With drag and scale off, the chart always shows the full x range, and touch is used only
        // for value selection and the marker.
        chart.setDragEnabled(false); // 是否可以拖拽
        chart.setScaleEnabled(false); // 是否可以缩放
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        /** 不绘制 x轴的轴线 */
        xAxis.setDrawAxisLine(false);
        /** 绘制 x轴的网格线 */
        xAxis.setDrawGridLines(true);
        /** 设置x轴所在的位置 在底部*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        /** 设置x轴的刻度 将 1当作间隔 */
        xAxis.setGranularity(1);
        /** 设置 x轴 对应刻度线的粗细 */
        xAxis.setGridLineWidth(0.5f);

        // A fixed minimum of 0 means negative amounts fall below the visible range and the fill
        // baseline stays at 0.
        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setDrawAxisLine(true);



        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);

        // 设置y轴标签数量
        leftAxis.setLabelCount(5,true);
        //从0开始
        leftAxis.setAxisMinimum(0);

        leftAxis.setStartAtZero(true);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);
        /** 不绘制 y轴的轴线 */
        leftAxis.setDrawAxisLine(false);
        /** 绘制 y轴的网格线 */
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        // Draws a line at y = 0, which is the bottom of the fixed range.
        leftAxis.setDrawZeroLine(true);


        // 不显示图例
        chart.getLegend().setEnabled(false);

        return lineLayout;
    }

    /**
     * Applies the layout that Weex computed for the host view and only adds a log line.
     */
    @Override
    protected void setHostLayoutParams(LinearLayout view, int width, int height, int left, int right, int top, int bottom) {
        super.setHostLayoutParams(view, width, height, left, right, top, bottom);
        WXLogUtils.d("===========WXLineChartComponent===0420=====setHostLayoutParams=====width:" + width + "=====height:" + height + "=======left:" + left + "======right:" + right + "======top:" + top + "=====bottom:" + bottom);
    }

}
