/*
 * Drives the datePicker module through callDatePicker with JSON parameters, then works the shown
 * dialog through the PickerTestBase helpers shownPicker, wheel, turn and tap, and checks what
 * reaches the JS callback. Answers from every call in a test go into one list, so later assertions
 * index it by call order. The tests cover the dialog's placement and animation, the wheel set and
 * year range for each mode and bound, the answer format for each pickerMode, and that an empty
 * parameter or a cancel answers nothing.
 */
package com.bridaria.app.module;

import android.app.Dialog;
import android.view.Gravity;

import com.bridaria.app.PickerTestBase;
import com.jzzy.zlife.user.R;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** callDatePicker shows the picker at the bottom and answers the date in the mode's format. */
public class WeexDatePickerModuleTest extends PickerTestBase {
    /**
     * Both callback methods feed this list, so a test sees every answer in arrival order whether
     * or not the callback was kept alive.
     */
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /**
     * Looks the module up by its registered name "datePicker" on the base class's instance; the
     * cast fails if a different type is registered under that name.
     */
    private WeexDatePickerModule module() {
        return (WeexDatePickerModule) instance.getModule("datePicker");
    }

    private static void pickDay(Dialog dialog, int year, int month, int day) {
        turn(dialog, "year", year);
        turn(dialog, "month", month);
        turn(dialog, "day", day);
    }

    @Test
    public void picksADayAtTheBottomWithinTheGivenRange() {
        // Bounds in yyyy-MM-dd form become the year wheel's range, 2000 to 2100. The YMD mode
        // builds no hour wheel, so wheel returns null for it.
        module().callDatePicker("{\"pickerMode\":\"DatePickerModeYMD\",\"minDate\":\"2000-01-01\",\"maxDate\":\"2100-12-31\"}", callback);
        Dialog dialog = shownPicker();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(R.style.picker_view_slide_anim, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals(2000, wheel(dialog, "year").getMinValue());
        assertEquals(2100, wheel(dialog, "year").getMaxValue());
        assertNull(wheel(dialog, "hour"));

        // 2024 is a leap year, so picking February 29 shows the day wheel accepts that date.
        pickDay(dialog, 2024, 2, 29);
        tap(dialog, "confirm");
        // Confirm answers once, with the date as yyyy-MM-dd, and dismisses the dialog.
        assertEquals(Arrays.<Object>asList("2024-02-29"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boundsThatAreNoDatesGetTheWideDefaults() {
        // "2000/01/01" uses slashes and "soon" is no date, so neither bound parses and the year
        // wheel falls back to 1900 to 2300.
        module().callDatePicker("{\"pickerMode\":\"DatePickerModeYMD\",\"minDate\":\"2000/01/01\",\"maxDate\":\"soon\"}", callback);
        Dialog dialog = shownPicker();
        assertEquals(1900, wheel(dialog, "year").getMinValue());
        assertEquals(2300, wheel(dialog, "year").getMaxValue());
    }

    @Test
    public void answersInTheFormatOfEachMode() {
        module().callDatePicker("{\"pickerMode\":\"DatePickerModeYMDHMS\"}", callback);
        Dialog dialog = shownPicker();
        pickDay(dialog, 2024, 2, 29);
        turn(dialog, "hour", 13);
        turn(dialog, "minute", 5);
        turn(dialog, "second", 9);
        tap(dialog, "confirm");

        module().callDatePicker("{\"pickerMode\":\"DatePickerModeHMS\"}", callback);
        dialog = shownPicker();
        assertNull(wheel(dialog, "year"));
        turn(dialog, "hour", 14);
        turn(dialog, "minute", 5);
        turn(dialog, "second", 9);
        tap(dialog, "confirm");

        // An unknown mode shows all six wheels and answers the full form.
        module().callDatePicker("{\"pickerMode\":\"other\"}", callback);
        dialog = shownPicker();
        assertNotNull(wheel(dialog, "year"));
        assertNotNull(wheel(dialog, "second"));
        tap(dialog, "confirm");

        // Index 0 comes from YMDHMS and index 1 from HMS, which is time only and zero-padded (5
        // becomes 05). Index 2 comes from the unknown mode, whose wheels were never turned, so
        // only its full-form shape is checked.
        assertEquals("2024-02-29 13:05:09", answers.get(0));
        assertEquals("14:05:09", answers.get(1));
        assertTrue(answers.get(2).toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void emptyParameterShowsNothingAndCancelAnswersNothing() {
        // An empty parameter string opens no dialog at all.
        module().callDatePicker("", callback);
        assertNull(ShadowDialog.getLatestDialog());

        module().callDatePicker("{\"pickerMode\":\"DatePickerModeYMD\"}", callback);
        Dialog dialog = shownPicker();
        tap(dialog, "cancel");
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog without invoking the callback, and the empty call above
        // answered nothing, so the list stays empty.
        assertTrue(answers.isEmpty());
    }
}
