/*
 * Draws a password field as one outlined strip split by vertical lines into maxlen equal square
 * cells, with a dot in each cell already typed. init sets the density-based stroke and paints and
 * hides the cursor. onDraw rebuilds the layout on each draw from the size, the padding and
 * mKeyboard.mViewAttr.maxlen(). It skips the parent's drawing, so it shows only how many
 * characters exist.
 */
package com.bridaria.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.bangcle.safekb.api.PwdEditText;

/**
 * 按密码最大长度绘制相连的格子，已输入的位置画圆点
 */
public class SixPwdEditTextV2 extends PwdEditText {

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float density = 1;
    private RectF boxRect = new RectF();

    public SixPwdEditTextV2(Context context) {
        this(context, null, 0);
    }

    public SixPwdEditTextV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixPwdEditTextV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SixPwdEditTextV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, 0, 0);
        init(context);
    }

    public void init(Context context) {
        // 0xffffff has zero alpha, so the background is fully transparent.
        super.setBackgroundColor(0xffffff);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.density = metrics.density;

        this.setCursorVisible(false);

        borderPaint.setStrokeWidth(density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffccd1d7);

        dotPaint.setStrokeWidth(density);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextSize(20 * density);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xff000000);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pswmaxlen = mKeyboard.mViewAttr.maxlen();
        boxRect.set(getPaddingLeft() + density, getPaddingTop() + density,
                getWidth() - getPaddingRight() - density, getHeight() - getPaddingBottom() - density);

        // Cell side is the smaller of width per cell and height; e.g. 300 by 40 px with 6 cells
        // gives min(50, 40) = 40, so the strip is 240 px wide and centred.
        float boxWidth = Math.min(boxRect.width() / pswmaxlen, boxRect.height());
        boxRect.set(boxRect.centerX() - pswmaxlen * boxWidth / 2, boxRect.centerY() - boxWidth / 2,
                boxRect.centerX() + pswmaxlen * boxWidth / 2, boxRect.centerY() + boxWidth / 2);

        canvas.drawRect(boxRect, borderPaint);
        float borderLeft = boxRect.left;
        int lengthTmp = super.getText().length();

        for (int i = 0; i < pswmaxlen; i++) {
            // The outer rectangle already draws the left edge, so a divider is drawn only before
            // cells 1 and up.
            if (i != 0) {
                canvas.drawLine(borderLeft, boxRect.top, borderLeft, boxRect.bottom, borderPaint);
            }

            if (i < lengthTmp) {
                // Dot radius is a sixth of the cell side, centred in the current cell.
                canvas.drawCircle(borderLeft + boxWidth / 2,
                        boxRect.centerY(), boxRect.height() / 6, dotPaint);
            }
            borderLeft += boxWidth;

        }
    }
}
