/*
 * RecyclerView adapter for account cash records. setItems swaps in a new list and redraws every
 * row, onCreateViewHolder inflates one account row per holder, and onBindViewHolder writes the
 * summary, the amount in currency units and a formatted creation time.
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
import java.util.Locale;

public class MyAccountCashListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list. setItems may replace it with null, and getItemCount then reports
     * zero rows.
     */
    private List<AccountBean.DatabodyBean.GoldDetailBean> items = new ArrayList<>();

    public void setItems(List<AccountBean.DatabodyBean.GoldDetailBean> items) {
        // Stores the caller's list reference, not a copy.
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
        AccountBean.DatabodyBean.GoldDetailBean bean = items.get(position);
        ((MyHolder) holder).tvTitle.setText(bean.getSummary());
        // Divides the amount by 100.00 as a double, passes it through a string into a float, then
        // prints two decimals, so 1234 shows as 12.34.
        float cash = Float.parseFloat(String.valueOf(bean.getAmount()/100.00));
        ((MyHolder) holder).tvMoney.setText(String.format(Locale.CHINA, "%.2f", cash));
        ((MyHolder) holder).tvTime.setText(DateFormatUtil.formatChineseDateTime(String.valueOf(bean.getCreateTime())));


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * ButterKnife.bind fills these fields in the constructor, so they are set before the first
     * onBindViewHolder call.
     */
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
