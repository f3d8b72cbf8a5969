package com.bridaria.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.bridaria.app.chartview.WXZdshAmountComponent;

/**
 * Amount input: at most two digits after the point and nine before it, by the amount input's own
 * digit rule (WXZdshAmountComponent.createInputFilter).
 */
public class DecimalInputFilter implements InputFilter {
    private static final int INTEGER_DIGITS = 9;
    private static final int DECIMAL_DIGITS = 2;

    private final InputFilter digits = WXZdshAmountComponent.createInputFilter(INTEGER_DIGITS, DECIMAL_DIGITS);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return digits.filter(source, start, end, dest, dstart, dend);
    }
}
