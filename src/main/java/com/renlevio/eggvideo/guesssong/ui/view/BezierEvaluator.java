/*
 * Moves a PointF along a cubic Bézier curve from the animator's start value to its end value, with
 * the two control points fixed at construction. evaluate casts both values and delegates to
 * interpolate.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    PointF control1;
    PointF control2;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        return interpolate(fraction, startPoint, endPoint);
    }

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    /**
     * Computes (1-t)^3·from + 3t(1-t)^2·c1 + 3t^2(1-t)·c2 + t^3·to on each axis, returning a new
     * point on every call. t=0 returns from, t=1 returns to, and t=0.5 weights the four points
     * 1/8, 3/8, 3/8, 1/8.
     */
    public PointF interpolate(float t, PointF from, PointF to) {
        PointF point = new PointF();

        point.x = from.x * (1-t)  * (1-t)  * (1-t)
                 + 3 * control1.x * t * (1-t) * (1-t)
                 + 3 * control2.x * (1-t) * t * t
                 + to.x * t * t * t;
        point.y = from.y * (1-t)  * (1-t)  * (1-t)
                 + 3 * control1.y * t * (1-t) * (1-t)
                 + 3 * control2.y * (1-t) * t * t
                 + to.y * t * t * t;

        return point;
    }
}
