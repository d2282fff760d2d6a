/*
 * Mutable settings for Guide, read directly through package-private fields by Guide and GuideView.
 * Each setter returns this for chaining. build() hands over the builder itself, so later setter
 * calls reach guides already built, except cancelable, which Guide copies. A target view and
 * content must be set before show. A container id is also needed unless full screen is on.
 */
package com.renlevio.eggvideo.guide.view;

import android.view.View;

/**
 * Collects what a Guide needs: the view to highlight, where the overlay goes, how the highlight
 * and the tip look, and who hears it shown and dismissed.
 */
public class GuideBuilder {
    View targetView;
    int containerId;
    /**
     * 0 by default, which places the tip below the highlight.
     */
    int tipType;
    int radius;
    int paddingDp;
    int marginPx;
    int offsetX;
    int offsetY;
    boolean fullScreen;
    boolean cancelable = true;
    /**
     * False by default: every touch on the overlay is taken and can dismiss it.
     */
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    GuideComponent content;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * The overlay is added to the activity's view with this id, unless setFullScreen(true).
     */
    public GuideBuilder setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * 102 puts the tip above the target; any other value below it.
     */
    public GuideBuilder setTipType(int tipType) {
        this.tipType = tipType;
        return this;
    }

    /**
     * Corner radius of the highlight, in px.
     */
    public GuideBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Room between the target and the edge of the highlight, in dp.
     */
    public GuideBuilder setPaddingDp(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    /**
     * Gap between the highlight and the tip, in px.
     */
    public GuideBuilder setMarginPx(int marginPx) {
        this.marginPx = marginPx;
        return this;
    }

    /**
     * Shift of the tip, in px.
     */
    public GuideBuilder setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /**
     * Added to the tip's top edge whether the tip sits above or below, so positive values move it
     * down.
     */
    public GuideBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * True covers the whole window instead of the container.
     */
    public GuideBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Whether Back dismisses the guide.
     */
    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * True lets touches outside the highlight through to the views below; false takes every touch
     * as a dismissal.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder setContent(GuideComponent content) {
        this.content = content;
        return this;
    }

    public Guide build() {
        // Passes this builder itself, not a snapshot of it.
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShow();

        void onDismiss();
    }
}
