/*
 * RecyclerView holder that only wraps an item view, with no bound data or view lookups.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
