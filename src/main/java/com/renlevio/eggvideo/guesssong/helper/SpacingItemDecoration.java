/*
 * Gives every RecyclerView item the same space on all four sides, in pixels, so neighbouring items
 * end up 2×space apart. For example, a space of 8 puts 16 px between neighbours and 8 px at the
 * list edges.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpacingItemDecoration(int space)
    {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        outRect.top=space;
    }
}
