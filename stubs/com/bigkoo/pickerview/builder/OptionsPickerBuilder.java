/*
 * Stand-in for the picker library's option picker builder. Each setter returns the builder;
 * build() builds the view. setDividerColor colours the line under the bar and the lines between
 * the wheels; setBackgroundId colours the window behind the picker. setTextColorCenter,
 * isRestoreItem and isCenterLabel change nothing here: the wheels keep NumberPicker's own text
 * colour, the wheels after a turned one always start again at their first item, and no wheel has
 * a label.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelect = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.title = title;
        return this;
    }

    /** The wheels' text size, in sp. */
    public OptionsPickerBuilder setContentTextSize(int textSizeSp) {
        options.textSizeSp = textSizeSp;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    /** The first and second wheel's start positions. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    /** The wheels' background. */
    public OptionsPickerBuilder setBgColor(int color) {
        options.wheelsColor = color;
        return this;
    }

    /** The bar's background. */
    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.barColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.confirmColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerBuilder setBackgroundId(int color) {
        options.backgroundColor = color;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsChange = listener;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        options.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String confirmText) {
        options.confirmText = confirmText;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
