/*
 * Holds every state view as a direct child of the frame and shows one at a time. showView walks
 * all children, making the given one visible and the rest gone. prepareSuccessView adds the
 * spinner and the inflated error layout, then hides everything until a show call picks one. Every
 * state view except the spinner goes through addStateView. That method hides the view when it is
 * added and wires its click_again view, if there is one. A tap on that view switches to the
 * spinner before calling onReload.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renlevio.eggvideo.R;

/**
 * Shows one of four states: loading, empty, error or success. The empty and success views come
 * from the caller; prepareSuccessView adds the loading spinner and the network error view. A
 * "click_again" view inside the empty or error view asks the OnReloadListener to reload.
 */
public class StateLayout extends FrameLayout {
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View successView;
    private OnReloadListener onReloadListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        addStateView(view);
    }

    public void setSuccessView(View view) {
        successView = view;
        addStateView(view);
    }

    /**
     * Adds the loading and error views beside the empty and success views. All stay hidden until
     * a show call picks one.
     */
    public void prepareSuccessView() {
        // The spinner is added directly rather than through addStateView: it is centred at its own
        // size and has no retry view to wire.
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Inflated with this frame as parent but not attached, so it gets the frame's layout
        // params and is added only once, by addStateView.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.network404_layout, this, false);
        addStateView(errorView);
        // null matches no child, so every child is hidden, including any children the frame got
        // from XML.
        showView(null);
    }

    public void showProgress() {
        showView(loadingView);
    }

    public void showEmpty() {
        // If setEmptyView was never called this passes null, and all children are hidden.
        showView(emptyView);
    }

    public void showError() {
        showView(errorView);
    }

    public void showSuccess() {
        showView(successView);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    private void addStateView(View view) {
        view.setVisibility(GONE);
        addView(view);
        View retry = view.findViewById(R.id.click_again);
        if (retry != null) {
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing, and the current state stays on
                    // screen.
                    if (onReloadListener != null) {
                        showProgress();
                        onReloadListener.onReload();
                    }
                }
            });
        }
    }

    private void showView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    public interface OnReloadListener {
        void onReload();
    }
}
