/*
 * Stand-in for the picker library's time picker builder under its obfuscated name: adapts the
 * readable TimePickerBuilder, which does the work.
 */
package com.bigkoo.pickerview.c;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.e.f;
import com.bigkoo.pickerview.e.g;
import com.bigkoo.pickerview.g.c_2;

import java.util.Calendar;

public class b_2 extends TimePickerBuilder {

    public b_2(Context context, g listener) {
        super(context, listener);
    }

    public b_2 A(f listener) {
        setTimeSelectChangeListener(listener);
        return this;
    }

    @Override
    public b_2 d(boolean dialog) {
        super.d(dialog);
        return this;
    }

    public void F(boolean[] type) {
        setType(type);
    }

    public void t(Calendar startDate, Calendar endDate) {
        setRangDate(startDate, endDate);
    }

    @Override
    public c_2 a() {
        return new c_2(options);
    }
}
