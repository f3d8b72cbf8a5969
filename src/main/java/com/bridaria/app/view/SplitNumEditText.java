/*
 * Shows digits in groups of four by giving every character a ReplacementSpan that adds a gap
 * before positions 4, 8, 12 and so on. Each constructor registers the view as its own input
 * listener. onInputChanged then runs after edits and attaches a span to any character lacking one.
 * The text content itself is never changed.
 */
package com.bridaria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import com.bangcle.safekb.api.InputListener;
import com.bangcle.safekb.api.PwdEditText;

/**
 * 每四位数字之间留出间隔显示
 * 以下代码可以参考使用
 */
public class SplitNumEditText extends PwdEditText implements InputListener {

    public SplitNumEditText(Context context) {
        super(context);
        super.setInputListener(this);
    }

    public SplitNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setInputListener(this);
    }

    public SplitNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setInputListener(this);
    }

    public SplitNumEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        super.setInputListener(this);
    }

    @Override
    public void onInputChanged(CharSequence pwd, CharSequence pwd2, int start, int count) {
        Editable editable = super.getText();
        for (int i = 0; i < editable.length(); i++) {
            // Checking first keeps repeated callbacks from stacking several spans on one
            // character.
            SpacingSpan[] spans = editable.getSpans(i, i + 1, SpacingSpan.class);
            if (spans == null || spans.length <= 0) {
                editable.setSpan(new SpacingSpan(), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public class SpacingSpan extends ReplacementSpan {

        private float groupGap;
        private final int groupSize = 4;

        public SpacingSpan() {
            groupGap = 0f;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            // Only the first character of a group is shifted right by the gap; getSize has already
            // widened it by the same amount, so the characters after it move too.
            if (start > 0 && start % groupSize == 0) {
                canvas.drawText(text, start, end, x + groupGap, y, paint);
            } else {
                canvas.drawText(text, start, end, x, y, paint);
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt paintFontMetricsInt) {
            // The gap is measured once, on the first getSize call, as 1.5 times the width of a
            // space in the paint in use.
            if (groupGap == 0) {
                groupGap = paint.measureText(" ") * 1.5f;
            }

            float width = paint.measureText(text, start, end);
            if (start > 0 && start % groupSize == 0) {
                width += groupGap;
            }
            // Adding 0.5 before the int cast rounds to nearest: 12.6 px becomes 13.
            return (int) (width + 0.5);
        }

    }
}
