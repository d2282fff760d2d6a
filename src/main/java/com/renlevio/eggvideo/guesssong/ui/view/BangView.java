/*
 * Draws a heart path, built in onSizeChanged, and fills it in the like colour or white according
 * to the view's selected state. This class never changes the selected state itself.
 * playLikeAnimation drives fraction from 0 to 1 over 500 ms and invalidates on each frame. onDraw
 * turns fraction into a size bump of the heart and a ring that grows and fades. The caller's
 * listener hears the animator's start and end.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Like heart: red when selected, white otherwise. playLikeAnimation bounces the heart and sends a
 * fading ring out from it.
 */
public class BangView extends View {
    private static final int LIKE_COLOR = Color.parseColor("#FF4545");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    /**
     * Progress of the like animation, 0 to 1.
     */
    private float fraction;

    public BangView(Context context) {
        this(context, null);
    }

    public BangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A heart drawn in a 2 x 2 box around the origin, then scaled to 60% of the view.
        heart.reset();
        heart.moveTo(0f, -0.4f);
        heart.cubicTo(-0.2f, -1f, -1f, -0.8f, -1f, -0.25f);
        heart.cubicTo(-1f, 0.25f, -0.4f, 0.55f, 0f, 0.95f);
        heart.cubicTo(0.4f, 0.55f, 1f, 0.25f, 1f, -0.25f);
        heart.cubicTo(1f, -0.8f, 0.2f, -1f, 0f, -0.4f);
        heart.close();
        Matrix matrix = new Matrix();
        // Maps the path's ±1 box to ±30% of the shorter side: in a 100 x 100 view the heart spans
        // about 60 px, centred at 50,50.
        matrix.setScale(Math.min(w, h) * 0.3f, Math.min(w, h) * 0.3f);
        matrix.postTranslate(w / 2f, h / 2f);
        heart.transform(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 2f;
        // Drawn only strictly between 0 and 1, so there is no ring before an animation or after
        // one ends.
        if (fraction > 0f && fraction < 1f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(half * 0.08f);
            paint.setColor(LIKE_COLOR);
            // Alpha falls linearly: fraction 0.5 gives 127, and fraction 1 gives 0.
            paint.setAlpha((int) (255 * (1f - fraction)));
            // The radius grows from 0.6 to 0.9 of half the shorter side; with half = 50 that is 30
            // px to 45 px.
            canvas.drawCircle(cx, cy, half * (0.6f + 0.3f * fraction), paint);
        }
        // sin(π·fraction) rises to 1 halfway through and returns to 0, so the heart peaks at 1.3×
        // at 250 ms and is back to normal size at the end.
        float scale = 1f + 0.3f * (float) Math.sin(Math.PI * fraction);
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isSelected() ? LIKE_COLOR : Color.WHITE);
        canvas.drawPath(heart, paint);
        canvas.restore();
    }

    public void playLikeAnimation(AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(listener);
        animator.start();
    }
}
