/*
 * Draws a ring gauge in a custom View. The setters only store progress, max or colour and call
 * invalidate. onDraw then works everything out again on each pass: it takes the largest square
 * centred in the view and draws the track, the arc clockwise from twelve o'clock and a
 * whole-number percentage in the middle.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey track, an arc in the primary colour for progress / max, and the
 * percentage in the middle.
 */
public class RateTextCircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    /**
     * Progress is measured against this; setMax replaces it, and onDraw divides by it.
     */
    private int max = 100;
    private int primaryColor = Color.WHITE;

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        // Insetting by half the stroke keeps the stroked ring inside the square. For example, a
        // 120 px square gives a 10 px stroke and bounds from 5 to 115.
        arcBounds.set(stroke / 2f, stroke / 2f, size - stroke / 2f, size - stroke / 2f);
        // Centres the square along the longer side, so in a 240 x 120 view the bounds move 60 px
        // to the right.
        arcBounds.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        // Integer division truncates, and the result is capped at 100. Progress 30 of max 200
        // gives 15, which draws an arc of 54 degrees.
        int percent = Math.min(100, progress * 100 / max);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawOval(arcBounds, paint);
        paint.setColor(primaryColor);
        canvas.drawArc(arcBounds, -90f, 360f * percent / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's height is centred on the view's middle.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
