/*
 * Turns a GuideBuilder's settings into an overlay on screen. show() picks the parent, either the
 * decor view or the container, and converts the target's window position into the parent's
 * coordinates. It pads that position into a highlight rect, builds a GuideView with the builder's
 * tip as its child, and adds it to fill the parent. dismiss() removes that view. GuideView calls
 * dismiss on touch or Back, and the builder's listener hears both show and dismiss. dismiss needs
 * an earlier show, because parent is set only there.
 */
package com.renlevio.eggvideo.guide.view;

import android.app.Activity;
import android.graphics.RectF;
import android.view.ViewGroup;

/**
 * A highlight guide built by GuideBuilder: show() dims the container, leaves the target's rect
 * clear, puts the tip beside it, and a touch dismisses it.
 */
public class Guide {
    private final GuideBuilder builder;
    private boolean cancelable;
    private boolean animated;
    private ViewGroup parent;
    private GuideView guideView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
        // Copied from the builder, so a later setCancelable here changes only this guide.
        this.cancelable = builder.cancelable;
    }

    /**
     * Whether Back dismisses the guide; overrides the builder's choice.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * True fades the overlay in.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void show(Activity activity) {
        parent = builder.fullScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(builder.containerId);
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationInWindow(target);
        // Both positions are in window coordinates, and subtracting the parent's origin gives the
        // target relative to the overlay. A target at 300,500 in a container at 0,200 starts at
        // 300,300.
        parent.getLocationInWindow(origin);
        // Converts dp to px: 8 dp at density 2.5 is 20 px, so the rect grows by 20 px on every
        // side.
        float padding = builder.paddingDp * activity.getResources().getDisplayMetrics().density;
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        RectF rect = new RectF(left - padding, top - padding, left + builder.targetView.getWidth() + padding,
                top + builder.targetView.getHeight() + padding);
        guideView = new GuideView(activity, this, builder, rect);
        // getView is called on every show, so each overlay gets a new tip view.
        guideView.addView(builder.content.getView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay takes focus so that its onKeyDown receives Back.
        guideView.requestFocus();
        if (animated) {
            guideView.setAlpha(0f);
            guideView.animate().alpha(1f).setDuration(300).start();
        }
        if (builder.listener != null) {
            builder.listener.onShow();
        }
    }

    public void dismiss() {
        // Removes the overlay from the parent chosen by the last show.
        parent.removeView(guideView);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    boolean isCancelable() {
        return cancelable;
    }
}
