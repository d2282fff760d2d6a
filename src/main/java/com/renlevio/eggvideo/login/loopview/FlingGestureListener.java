/*
 * Turns gestures on the wheel view into scroll work. A touch-down cancels the view's current
 * timer, and a fling starts a new timed scroll driven by the vertical velocity.
 */
package com.renlevio.eggvideo.login.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    /**
     * 按下
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        if (loopView.timer != null)
            loopView.timer.cancel();
        // Returning true from onDown lets the detector go on to report a later fling.
        return true;
    }

    /**
     * 甩
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the vertical velocity is passed on, so horizontal speed has no effect.
        loopView.startFlingWithVelocity(velocityY);
        return true;
    }

    final LoopView loopView;
}
