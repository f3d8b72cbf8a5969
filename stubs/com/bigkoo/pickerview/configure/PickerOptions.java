/*
 * Stand-in for the picker library's picker options: what a builder collects for the picker it
 * builds. The option builder sets the texts, colours and sizes; the time builder keeps the
 * defaults.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public boolean dialog;
    public String title = "";
    public String cancelText = "取消";
    public String confirmText = "确定";
    public int textSizeSp = 18;
    public int titleColor = Color.BLACK;
    public int cancelColor = Color.DKGRAY;
    public int confirmColor = Color.BLUE;
    public int barColor = Color.WHITE;
    public int wheelsColor = Color.WHITE;
    public int dividerColor = Color.LTGRAY;
    public int backgroundColor = Color.TRANSPARENT;

    public OnOptionsSelectListener optionsSelect;
    public OnOptionsSelectChangeListener optionsChange;
    public int option1;
    public int option2;

    public OnTimeSelectListener timeSelect;
    public OnTimeSelectChangeListener timeChange;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
