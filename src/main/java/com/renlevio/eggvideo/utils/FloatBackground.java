/*
 * Hosts a list of particles on a FrameLayout and animates them by redrawing over and over. Each
 * onDraw draws every particle, then posts a task that invalidates the view again after frameDelay
 * milliseconds. Particle start positions are fractions of the view size, turned into pixels
 * whenever the size changes or a particle is added after layout.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FloatBackground extends FrameLayout {

    public FloatBackground(Context context) {
        super(context);
    }

    public FloatBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the particle loop run.
        setWillNotDraw(false);
    }

    private static final long frameDelay = 10;
    List<Particle> particles = new ArrayList<>();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            scaleToSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            particle.drawFrame(canvas);
        }
        // Scheduling the next invalidate from inside onDraw keeps the loop going, at roughly 100
        // frames a second with a 10 ms delay.
        getHandler().postDelayed(redrawTask, frameDelay);
    }

    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public void resetAll() {
        for (Particle particle : particles) {
            particle.setState(Particle.STATE_FADE_IN);
        }
    }

    public void stopAll() {
        for (Particle particle : particles) {
            particle.setState(Particle.STATE_FADE_OUT);
        }
    }

    public void addParticle(Particle particle) {
        if (particle != null) {
            particles.add(particle);
            int w = getWidth();
            int h = getHeight();
            // Before the first layout, width and height are 0, so init waits for onSizeChanged;
            // e.g. startX 0.5 on a 1080-pixel-wide view gives x 540.
            if (w > 0 && h > 0) {
                particle.init((int) (particle.startX * w), (int) (particle.startY * h), w, h);
            }
        }
    }

    private void scaleToSize(int w, int h) {
        for (Particle particle : particles) {
            particle.init((int) (particle.startX * w), (int) (particle.startY * h), w, h);
        }
    }
}
