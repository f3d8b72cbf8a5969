/*
 * Stand-in for the picker library's time picker view: one wheel per field the type flags show
 * (year within the range's years, month, day within the month, hour, minute, second). The date
 * read from the wheels is kept within the range; fields without a wheel keep the start date's.
 * Confirm hands the date to the select listener; each turn of a wheel goes to the change listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        NumberPicker.OnValueChangeListener turned = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDate(read());
                if (options.timeChange != null) {
                    options.timeChange.onTimeSelectChanged(selected.getTime());
                }
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                wheels[i] = addWheel(TAGS[i], turned);
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Turns the wheels to the date (kept within the range). */
    public void setDate(Calendar date) {
        selected = clamp((Calendar) date.clone());
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int min = i == 0 ? year(options.startDate, 1900) : i < 3 ? 1 : 0;
            int max = i == 0 ? year(options.endDate, 2100) : i == 1 ? 12
                    : i == 2 ? selected.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            setWheel(wheels[i], min, max, selected.get(FIELDS[i]) + (i == 1 ? 1 : 0), null);
        }
    }

    private Calendar read() {
        Calendar date = (Calendar) selected.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i != 2 && wheels[i] != null) {
                date.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return clamp(date);
    }

    private Calendar clamp(Calendar date) {
        if (options.startDate != null && date.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && date.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return date;
    }

    private static int year(Calendar bound, int fallback) {
        return bound == null ? fallback : bound.get(Calendar.YEAR);
    }

    @Override
    protected void onConfirm(View v) {
        selected = read();
        if (options.timeSelect != null) {
            options.timeSelect.onTimeSelect(selected.getTime(), v);
        }
    }
}
