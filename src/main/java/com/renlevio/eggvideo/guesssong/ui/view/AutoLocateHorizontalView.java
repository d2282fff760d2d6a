/*
 * Turns a horizontal RecyclerView into a centred picker. The constructor attaches a
 * LinearSnapHelper so scrolling settles on the item nearest the centre. onLayout sizes equal side
 * padding from the adapter's sample view so the first and last items can reach the centre. When
 * scrolling goes idle, onScrollStateChanged asks the snap helper for the centred view. If its
 * adapter position differs from selectedPosition, the adapter deselects the old holder and selects
 * the new one, then the position listener is told. Without a SelectionListener adapter, only the
 * position listener fires.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal RecyclerView that snaps the item nearest its centre to the centre. When scrolling
 * stops on a new item, the adapter (a SelectionListener) hears which holder lost and which gained
 * the selection, and the OnSelectedPositionChangedListener gets the new position.
 */
public class AutoLocateHorizontalView extends RecyclerView {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSelectedPositionChangedListener listener;
    /**
     * -1 until the first idle snap is recorded, so an item at a real position then always counts
     * as a change.
     */
    private int selectedPosition = -1;

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The side padding lets the first and last items reach the centre.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getAdapter() instanceof SelectionListener) {
            View item = ((SelectionListener) getAdapter()).getCurrentView();
            // Half the spare width: a 1080 px wide view with 200 px items gets 440 px on each
            // side, which puts item 0 exactly in the centre.
            int padding = item == null ? 0 : (getWidth() - item.getWidth()) / 2;
            // Comparing with the current left padding stops a relayout loop, because once the
            // padding is set, later layouts see it equal and skip this block. A missing item, or
            // one as wide as the view, gives 0 and is skipped too.
            if (padding > 0 && padding != getPaddingLeft()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                // Lays the items out again at once, the first one in the centre.
                scrollToPosition(0);
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts; while dragging or settling, the snap target is still moving.
        View centre = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(getLayoutManager()) : null;
        if (centre == null) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        if (position == selectedPosition) {
            return;
        }
        if (getAdapter() instanceof SelectionListener) {
            SelectionListener adapter = (SelectionListener) getAdapter();
            // The old holder can be off screen and not laid out, and then it is not told that it
            // lost the selection.
            ViewHolder old = findViewHolderForAdapterPosition(selectedPosition);
            if (old != null) {
                adapter.onSelectionChanged(false, old.getLayoutPosition(), old, selectedPosition);
            }
            ViewHolder holder = getChildViewHolder(centre);
            adapter.onSelectionChanged(true, holder.getLayoutPosition(), holder, position);
        }
        // Stored after the adapter callbacks, so that the next change finds this holder as the old
        // one.
        selectedPosition = position;
        if (listener != null) {
            listener.onSelectedPositionChanged(position);
        }
    }

    public interface OnSelectedPositionChangedListener {
        void onSelectedPositionChanged(int position);
    }

    /**
     * Implemented by the adapter: getCurrentView gives an item view to size the side padding.
     */
    public interface SelectionListener {
        View getCurrentView();

        void onSelectionChanged(boolean isSelected, int layoutPosition, ViewHolder vh, int adapterPosition);
    }
}
