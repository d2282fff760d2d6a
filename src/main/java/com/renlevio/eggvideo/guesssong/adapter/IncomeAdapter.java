/*
 * Shows gold-coin income records in a BaseQuickAdapter list. The library calls convert for each
 * row, and bindIncome writes the amount with a plus sign and the coin suffix, the summary, and the
 * creation time as hours, minutes and seconds.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AccountBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<AccountBean.DatabodyBean.GoldDetailBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AccountBean.DatabodyBean.GoldDetailBean item) {
       bindIncome(helper,item);
    }

    public IncomeAdapter(int layoutResId, @Nullable List data){
        super(layoutResId,data);
    }
    protected  void bindIncome(BaseViewHolder holder, AccountBean.DatabodyBean.GoldDetailBean item){
        holder.setText(R.id.income_money,"+"+item.getAmount()+"金币");
        holder.setText(R.id.income_title,item.getSummary());
        holder.setText(R.id.income_time,formatTime(item.getCreateTime()));
    }
    /**
     * Reads time as epoch milliseconds in the default time zone and keeps only the clock time, so
     * records from different days can show the same text.
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(time));
    }
}
