/* Stand-in for the picker library: the time picker's confirm listener under its obfuscated name. */
package com.bigkoo.pickerview.e;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public interface g extends OnTimeSelectListener {
    void a(Date date, View v);

    @Override
    default void onTimeSelect(Date date, View v) {
        a(date, v);
    }
}
