/*
 * Exercises the category picker through PickerTestBase's helpers, which find the shown dialog,
 * turn its wheels, tap its buttons and read the printed events. The first wheel lists parents and
 * the second lists the chosen parent's children. Confirming fires menuPicked with the child's name
 * and Id, or the parent's own when it has no children. Here each call to onRenderFinish brings the
 * picker up.
 */
package com.bridaria.app.component;

import android.app.Dialog;

import com.bridaria.app.PickerTestBase;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The two-level category picker fires menuPicked for the chosen child, menuCancel on cancel. */
public class WeexCategoryComponentTest extends PickerTestBase {
    /**
     * Two parents: Food, with Rice and Noodles, and Drinks, with Tea.
     */
    private static final String MENU = "{\"dataList\":["
            + "{\"Id\":\"1\",\"Name\":\"Food\",\"Child\":[{\"Id\":\"11\",\"Name\":\"Rice\"},{\"Id\":\"12\",\"Name\":\"Noodles\"}]},"
            + "{\"Id\":\"2\",\"Name\":\"Drinks\",\"Child\":[{\"Id\":\"21\",\"Name\":\"Tea\"}]}]}";

    private WXComponent create(String menuData) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("menuData", menuData);
        // menuPicked and menuCancel are the events the tests look for in the printed output.
        return instance.createComponent("category-picker", null, "menu", attrs, new HashMap<String, Object>(),
                "menuPicked", "menuCancel");
    }

    @Test
    public void firesMenuPickedForTheChosenChildAndMenuCancelOnCancel() {
        create(MENU);
        instance.onRenderFinish();
        Dialog dialog = shownPicker();
        // Index 1 on the parent wheel is Drinks; the child wheel stays at its first entry, Tea, Id
        // 21.
        turn(dialog, "options1", 1);
        tap(dialog, "confirm");
        assertTrue(printed(), printed().contains("[weex event] menu menuPicked {")
                && printed().contains("pickMessage=Tea") && printed().contains("pickId=21"));

        // A second render finish brings the picker up again for the cancel case.
        instance.onRenderFinish();
        tap(shownPicker(), "cancel");
        assertTrue(printed(), printed().contains("[weex event] menu menuCancel {}"));
    }

    @Test
    public void menuDataParsesIntoParentsEachWithItsChildList() {
        WXComponent menu = create(MENU);
        // New data replaces the old; a parent without children has an empty child list and is
        // picked itself. Null or broken data keeps what was parsed.
        menu.updateProperties(Collections.<String, Object>singletonMap("menuData",
                "{\"dataList\":[{\"Id\":\"3\",\"Name\":\"Empty\"},{\"Id\":\"2\",\"Name\":\"Drinks\",\"Child\":[{\"Id\":\"21\",\"Name\":\"Tea\"}]}]}"));
        menu.updateProperties(Collections.<String, Object>singletonMap("menuData", null));
        menu.updateProperties(Collections.<String, Object>singletonMap("menuData", "{broken"));
        instance.onRenderFinish();

        Dialog dialog = shownPicker();
        assertArrayEquals(new String[]{"Empty", "Drinks"}, wheel(dialog, "options1").getDisplayedValues());
        // Empty has no children, so the child wheel shows one blank entry.
        assertArrayEquals(new String[]{""}, wheel(dialog, "options2").getDisplayedValues());
        tap(dialog, "confirm");
        // Confirming on Empty picks the parent itself.
        assertTrue(printed(), printed().contains("pickMessage=Empty") && printed().contains("pickId=3"));

        instance.onRenderFinish();
        dialog = shownPicker();
        turn(dialog, "options1", 1);
        tap(dialog, "confirm");
        assertTrue(printed(), printed().contains("pickMessage=Tea") && printed().contains("pickId=21"));
    }
}
