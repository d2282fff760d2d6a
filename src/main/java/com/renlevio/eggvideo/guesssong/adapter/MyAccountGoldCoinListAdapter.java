/*
 * RecyclerView adapter for gold-coin records, using the same row layout as the cash list. setItems
 * replaces the list and refreshes every row. Each row shows the summary, the raw amount with a
 * coin suffix, and the creation time.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.helper.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAccountGoldCoinListAdapter extends RecyclerView.Adapter {
    /**
     * setItems can make this null. getItemCount then returns zero, so onBindViewHolder is not
     * reached.
     */
    private List<AccountBean.DatabodyBean.GoldDetailBean> items = new ArrayList<>();

    public void setItems(List<AccountBean.DatabodyBean.GoldDetailBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyHolder myHolder = new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item_layout, viewGroup, false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountBean.DatabodyBean.GoldDetailBean item = items.get(position);
        ((MyHolder) holder).tvTitle.setText(item.getSummary());
        ((MyHolder) holder).tvMoney.setText(item.getAmount() + "金币");
        ((MyHolder) holder).tvTime.setText(DateFormatUtil.formatChineseDateTime(String.valueOf(item.getCreateTime())));


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
