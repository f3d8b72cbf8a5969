/*
 * Opens each picker the Weex page can show, turns its wheels and taps confirm or cancel, so that
 * each reply reaches a callback. The date picker module is called with three pickerMode settings;
 * the category, date and three-level components are created on the instance with JSON data, and
 * the code reads a dialog after calling onRenderFinish(STATE_ALL_FINISH) on each (for the date
 * component, after show()). shownPicker runs pending main-looper work and returns the latest
 * dialog; turn and tap find wheels and buttons by view tag in that dialog's decor view.
 */
package example;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.component.WeexDatePickerComponent;
import com.bridaria.app.module.WeexDatePickerModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The date picker dialog and the category, date and three-level picker components.
 * The user turns the wheels and taps confirm (the category and three-level pickers once cancel).
 */
public class PickersExample {

    public static void run(APPMainActivity main) {
        WXSDKInstance instance = main.getWXSDKInstance();

        System.out.println("[example] datePicker.callDatePicker in each mode");
        WeexDatePickerModule datePicker = (WeexDatePickerModule) instance.getModule("datePicker");
        datePicker.callDatePicker("{\"pickerMode\":\"DatePickerModeYMD\",\"minDate\":\"2000-01-01\",\"maxDate\":\"2030-12-31\"}",
                ExampleSupport.printing("datePicker YMD"));
        Dialog dialog = shownPicker();
        // Year, month and day are set in that order; 2024 is a leap year, so 29 is a valid day in
        // February.
        turn(dialog, "year", 2024);
        turn(dialog, "month", 2);
        turn(dialog, "day", 29);
        ExampleSupport.png(dialog, "date_picker_dialog");
        tap(dialog, "confirm");
        datePicker.callDatePicker("{\"pickerMode\":\"DatePickerModeYMDHMS\"}", ExampleSupport.printing("datePicker YMDHMS"));
        dialog = shownPicker();
        // Only hour and minute are turned; the other wheels keep the values the dialog opened
        // with.
        turn(dialog, "hour", 9);
        turn(dialog, "minute", 30);
        tap(dialog, "confirm");
        datePicker.callDatePicker("{\"pickerMode\":\"DatePickerModeHMS\"}", ExampleSupport.printing("datePicker HMS"));
        dialog = shownPicker();
        turn(dialog, "hour", 14);
        turn(dialog, "minute", 5);
        turn(dialog, "second", 9);
        tap(dialog, "confirm");

        // Each component's render is finished on its own, so other areas' components are left alone.
        System.out.println("[example] category-picker");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("menuData", "{\"dataList\":[{\"Id\":\"1\",\"Name\":\"餐饮\",\"Child\":[{\"Id\":\"11\",\"Name\":\"中餐\"},"
                + "{\"Id\":\"12\",\"Name\":\"西餐\"}]},{\"Id\":\"2\",\"Name\":\"出行\",\"Child\":[{\"Id\":\"21\",\"Name\":\"公交\"},"
                + "{\"Id\":\"22\",\"Name\":\"地铁\"}]}]}");
        WXComponent menu = instance.createComponent("category-picker", null, "category", attrs,
                new HashMap<String, Object>(), "menuPicked", "menuCancel");
        menu.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        dialog = shownPicker();
        // Both wheels are set to 1; menuData has two entries at each of its two levels.
        turn(dialog, "options1", 1);
        turn(dialog, "options2", 1);
        ExampleSupport.png(dialog, "category_picker");
        tap(dialog, "confirm");
        // Calling onRenderFinish again and then tapping cancel exercises the second event name
        // given at creation.
        menu.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        tap(shownPicker(), "cancel");

        System.out.println("[example] date-picker, pickLimit mm, show()");
        attrs = new HashMap<>();
        // pickLimit mm with limitTime true; only the hour and minute wheels are turned afterwards.
        attrs.put("pickLimit", "mm");
        attrs.put("limitTime", true);
        WeexDatePickerComponent date = (WeexDatePickerComponent) instance.createComponent("date-picker", null,
                "date", attrs, new HashMap<String, Object>(), "datePicked");
        date.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        date.show();
        dialog = shownPicker();
        turn(dialog, "hour", 8);
        turn(dialog, "minute", 45);
        ExampleSupport.png(dialog, "date_picker_component");
        tap(dialog, "confirm");

        System.out.println("[example] three-picker");
        attrs = new HashMap<>();
        attrs.put("data", "[{\"value\":\"44\",\"label\":\"广东省\",\"children\":[{\"value\":\"4401\",\"label\":\"广州市\","
                + "\"children\":[{\"value\":\"440103\",\"label\":\"荔湾区\"},{\"value\":\"440104\",\"label\":\"越秀区\"}]},"
                + "{\"value\":\"4403\",\"label\":\"深圳市\",\"children\":[{\"value\":\"440303\",\"label\":\"罗湖区\"},"
                + "{\"value\":\"440304\",\"label\":\"福田区\"}]}]}]");
        WXComponent area = instance.createComponent("three-picker", null, "area", attrs,
                new HashMap<String, Object>(), "valuePicked", "valueCancel");
        area.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        dialog = shownPicker();
        // options1 is left as it opened because data has a single top entry; only options2 and
        // options3 are set.
        turn(dialog, "options2", 1);
        turn(dialog, "options3", 1);
        ExampleSupport.png(dialog, "three_picker");
        tap(dialog, "confirm");
        area.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        tap(shownPicker(), "cancel");
    }

    private static Dialog shownPicker() {
        ExampleSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a wheel as a user's swipe would: the value, then the wheel's change listener. */
    private static void turn(Dialog dialog, String tag, int value) {
        // findViewWithTag searches the whole decor view, so the tag has to be unique within the
        // dialog; a missing tag yields null and the wheel calls that follow throw
        // NullPointerException.
        NumberPicker wheel = (NumberPicker) dialog.getWindow().getDecorView().findViewWithTag(tag);
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // here with the old and new values, as a swipe would call it.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void tap(Dialog dialog, String tag) {
        System.out.println("[example] tap " + tag);
        // idle after the click runs the work the click posted to the main looper before the next
        // step opens a picker.
        dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
        ExampleSupport.idle();
    }
}
