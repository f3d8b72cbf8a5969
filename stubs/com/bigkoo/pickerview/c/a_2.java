/*
 * Stand-in for the picker library's option picker builder (obfuscated name as the project writes
 * it). Each setter returns the builder; a() builds the view. What each setter sets:
 * E title, i wheel text size (sp), l the line under the bar, t first and second wheel's start
 * positions, f bar background, B wheels' background, C title colour, g cancel colour,
 * w confirm colour, y the lines between wheels, d show as a dialog, b wheels wrap around,
 * e window background behind the picker, q wheel-turn listener, h cancel text, x confirm text.
 */
package com.bigkoo.pickerview.c;

import android.content.Context;

import com.bigkoo.pickerview.g.b_2;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.PickerOptions;

public class a_2 {
    private final PickerOptions options;

    public a_2(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelect = listener;
    }

    public a_2 E(String title) {
        options.title = title;
        return this;
    }

    public a_2 i(int textSizeSp) {
        options.textSizeSp = textSizeSp;
        return this;
    }

    public a_2 l(int color) {
        options.dividerColor = color;
        return this;
    }

    public a_2 t(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    public a_2 f(int color) {
        options.barColor = color;
        return this;
    }

    public a_2 B(int color) {
        options.wheelsColor = color;
        return this;
    }

    public a_2 C(int color) {
        options.titleColor = color;
        return this;
    }

    public a_2 g(int color) {
        options.cancelColor = color;
        return this;
    }

    public a_2 w(int color) {
        options.confirmColor = color;
        return this;
    }

    public a_2 y(int color) {
        options.separatorColor = color;
        return this;
    }

    public a_2 d(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public a_2 b(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public a_2 e(int color) {
        options.backgroundColor = color;
        return this;
    }

    public a_2 q(OnOptionsSelectChangeListener listener) {
        options.optionsChange = listener;
        return this;
    }

    public a_2 h(String cancelText) {
        options.cancelText = cancelText;
        return this;
    }

    public a_2 x(String confirmText) {
        options.confirmText = confirmText;
        return this;
    }

    public b_2 a() {
        return new b_2(options);
    }
}
