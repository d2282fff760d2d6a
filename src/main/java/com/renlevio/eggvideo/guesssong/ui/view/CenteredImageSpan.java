/*
 * ImageSpan that centres its drawable vertically on the line of text. getSize reports the
 * drawable's width and rewrites the line metrics so the line is as tall as the drawable. draw
 * shifts the canvas so the drawable sits midway between the line's top and bottom.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * <font color="000000">
 * 【类或接口功能阐述】:让ImageSpan的图片与文字垂直居中
 * </font>
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            // For a drawable 40 px high and a font 32 px high, ascent is -20 - 8 = -28 and bottom
            // is 20 - 8 = 12. That spans 40 px, raised by a quarter of the font height.
            fm.ascent = -drHeight / 2 - fontHeight / 4;
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }
        // The width is bounds.right, which equals the drawable's width only when its left bound is
        // 0.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //real ImageSpan drawable
        Drawable b = getDrawable();
        canvas.save();
        //在行内垂直居中
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
