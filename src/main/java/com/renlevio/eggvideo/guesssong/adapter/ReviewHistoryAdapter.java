/*
 * Lists reviewed quiz questions, binding each to a FirstPlayerViewHolder and forwarding row taps
 * to the ItemClickListener supplied at construction. Every position reports the same view type, so
 * onCreateViewHolder only ever takes its one case. setItems swaps the list and refreshes all rows.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.callback.ItemClickListener;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.ui.adapter.FirstPlayerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReviewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuizQuestion> items = new ArrayList<>();
    /**
     * Must be non-null for taps to work; each row's click handler calls it without a check.
     */
    private ItemClickListener itemClickListener;

    public void setItems(List<QuizQuestion> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public ReviewHistoryAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private static final int TYPE_REVIEW_ITEM = 112;
    private static final int TYPE_FOOTER = 111;

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_REVIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_REVIEW_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_review_history_item, parent, false);
                holder = new FirstPlayerViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // Matches every holder built here, since onCreateViewHolder only creates this one
            // type.
            if (holder instanceof FirstPlayerViewHolder) {
                ((FirstPlayerViewHolder) holder).bind(items.get(position));
                ((FirstPlayerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the row was bound, so it stays
                        // correct only while rows are rebound after each list change, which
                        // setItems does.
                        itemClickListener.onItemClick(position, v);
                    }
                });
            }
        }

    }
}
