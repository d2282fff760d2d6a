/*
 * Footer holder for load-more rows that keeps the label and the spinner. Its setters change the
 * text and the spinner's visibility, and each setter does nothing when its view is missing from
 * the layout.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    TextView loadText;
    ProgressBar loadProgress;
    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        loadText = (TextView) itemView.findViewById(R.id.item_load_tv);
        loadProgress = (ProgressBar) itemView.findViewById(R.id.item_load_pb);

    }
    public void setLoadText(CharSequence text) {
        if (loadText != null) {
            loadText.setText(text);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the spinner takes up no space while not loading.
     */
    public void setLoading(boolean isLoading) {
        if (loadProgress != null) {
            loadProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }
}
