/*
 * Exercises the date picker. show opens a dialog of wheels, and confirming fires datePicked with a
 * value whose precision follows pickLimit. The pick helper turns the year, month and day wheels
 * and then confirms; the month is given 1-based, so 2 means February. With limitTime on, a date
 * more than 180 days back is refused with a toast and fires no event.
 */
package com.bridaria.app.component;

import android.app.Dialog;

import com.bridaria.app.PickerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The date picker component fires datePicked in the pickLimit format, within limitTime's half year. */
public class WeexDatePickerComponentTest extends PickerTestBase {

    /**
     * Each picker gets its own ref, so its events can be told apart in the printed output.
     */
    private WeexDatePickerComponent create(String ref, String pickLimit, boolean limitTime) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("pickLimit", pickLimit);
        attrs.put("limitTime", limitTime);
        return (WeexDatePickerComponent) instance.createComponent("date-picker", null, ref, attrs,
                new HashMap<String, Object>(), "datePicked");
    }

    private static void pick(int year, int month, int day) {
        Dialog dialog = shownPicker();
        turn(dialog, "year", year);
        turn(dialog, "month", month);
        turn(dialog, "day", day);
        tap(dialog, "confirm");
    }

    @Test
    public void showFiresDatePickedInThePickLimitFormat() {
        WeexDatePickerComponent picker = create("date", "DD", false);
        instance.onRenderFinish();
        // Finishing the render opens no dialog; only show does.
        assertNull(ShadowDialog.getLatestDialog());
        picker.show();
        // With DD there is no hour wheel.
        assertNull(wheel(shownPicker(), "hour"));
        // 29 February 2024 is a leap day and is accepted.
        pick(2024, 2, 29);
        assertTrue(printed(), printed().contains("[weex event] date datePicked {PickValue=2024-02-29}"));
    }

    @Test
    public void eachPickLimitGivesItsFormat() {
        // A null pickLimit gives hour precision.
        WeexDatePickerComponent hours = create("hours", null, false);
        WeexDatePickerComponent minutes = create("minutes", "mm", false);
        WeexDatePickerComponent seconds = create("seconds", "ss", false);
        WeexDatePickerComponent months = create("months", "MM", false);
        instance.onRenderFinish();
        hours.show();
        assertNull(wheel(shownPicker(), "minute"));
        // Confirming without turning any wheel takes their starting values, so the checks below
        // match digits, not fixed dates.
        tap(shownPicker(), "confirm");
        minutes.show();
        assertNull(wheel(shownPicker(), "second"));
        tap(shownPicker(), "confirm");
        seconds.show();
        tap(shownPicker(), "confirm");
        months.show();
        assertNull(wheel(shownPicker(), "day"));
        tap(shownPicker(), "confirm");
        // (?s) lets .* cross line breaks. Hours gives minutes and seconds of 00, mm gives seconds
        // of 00, ss gives all three, and MM gives only year and month.
        assertTrue(printed(), printed().matches("(?s).*hours datePicked \\{PickValue=\\d{4}-\\d\\d-\\d\\d \\d\\d:00:00}.*"));
        assertTrue(printed(), printed().matches("(?s).*minutes datePicked \\{PickValue=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00}.*"));
        assertTrue(printed(), printed().matches("(?s).*seconds datePicked \\{PickValue=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d}.*"));
        assertTrue(printed(), printed().matches("(?s).*months datePicked \\{PickValue=\\d{4}-\\d\\d}.*"));
    }

    @Test
    public void limitTimeRefusesADateMoreThan180DaysBackWithItsToast() {
        WeexDatePickerComponent picker = create("recent", "dd", true);
        instance.onRenderFinish();
        Calendar day = Calendar.getInstance();
        // Two hundred days back lies outside the half year.
        day.add(Calendar.DAY_OF_YEAR, -200);
        picker.show();
        // Calendar months are 0-based, hence the +1 for the picker's month wheel.
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals("只能选择最近半年时间内的日期", ShadowToast.getTextOfLatestToast());
        assertFalse(printed(), printed().contains("datePicked"));

        // Thirty days forward puts the date 170 days back, inside the limit, so datePicked fires.
        day.add(Calendar.DAY_OF_YEAR, 30);
        picker.show();
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertTrue(printed(), printed().contains("recent datePicked"));
    }
}
