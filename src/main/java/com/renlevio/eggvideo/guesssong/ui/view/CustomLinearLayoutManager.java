/*
 * Adds a scrollEnabled switch to LinearLayoutManager. While it is off, both canScroll overrides
 * return false, so the RecyclerView does not scroll on drags or flings. While it is on, they defer
 * to the superclass's orientation check.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The AND with super keeps a horizontal manager refusing vertical scrolling even while
        // scrolling is enabled.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
