/*
 * Draws concentric rings that grow and fade from the view's center, redrawing itself without end.
 * Each ring keeps an alpha and a radius stored as decimal strings in two parallel lists that are
 * parsed on every frame. Every onDraw draws all rings, steps each live ring one unit, may append a
 * new ring, and then calls invalidate to schedule the next frame.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WhewView extends View {

    private Paint paint;
    /**
     * Doubles as the ring's size limit: a ring stops at radius 255, when its alpha has reached 0.
     */
    private int maxAlpha = 255;
    private List<String> alphas = new ArrayList<>();
    private List<String> radii = new ArrayList<>();

    public WhewView(Context context) {
        super(context);
        init();
    }

    public WhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        // 0xFFFFFF has alpha 0, but setAlpha in onDraw sets the alpha for every ring, so rings
        // draw white.
        paint.setColor(0xFFFFFF);
        alphas.add("255");
        radii.add("0");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = Integer.parseInt(alphas.get(i));
            int r = Integer.parseInt(radii.get(i));
            paint.setAlpha(alpha);
            // The drawn radius is offset by 100, so a new ring starts as a 100 px circle rather
            // than a point.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, r + 100, paint);
            // Each ring fades out while it grows
            if (alpha > 0 && r < maxAlpha) {
                alphas.set(i, (alpha - 1) + "");
                radii.set(i, (r + 1) + "");
            }

        }
        // Start a new ring once the newest one has grown by a third
        if (Integer.parseInt(radii.get(radii.size() - 1)) == maxAlpha/3)
        {
            alphas.add(maxAlpha+"");
            radii.add(0+"");

        }
        // Invalidating from onDraw requests another frame at once, which keeps the animation
        // running while the view is shown.
        invalidate();

    }

}
