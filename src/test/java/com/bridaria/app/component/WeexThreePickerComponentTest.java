/*
 * Builds "three-picker" components on the PickerTestBase instance from a JSON tree of value, label
 * and children, shows the picker dialog, turns its wheels and taps its buttons with the base class
 * helpers, then checks the printed event lines. Before each new pick the tests call onRenderFinish
 * again and fetch the dialog with shownPicker.
 */
package com.bridaria.app.component;

import android.app.Dialog;

import com.bridaria.app.PickerTestBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** The three-level picker fires valuePicked with the three labels and the third key, or valueCancel. */
public class WeexThreePickerComponentTest extends PickerTestBase {

    @Test
    public void firesValuePickedWithTheLabelsAndTheThirdKeyAndValueCancelOnCancel() {
        Map<String, Object> attrs = new HashMap<>();
        // Two provinces with one city each; Beijing's city has two districts, so index 1 on the
        // third wheel is Xicheng, value 110102.
        attrs.put("data", "[{\"value\":\"11\",\"label\":\"Beijing\",\"children\":[{\"value\":\"1101\",\"label\":\"City\","
                + "\"children\":[{\"value\":\"110101\",\"label\":\"Dongcheng\"},{\"value\":\"110102\",\"label\":\"Xicheng\"}]}]},"
                + "{\"value\":\"31\",\"label\":\"Shanghai\",\"children\":[{\"value\":\"3101\",\"label\":\"City\","
                + "\"children\":[{\"value\":\"310101\",\"label\":\"Huangpu\"}]}]}]");
        instance.createComponent("three-picker", null, "area", attrs, new HashMap<String, Object>(),
                "valuePicked", "valueCancel");
        instance.onRenderFinish();

        Dialog dialog = shownPicker();
        turn(dialog, "options3", 1);
        tap(dialog, "confirm");
        // The name joins the three labels with spaces; the value is the third level's value only.
        assertTrue(printed(), printed().contains("[weex event] area valuePicked {")
                && printed().contains("name=Beijing City Xicheng") && printed().contains("value=110102"));

        // Rendering again shows a fresh picker for the cancel path.
        instance.onRenderFinish();
        tap(shownPicker(), "cancel");
        assertTrue(printed(), printed().contains("[weex event] area valueCancel {}"));
    }

    @Test
    public void entriesWithoutChildrenKeepTheListsInStep() {
        Map<String, Object> attrs = new HashMap<>();
        // Taiwan has no children and Suburbs has no third level, so each pick below sends the
        // value of the deepest level that exists.
        attrs.put("data", "[{\"value\":\"71\",\"label\":\"Taiwan\"},{\"value\":\"11\",\"label\":\"Beijing\",\"children\":["
                + "{\"value\":\"1100\",\"label\":\"Suburbs\"},{\"value\":\"1101\",\"label\":\"City\","
                + "\"children\":[{\"value\":\"110101\",\"label\":\"Dongcheng\"}]}]}]");
        instance.createComponent("three-picker", null, "area", attrs, new HashMap<String, Object>(), "valuePicked");
        instance.onRenderFinish();
        // Confirming at the starting positions picks Taiwan alone: name Taiwan, value 71.
        tap(shownPicker(), "confirm");
        instance.onRenderFinish();
        // Beijing, then City; the third wheel stays on Dongcheng, value 110101.
        turn(shownPicker(), "options1", 1);
        turn(shownPicker(), "options2", 1);
        tap(shownPicker(), "confirm");
        instance.onRenderFinish();
        // Beijing with the second wheel left at index 0 gives Suburbs, so the value sent is 1100.
        turn(shownPicker(), "options1", 1);
        tap(shownPicker(), "confirm");
        assertTrue(printed(), printed().contains("name=Taiwan, value=71")
                && printed().contains("name=Beijing City Dongcheng, value=110101")
                && printed().contains("name=Beijing Suburbs, value=1100"));
    }
}
