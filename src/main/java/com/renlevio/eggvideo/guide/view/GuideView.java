/*
 * Fills an even-odd path made of the whole view plus the rounded target rect, which dims
 * everything except the rect. The tip is drawn on top, and onLayout places it itself. Touches and
 * Back call back into Guide.dismiss.
 */
package com.renlevio.eggvideo.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The overlay of a Guide: a dim layer with a clear rounded rect over the target, and the tip (its
 * only child) above or below that rect.
 */
public class GuideView extends FrameLayout {
    private final Guide guide;
    private final GuideBuilder builder;
    private final RectF target;
    private final Path mask = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideView(Context context, Guide guide, GuideBuilder builder, RectF target) {
        super(context);
        this.guide = guide;
        this.builder = builder;
        this.target = target;
        paint.setColor(0xB3000000);
        // Lets the view hold the focus that Guide.show requests, so key events reach onKeyDown.
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mask.reset();
        // With EVEN_ODD, points inside both the full rect and the rounded rect are left unfilled,
        // which makes the clear hole.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        mask.addRoundRect(target, builder.radius, builder.radius, Path.Direction.CW);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Expects exactly one child: the tip added by Guide.show.
        View tip = getChildAt(0);
        int width = tip.getMeasuredWidth();
        int height = tip.getMeasuredHeight();
        // Clamps left to the range 0 to (width minus tip width): with a 1080 px view, a 400 px tip
        // and target.left at 900, left becomes 680.
        int left = Math.max(0, Math.min((int) target.left + builder.offsetX, getWidth() - width));
        // Type 102 puts the tip's bottom edge marginPx above the rect; any other type puts its top
        // edge marginPx below the rect.
        int top = builder.tipType == 102 ? (int) target.top - builder.marginPx - height + builder.offsetY
                : (int) target.bottom + builder.marginPx + builder.offsetY;
        tip.layout(left, top, left + width, top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn before the children, so the tip appears over the dim layer.
        canvas.drawPath(mask, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets touches outside the rect reach the views below. Touches inside
        // the rect are still taken and dismiss on release.
        if (builder.outsideTouchable && !target.contains(event.getX(), event.getY())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            guide.dismiss();
        }
        // Claiming every event, including ACTION_DOWN, is what lets this view receive the
        // ACTION_UP that dismisses it.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guide.isCancelable()) {
                guide.dismiss();
            }
            // Back is consumed even when the guide is not cancelable, so it never reaches the
            // activity while the guide is shown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
