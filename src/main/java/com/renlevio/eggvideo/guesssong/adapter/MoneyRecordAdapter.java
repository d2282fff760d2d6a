/*
 * Lists money application records, one row per record, showing its amount, type and date in three
 * text views looked up once per holder. setRecords swaps the whole list and refreshes every row; a
 * null list shows nothing, and the initial empty list means no rows before the first call.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UserMoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class MoneyRecordAdapter extends RecyclerView.Adapter {

    private List<UserMoneyListBean.DatabodyBean.InfoBean> records = new ArrayList<>();

    public void setRecords(List<UserMoneyListBean.DatabodyBean.InfoBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_money_item_list, parent, false);
        return new MoneyRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row reads the record at its own position, so the list must not shrink between
        // getItemCount and binding without a notify.
        MoneyRecordViewHolder moneyRecordViewHolder = (MoneyRecordViewHolder) holder;
        moneyRecordViewHolder.countText.setText(records.get(position).getApplyAmount());
        moneyRecordViewHolder.typeText.setText(records.get(position).getType());
        moneyRecordViewHolder.dateText.setText(records.get(position).getApplyDate());
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public class MoneyRecordViewHolder extends RecyclerView.ViewHolder {

        public MoneyRecordViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_remove_count);
            typeText = itemView.findViewById(R.id.tv_remove_money);
            dateText = itemView.findViewById(R.id.tv_remove_time);
        }

        /**
         * Filled once in the constructor above, so binding never searches the view tree.
         */
        private TextView countText, typeText, dateText;
    }
}
