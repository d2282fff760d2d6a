/*
 * Shows a fixed strip of seven day cells, each with a day label and a gold reward, for a day count
 * passed to setData. Up to seven days, labels run 1 to 7 and cells up to that day get the
 * collected background; beyond seven, the strip slides to the latest seven days, all marked
 * collected. Rewards are read by cell position, not by day number.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

import java.util.List;

public class GoldDaysAdapter extends RecyclerView.Adapter {

    private Context context;

    public GoldDaysAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gold_item, parent, false);
        RecyclerView.ViewHolder holder = new GoldDayViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoldDayViewHolder goldDayViewHolder = (GoldDayViewHolder) holder;
        // E.g. dayCount 10 labels the cells 4 to 10 天, all collected; dayCount 3 labels them 1 to
        // 7 天 with the first three collected.
        if (dayCount > 7) {
            goldDayViewHolder.dayText.setText(dayCount - 6 + position + "天");
            goldDayViewHolder.goldText.setBackgroundResource(R.drawable.ic_have_get_gold_bg);
        } else {
            goldDayViewHolder.dayText.setText(1 + position + "天");
            if (position + 1 <= dayCount) {
                goldDayViewHolder.goldText.setBackgroundResource(R.drawable.ic_have_get_gold_bg);
            } else {
                goldDayViewHolder.goldText.setBackgroundResource(R.drawable.ic_un_get_gold_bg);
            }
        }
        // A reward list shorter than seven leaves the remaining cells' amount text as the layout
        // or an earlier bind left it.
        if (goldRewards != null && goldRewards.size() > position) {
            goldDayViewHolder.goldText.setText( "" + String.valueOf(goldRewards.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        // Always seven cells, whatever setData received.
        return 7;
    }

    class GoldDayViewHolder extends RecyclerView.ViewHolder {
        private TextView goldText, dayText;

        public GoldDayViewHolder(View itemView) {
            super(itemView);
            goldText = itemView.findViewById(R.id.tv_gold);
            dayText = itemView.findViewById(R.id.tv_day);
        }
    }

    /**
     * Zero until setData is called, so every cell starts uncollected.
     */
    private int dayCount;
    private List<Integer> goldRewards;

    public void setData(List<Integer> goldRewards, int day) {
        this.dayCount = day;
        this.goldRewards = goldRewards;
        notifyDataSetChanged();
    }


}
