// Stand-in for Android-SpinKit (not served): only the members this app calls.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Twelve dots on a ring, each swelling and fading in turn around it. */
public class Circle extends Sprite {
    private static final int DOTS = 12;

    @Override
    protected void draw(Canvas canvas, float phase) {
        Rect b = getBounds();
        float ring = Math.min(b.width(), b.height()) / 2f;
        float dotRadius = ring / 6;
        for (int i = 0; i < DOTS; i++) {
            float scale = 1 - ((phase - i / (float) DOTS + 1) % 1);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (ring - dotRadius),
                    b.exactCenterY() - (float) Math.cos(angle) * (ring - dotRadius), dotRadius * scale, paint);
        }
    }
}
