/*
 * Stand-in for the picker library's option picker view: two or three linked wheels labelled by
 * getPickerViewText() (IPickerViewData items) or toString(). Turning a wheel refills the wheels
 * after it from the item lists at the chosen positions, starting them at 0. Confirm reports the
 * positions; cancel goes to the dismiss listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheels here are NumberPickers and an empty level shows one blank row. The library draws its own
 * wheel views instead.
 */
public class OptionsPickerView extends BasePickerView {
    private final List<NumberPicker> wheels = new ArrayList<>();
    private List<?> level1;
    private List<? extends List<?>> level2;
    private List<? extends List<? extends List<?>>> level3;
    private OnDismissListener dismissListener;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** Two levels: the parents, and each parent's children. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setData(options1Items, options2Items, null);
    }

    /** Three levels, each list indexed by the positions of the wheels before it. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        setData(options1Items, options2Items, options3Items);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    private void setData(List<?> first, List<? extends List<?>> second, List<? extends List<? extends List<?>>> third) {
        level1 = first;
        level2 = second;
        level3 = third;
        wheels.clear();
        removeWheels();
        for (int level = 0; level < (third == null ? 2 : 3); level++) {
            final int turned = level;
            wheels.add(addWheel("options" + (level + 1), new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(turned + 1, 0, 0);
                    if (options.optionsChange != null) {
                        options.optionsChange.onOptionsSelectChanged(position(0), position(1), position(2));
                    }
                }
            }));
        }
        // The third wheel always starts at 0 here, unlike the library, where setSelectOptions can
        // also place the third wheel.
        refill(0, options.option1, options.option2);
    }

    private void refill(int from, int first, int second) {
        for (int level = from; level < wheels.size(); level++) {
            List<?> items = level == 0 ? level1 : level == 1 ? at(level2, position(0)) : at(at(level3, position(0)), position(1));
            int count = items == null ? 0 : items.size();
            String[] labels = new String[Math.max(count, 1)];
            labels[0] = "";
            for (int i = 0; i < count; i++) {
                Object item = items.get(i);
                labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            setWheel(wheels.get(level), 0, labels.length - 1, level == 0 ? first : level == 1 ? second : 0, labels);
        }
    }

    private static <T> T at(List<? extends T> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private int position(int level) {
        return level < wheels.size() ? wheels.get(level).getValue() : 0;
    }

    @Override
    protected void onConfirm(View v) {
        if (options.optionsSelect != null) {
            options.optionsSelect.onOptionsSelect(position(0), position(1), position(2), v);
        }
    }

    @Override
    protected void onCancelled() {
        // The dismiss listener runs only on cancel here. In the library it runs whenever the
        // picker is dismissed, confirm included.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }
}
