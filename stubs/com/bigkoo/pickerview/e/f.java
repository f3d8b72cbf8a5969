/* Stand-in for the picker library: the time picker's change listener under its obfuscated name. */
package com.bigkoo.pickerview.e;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Date;

public interface f extends OnTimeSelectChangeListener {
    void a(Date date);

    @Override
    default void onTimeSelectChanged(Date date) {
        a(date);
    }
}
