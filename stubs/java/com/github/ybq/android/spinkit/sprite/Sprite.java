// Stand-in for Android-SpinKit (not served): only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An indeterminate drawable: the ProgressBar animates its level from 0 to 10000 over and over,
 * and the sprite draws the frame for that point of the cycle.
 */
public abstract class Sprite extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Sprite() {
        paint.setColor(0xFFFFFFFF);
    }

    /** Draws the frame at phase, 0 to 1 through one cycle. */
    protected abstract void draw(Canvas canvas, float phase);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, getLevel() / 10000f);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
