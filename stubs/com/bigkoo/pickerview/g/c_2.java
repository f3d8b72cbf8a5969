/*
 * Stand-in for the picker library's time picker view under its obfuscated name: adapts the
 * readable TimePickerView, which does the work.
 */
package com.bigkoo.pickerview.g;

import com.bigkoo.pickerview.view.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class c_2 extends TimePickerView {

    public c_2(PickerOptions options) {
        super(options);
    }

    /** Turns the wheels to this date. */
    public void I(Calendar date) {
        select(date);
    }
}
