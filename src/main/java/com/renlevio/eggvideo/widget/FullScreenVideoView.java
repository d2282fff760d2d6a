/*
 * A VideoView that sizes itself from the default display rather than from the parent's measure
 * specs: it takes the full display height and half or all of the display width.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the last comparison chain decides: widths above 1080 give half, others full. E.g.
        // 1440 becomes 720; for 1080 the middle chain already set the full width and the last
        // chain leaves it.
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int measuredWidth = 0;
        if (width > 740) {
            measuredWidth = width / 2;
        } else if (width < 740) {
            measuredWidth = width / 1;
        }
        if (width > 1920) {
            measuredWidth = width/2;
        } else if (width < 1920) {
            measuredWidth = width/1;
        }
        if (width > 1080) {
            measuredWidth = width/2;
        } else if (width < 1080) {
            measuredWidth = width/1;
        }
        setMeasuredDimension(measuredWidth, height);
    }

}
