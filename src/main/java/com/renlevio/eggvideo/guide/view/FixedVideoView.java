/*
 * Stores a display size and requests a layout. onMeasure then reports exactly that size and
 * ignores the parent's measure specs. While either dimension is not positive, it falls back to
 * VideoView's own measuring.
 */
package com.renlevio.eggvideo.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that takes the size given to setDisplaySize, stretching the video to it. Without one it
 * measures as a VideoView does.
 */
public class FixedVideoView extends VideoView {
    private int displayWidth;
    private int displayHeight;

    public FixedVideoView(Context context) {
        this(context, null);
    }

    public FixedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        // Needed so the new size takes effect in the next measure pass.
        requestLayout();
    }

    /**
     * Stops playback and releases the player; setVideoPath must come before the next start.
     */
    public void stopVideo() {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values must be positive, so setDisplaySize(0, 0) brings back the default measuring.
        if (displayWidth > 0 && displayHeight > 0) {
            setMeasuredDimension(displayWidth, displayHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
