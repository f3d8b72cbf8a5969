/*
 * Draws a password field as a row of separate rounded square cells, one per allowed character,
 * with a filled dot in each cell already typed. init, run from every constructor, fixes the
 * density-scaled sizes and paints and hides the cursor. onDraw rebuilds the layout on each draw
 * from the view size, the padding and mKeyboard.mViewAttr.maxlen(). It never calls the parent's
 * drawing, so the characters themselves never appear and only the text length is used.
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
 * 按密码最大长度绘制带间隔的圆角格子，已输入的位置画圆点
 */
public class SixPwdEditTextV1 extends PwdEditText {

    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float density = 1;
    private float cellGap = 0;
    private float cornerRadius = 0;
    private RectF cellRect = new RectF();


    public SixPwdEditTextV1(Context context) {
        this(context, null, 0);
    }

    public SixPwdEditTextV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixPwdEditTextV1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SixPwdEditTextV1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, 0, 0);
        init(context);
    }

    public void init(Context context) {
        // 0xffffff has zero alpha, so the background is fully transparent and only the drawn cells
        // show.
        super.setBackgroundColor(0xffffff);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.density = metrics.density;
        // Gap and corner radius are in pixels: with density 2 the gap is 16 px and the radius 6
        // px.
        this.cellGap = 8 * density;
        this.cornerRadius = 3 * density;

        this.setCursorVisible(false);

        strokePaint.setStrokeWidth(density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffdddddd);

        textPaint.setStrokeWidth(density);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(20 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff333333);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pswmaxlen = mKeyboard.mViewAttr.maxlen();
        // Start from the padded area shrunk by one stroke width on each side so the outline is not
        // clipped.
        this.cellRect.set(getPaddingLeft() + density, getPaddingTop() + density,
                getWidth() - getPaddingRight() - density, getHeight() - getPaddingBottom() - density);

        // Split the width among maxlen cells after removing the gaps, then cap it at the height so
        // cells stay square; e.g. 296 px wide, 6 cells and a 16 px gap give (296 - 80) / 6 = 36
        // px.
        float cellWidth = (cellRect.width() - cellGap * (pswmaxlen - 1)) / pswmaxlen;
        cellWidth = Math.min(cellWidth, cellRect.height());
        float totalWidth = cellWidth * pswmaxlen + cellGap * (pswmaxlen - 1);
        // Centre the whole row horizontally and reuse cellRect as the first cell, centred
        // vertically.
        float startMargin = cellRect.centerX() - totalWidth / 2;
        cellRect.set(startMargin, cellRect.centerY() - cellWidth / 2,
                startMargin + cellWidth, cellRect.centerY() + cellWidth / 2);

        int lengthTmp = super.getText().length();

        for (int i = 0; i < pswmaxlen; i++) {
            strokePaint.setColor(0xffcccccc);
            canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, strokePaint);

            if (i < lengthTmp) {
                textPaint.setColor(0xff000000);
                canvas.drawCircle(cellRect.centerX(), cellRect.centerY(), cellRect.height() / 6, textPaint);
            }

            // Move the same rect right by one cell plus one gap for the next position.
            cellRect.offset(cellGap + cellWidth, 0);
        }
    }
}
