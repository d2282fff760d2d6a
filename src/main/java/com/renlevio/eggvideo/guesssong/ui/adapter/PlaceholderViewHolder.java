/*
 * RecyclerView holder that holds only its item view, binding nothing and looking up no child
 * views.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
