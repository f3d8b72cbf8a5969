/*
 * Shows a date and time picker dialog at the bottom of the screen, set up from a JSON string, and
 * returns the chosen value to JavaScript as a formatted string. callDatePicker reads minDate,
 * maxDate and pickerMode, chooses which wheels appear, sets the range and an initial value of now,
 * then builds and shows the dialog. When the user selects, getTime formats the date using the same
 * mode. Because pickerMode is an instance field shared by both, a later call changes how an
 * earlier picker's selection is formatted.
 */
package com.bridaria.app.module;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jzzy.zlife.user.R;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.util.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 日期选择器
 */
public class WeexDatePickerModule extends WXModule {

    /**
     * Holds the most recently built picker; each call replaces it.
     */
    private TimePickerView pvTime;
    String pickerMode = "";


    private void datePicked(String pickValue , JSCallback jsCallback) {
        Map<String, Object> result = new HashMap<>();
        result.put("PickValue", pickValue);
        // The callback receives the bare formatted string from getTime, not the map built above.
        jsCallback.invoke(pickValue);
    }

    @JSMethod
    public void callDatePicker(String param, JSCallback callback) {
        AppLogger.log("DatePicker","传递的参数是" + param);

        // An empty parameter shows nothing and never calls back.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String minDate = "";
        String maxDate = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(param);

            if (jsonObj.has("minDate")) {
                minDate = jsonObj.getString("minDate");
            }
            if (jsonObj.has("maxDate")) {
                maxDate = jsonObj.getString("maxDate");
            }
            // Reset before reading, so a request without pickerMode gets the full date-and-time
            // layout instead of the previous call's mode.
            pickerMode = "";
            if (jsonObj.has("pickerMode")) {
                pickerMode = jsonObj.getString("pickerMode");
            }

            //时间选择器
            TimePickerBuilder builder = new TimePickerBuilder(mWXSDKInstance.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    datePicked(getTime(date),callback);
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    Log.i("pvTime", "onTimeSelectChanged");
                }
            }).isDialog(true);

            // Flags are year, month, day, hour, minute, second in that order; an unknown or empty
            // mode shows all six, like DatePickerModeYMDHMS.
            if ("DatePickerModeYMD".equals(pickerMode)) {
                builder.setType(new boolean[]{true, true, true, false, false, false});
            } else if ("DatePickerModeYMDHMS".equals(pickerMode)) {
                builder.setType(new boolean[]{true, true, true, true, true, true});
            } else if ("DatePickerModeHMS".equals(pickerMode)) {
                builder.setType(new boolean[]{false, false, false, true, true, true});
            } else {
                builder.setType(new boolean[]{true, true, true, true, true, true});
            }

            // Time-only mode sets no date range. Otherwise missing bounds, or bounds that are not
            // yyyy-MM-dd (getDate returns null for them), get wide defaults.
            if (!"DatePickerModeHMS".equals(pickerMode)) {
                Calendar startDate = Calendar.getInstance();
                if (TextUtils.isEmpty(minDate) || getDate(minDate) == null) {
                    minDate = "1900-1-1";
                }
                if (TextUtils.isEmpty(maxDate) || getDate(maxDate) == null) {
                    maxDate = "2300-12-30";
                }
                // Both bounds parse at this point, because the defaults are valid yyyy-MM-dd
                // strings, so setTime gets non-null dates.
                startDate.setTime(getDate(minDate));
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(getDate(maxDate));
                builder.setRangDate(startDate, endDate);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            // The wheels open on the current time.
            builder.setDate(calendar);
            this.pvTime = builder.build();
            Dialog mDialog = this.pvTime.getDialog();

            if (mDialog != null) {

                // Stretches the picker container to full width, anchored to the bottom with no
                // side margins.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                this.pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            mDialog.show();

        } catch (JSONException e) {
            // Malformed JSON is only printed; no dialog appears and the callback is not invoked.
            e.printStackTrace();
        }

    }

    /**
     * The pattern follows pickerMode; the fallback uses the same pattern as DatePickerModeYMDHMS,
     * matching the all-six-wheels layout that callDatePicker gives unknown modes.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示

        if ("DatePickerModeYMD".equals(pickerMode)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            return formatter.format(date);
        } else if ("DatePickerModeYMDHMS".equals(pickerMode)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(date);
        } else if ("DatePickerModeHMS".equals(pickerMode)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            return formatter.format(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(date);
        }
    }

    /**
     * Parses yyyy-MM-dd with a new formatter each call, so single-digit parts such as 1900-1-1 are
     * accepted. Any failure, including null input, returns null, which callDatePicker treats as no
     * bound.
     */
    public Date getDate(String date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            return formatter.parse(date);
        }catch (Exception e){
            return null;
        }

    }
}
