/*
 * Weex container component that wraps a time picker dialog attached to the bottom of the screen.
 * The "pickLimit" prop chooses the precision, which sets both the wheels shown and the output
 * format, and "limitTime" restricts picks to roughly the last 180 days. When the whole render
 * finishes, initTimePicker builds the picker once with the current formatType, so props must be
 * set before that. The JS show() method then opens it at the current time. A confirmed pick is
 * formatted by getTime and sent as a "datePicked" event with key PickValue.
 */
package com.bridaria.app.component;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.bridaria.app.util.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WeexDatePickerComponent extends WXVContainer<FrameLayout> {
    private Context mContext;
    private TimePickerView pvTime;
    /**
     * Defaults to hour precision. pickLimit is lowercased, except "MM", which selects the month
     * format; "mm" selects the minute one.
     */
    private String formatType = "hh";
    private String formatType_SS="ss";
    private String formatType_MM="mm";
    private String formatType_HH="hh";
    private String formatType_DD="dd";
    private String formatType_Month="MM";
    private String pickRangDate="";
    private Boolean isLimitTime=false;
    private SimpleDateFormat sdf_YMD = new SimpleDateFormat("yyyy-MM-dd");

    public WeexDatePickerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @WXComponentProp(name = "pickLimit")
    public void setPickLimit(String pickLimit) {
        // An empty or null value keeps the current formatType. For example, "SS" becomes "ss",
        // which means seconds, while "MM" stays "MM", which means months.
        if(TextUtils.isEmpty(pickLimit)==false){
            formatType = formatType_Month.equals(pickLimit) ? pickLimit : pickLimit.toLowerCase() ;
        }
    }
    @WXComponentProp(name = "pickRangDate")
    public void setPickRangDate(String pickRangDate) {
        if(TextUtils.isEmpty(pickRangDate)==false){
            this.pickRangDate = pickRangDate.toLowerCase() ;
        }
    }

    @WXComponentProp(name = "limitTime")
    public void IsLimitTime(boolean limitTime) {
        AppLogger.log("==================IsLimitTime======="+limitTime);
        this.isLimitTime=limitTime;
    }



    /**
     * Does nothing until the picker has been built. Each call moves the wheels back to the current
     * time.
     */
    @JSMethod
    public void show() {
        if (pvTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            pvTime.setDate(calendar);
            pvTime.show();
        }
    }



    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        mContext = context;
        WXLogUtils.d("============WXDatePickerComponent=======initComponentHostView======");
        return frameLayout;
    }

    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        if (WXVContainer.STATE_ALL_FINISH == state) {
            initTimePicker();
        }
    }

    /**
     * Builds the picker with the wheel set for formatType and then makes the dialog full width at
     * the bottom, with a slide animation.
     */
    private void initTimePicker() {


        TimePickerBuilder pTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                AppLogger.log("=======onTimeSelect======="+isLimitTime);
                if(isLimitTime){
                    // Integer division counts whole days, so a date 180 days and 23 hours ago
                    // gives 180 and is accepted, while one 181 days ago shows the toast and fires
                    // no event. Future dates give a negative difference and are always accepted.
                    long timeDifference=new Date().getTime()-date.getTime();
                    long daysDifference=timeDifference/(60*60*24*1000);
                    if(daysDifference>180){//最近半年内时间
                        Toast.makeText(mContext,"只能选择最近半年时间内的日期",Toast.LENGTH_LONG).show();
                    }else{
                        datePicked(getTime(date));
                    }
                }else{
                    datePicked(getTime(date));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {//选中修改回调
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).isDialog(true);

        // The six flags turn on the wheels for year, month, day, hour, minute and second, in that
        // order. Any unmatched formatType falls back to the hour layout, as getTime does.
        if (formatType_HH.equals(formatType)) {
            pTime.setType(new boolean[]{true, true, true, true, false, false});
        } else if (formatType_MM.equals(formatType)) {
            pTime.setType(new boolean[]{true, true, true, true, true, false});
        } else if(formatType_SS.equals(formatType)) {
            pTime.setType(new boolean[]{true, true, true, true, true, true});
        } else if (formatType_Month.equals(formatType)) {
            pTime.setType(new boolean[]{true, true, false, false, false, false});
        } else if(formatType_DD.equals(formatType)) {
            pTime.setType(new boolean[]{true, true, true, false, false, false});
        } else{
            pTime.setType(new boolean[]{true, true, true, true, false, false});
        }
        pvTime = pTime.build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The container spans the width and is pinned to the bottom, with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
    /**
     * Restricts the earliest selectable time to the current moment with no upper bound. The set
     * call writes back the calendar's own fields, so the time stays the same down to the second.
     */
    private void setPickerStartTime(TimePickerBuilder tim) {
        if(tim==null){
            return;
        }
        Calendar starttime = Calendar.getInstance();
        long orgTime= System.currentTimeMillis();
        starttime.setTimeInMillis(orgTime);
        starttime.set(starttime.get(Calendar.YEAR), starttime.get(Calendar.MONTH), starttime.get(Calendar.DAY_OF_MONTH),
                starttime.get(Calendar.HOUR_OF_DAY), starttime.get(Calendar.MINUTE), starttime.get(Calendar.SECOND));

        tim.setRangDate(starttime, null);
    }
    // menu dialog picked
    private void datePicked(String pickValue) {
        Map<String, Object> data = new HashMap<>();
        // The key is PickValue, with a capital P, and the event name is datePicked.
        data.put("PickValue", pickValue);
        this.fireEvent("datePicked", data);
    }

    /**
     * Formats the date to match the precision chosen in initTimePicker. The hour and minute
     * formats pad with ":00", so the result still has the full yyyy-MM-dd HH:mm:ss shape, while
     * "MM" gives yyyy-MM and "dd" gives yyyy-MM-dd.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        WXLogUtils.d("================getTime()" + "choice date millis: " + date.getTime());
        if(formatType_HH.equals(formatType)) {
            return new SimpleDateFormat("yyyy-MM-dd HH").format(date) + ":00:00";
        } else if(formatType_MM.equals(formatType)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date) + ":00";
        } else if(formatType_SS.equals(formatType)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } else if(formatType_Month.equals(formatType)) {
            return new SimpleDateFormat("yyyy-MM").format(date);
        } else if(formatType_DD.equals(formatType)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else{
            return  new SimpleDateFormat("yyyy-MM-dd HH").format(date) + ":00:00";

        }
    }
}
