/*
 * Binds related-video rows through the quick-adapter base class. Each item is cast to a video
 * bean; its cover loads into a rounded image, and its description and author name fill the two
 * text views.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.guesssong.ui.view.RoundedCornerTransformation;

import java.util.List;

public class RelateVideoAdapter extends BaseQuickAdapter {
    public RelateVideoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a NewFeedListBean.DatabodyBean, or this cast
        // throws ClassCastException.
        NewFeedListBean.DatabodyBean temp = (NewFeedListBean.DatabodyBean) item;
        convertRelate(helper , temp);
    }

    protected void convertRelate(BaseViewHolder helper, NewFeedListBean.DatabodyBean item){
        // Corner radius 10, with a placeholder shown until the cover loads.
        com.bumptech.glide.Glide.with(mContext).load(item.getCover()).placeholder(R.mipmap.icon_plahcor_image).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornerTransformation(mContext, 10)}).into(((ImageView)helper.getView(R.id.iv_relate_cover)));
        helper.setText(R.id.tv_relate_desc , item.getDes()).setText(R.id.tv_relate_author , item.getNickname());
    }
}
