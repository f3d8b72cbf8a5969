/*
 * Robolectric tests for the PwdEditText subclasses. A helper sets maxlen through updateAttribute,
 * appends text and lays the view out at 300x50. onDraw is then called directly on a CountingCanvas
 * that counts calls instead of painting. The six-cell views are checked by their counts of cells,
 * dividers and dots, and SplitNumEditText by the width its SpacingSpan gives each character.
 */
package com.bridaria.app.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;

import com.bangcle.safekb.api.PwdEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The six-cell views draw a cell per maxlen and a dot per character; SplitNumEditText groups by four. */
@RunWith(RobolectricTestRunner.class)
public class PasswordViewsTest {

    /** Counts what a view draws. */
    static class CountingCanvas extends Canvas {
        /**
         * Both rect kinds count as cells, and no override calls super, so nothing is painted.
         */
        int cells, dots, lines;

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            cells++;
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            cells++;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            dots++;
        }
    }

    private static <T extends PwdEditText> T typed(T view, int maxlen, String typed) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("maxlen", maxlen);
        // maxlen has to be set before the append, so the length limit already applies to the typed
        // text.
        view.updateAttribute(attrs, false);
        view.append(typed);
        // Gives the view real bounds; onDraw splits this 300x50 area into cells.
        view.layout(0, 0, 300, 50);
        return view;
    }

    @Test
    public void sixCellViewsDrawOneCellPerMaxlenAndOneDotPerCharacter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingCanvas v1 = new CountingCanvas();
        typed(new SixPwdEditTextV1(activity), 6, "123").onDraw(v1);
        assertEquals(6, v1.cells);
        assertEquals(3, v1.dots);
        // V2: one frame, a divider between each two boxes.
        CountingCanvas v2 = new CountingCanvas();
        // maxlen 4 with five characters typed: the limit drops the fifth, so four dots are
        // expected.
        typed(new SixPwdEditTextV2(activity), 4, "12345").onDraw(v2);
        assertEquals(1, v2.cells);
        // Three dividers for four boxes, one between each neighbouring pair.
        assertEquals(3, v2.lines);
        assertEquals(4, v2.dots);
    }

    @Test
    public void splitNumEditTextWidensEveryFourthDigit() {
        SplitNumEditText view = new SplitNumEditText(Robolectric.buildActivity(Activity.class).setup().get());
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("maxlen", 19);
        view.updateAttribute(attrs, false);
        view.append("1111");
        // After two appends, each of the nine characters must carry exactly one SpacingSpan,
        // checked in the loop below.
        view.append("11111");
        Editable text = view.getText();
        Paint paint = view.getPaint();
        int[] widths = new int[text.length()];
        for (int i = 0; i < text.length(); i++) {
            SplitNumEditText.SpacingSpan[] spans = text.getSpans(i, i + 1, SplitNumEditText.SpacingSpan.class);
            assertEquals(1, spans.length);
            // getSize gives the width the span reserves for its one character.
            widths[i] = spans[0].getSize(paint, text, i, i + 1, null);
        }
        // Indexes 4 and 8, the first digits of the second and third groups of four, are wider than
        // the digit before them; index 5, inside a group, matches index 0.
        assertTrue(widths[4] > widths[3]);
        assertTrue(widths[8] > widths[7]);
        assertEquals(widths[0], widths[5]);
    }
}
