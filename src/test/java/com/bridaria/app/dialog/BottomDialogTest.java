/*
 * Tests BottomDialog, built with chained addItem, setTitle and listener calls on the main
 * activity. Rows are the children of lLayout_content; in each row child 0 is the clickable item
 * and child 1 the check mark, whose visibility checkMark reads. The tests cover the starting
 * selection from addItem's flag or from selectItem before show, the mark moving on a click, the
 * order of the two listeners, and the cancel button.
 */
package com.bridaria.app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaria.app.APPMainActivity;
import com.jzzy.zlife.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bottom list dialog as the navigation map uses it. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    /**
     * VISIBLE marks the selected row and INVISIBLE the others.
     */
    private static int checkMark(ViewGroup rows, int row) {
        return ((ViewGroup) rows.getChildAt(row)).getChildAt(1).getVisibility();
    }

    @Test
    public void showsItemsMovesTheCheckMarkAndCallsItsListeners() {
        APPMainActivity activity = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The second item is added with true, so it starts checked.
        BottomDialog dialog = new BottomDialog(activity).addItem("高德地图").addItem("百度地图", true).setTitle("请选择")
                .setIndexListener(index -> calls.add("index " + index))
                .setItemClickListener((index, item) -> calls.add("item " + index + " " + item.text));
        dialog.show();
        assertEquals("请选择", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.lLayout_content);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.INVISIBLE, checkMark(rows, 0));
        assertEquals(View.VISIBLE, checkMark(rows, 1));

        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // The index listener runs before the item listener, and the item listener receives the
        // clicked item with its text.
        assertEquals(Arrays.asList("index 0", "item 0 高德地图"), calls);
        assertEquals(0, dialog.getSelectedIndex());
        assertEquals(View.VISIBLE, checkMark(rows, 0));
        assertEquals(View.INVISIBLE, checkMark(rows, 1));
        // Clicking a row leaves the dialog open; here only cancel closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anItemSelectedBeforeShowIsCheckedWhenShown() {
        BottomDialog dialog = new BottomDialog(Robolectric.buildActivity(APPMainActivity.class).setup().get())
                .addItem("高德地图").addItem("百度地图");
        // Selecting before show makes the rows come up with index 1 checked.
        dialog.selectItem(1);
        dialog.show();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.lLayout_content);
        assertEquals(View.INVISIBLE, checkMark(rows, 0));
        assertEquals(View.VISIBLE, checkMark(rows, 1));
        assertEquals(1, dialog.getSelectedIndex());
    }
}
