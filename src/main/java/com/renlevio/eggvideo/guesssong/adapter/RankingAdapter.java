/*
 * Renders a ranking as one header row holding the top three entries, followed by plain rows for
 * fourth place onward. getItemViewType makes position 0 the header, getItemCount sizes the list
 * from the ranking count, and onBindViewHolder maps each plain row's position to its ranking
 * index. Avatars load through Glide using the context captured when holders are created.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.RankingListBean;
import com.renlevio.eggvideo.utils.RoundedBitmapTransformation;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder; binding uses it, which works because a holder
     * is always created before it is bound.
     */
    private Context context;
    private static final int TYPE_HEAD = 0;//头部item
    private static final int TYPE_ITEM = 1;//常规item
    /**
     * Entry 0 is first place; the order is used as given and never sorted here.
     */
    private List<RankingListBean> rankings = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        context = parent.getContext();
        // Any other view type leaves holder null; getItemViewType only returns these two.
        if (viewType == TYPE_HEAD) {
            View views = View.inflate(parent.getContext(), R.layout.item_ranking_list_onetothree_head, null);
            holder = new TopThreeViewHolder(views);
        } else if (viewType == TYPE_ITEM) {
            View views = View.inflate(parent.getContext(), R.layout.item_ranking_list, null);
            holder = new RankViewHolder(views);
        }
        return holder;
    }

    /**
     * The list must not be null, since getItemCount and binding call size on it without a check.
     */
    public void setRankings(List<RankingListBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                // The header shows as many of entries 0, 1 and 2 as the list has; an empty list
                // leaves the header unbound.
                if (rankings.size() > 0) {
                    // Every avatar in this adapter is loaded through the same RoundedBitmapTransformation
                    // with a radius of 500.0F.
                    Glide.with(context).load(rankings.get(0).getAvatarUrl()).transform(new BitmapTransformation[]{new RoundedBitmapTransformation(context, 500.0F)})
                            .into(((TopThreeViewHolder) holder).headOneImage);
                    ((TopThreeViewHolder) holder).nameOneText.setText(rankings.get(0).getName());
                    ((TopThreeViewHolder) holder).moneyOneText.setText(rankings.get(0).getTotalAmount() + " 元");
                    if (rankings.size() > 1) {

                    Glide.with(context).load(rankings.get(1).getAvatarUrl()).transform(new BitmapTransformation[]{new RoundedBitmapTransformation(context, 500.0F)})
                            .into(((TopThreeViewHolder) holder).headTwoImage);
                    ((TopThreeViewHolder) holder).nameTwoText.setText(rankings.get(1).getName());
                    ((TopThreeViewHolder) holder).moneyTwoText.setText(rankings.get(1).getTotalAmount() + " 元");
                    }
                    if (rankings.size() > 2) {

                    Glide.with(context).load(rankings.get(2).getAvatarUrl()).transform(new BitmapTransformation[]{new RoundedBitmapTransformation(context, 500.0F)})
                            .into(((TopThreeViewHolder) holder).headThreeImage);
                    ((TopThreeViewHolder) holder).nameThreeText.setText(rankings.get(2).getName());
                    ((TopThreeViewHolder) holder).moneyThreeText.setText(rankings.get(2).getTotalAmount() + " 元");
                    }
                }
                break;
            case TYPE_ITEM:
                // A plain row at position p shows ranking index p + 2 with rank number p + 3, so
                // position 1 shows index 3 as rank 4. The check keeps that index below size, and
                // given getItemCount's sizing it holds for every plain row.
                if (rankings.size() > 0 && position < rankings.size() - 2) {
                    ((RankViewHolder) holder).rankText.setText(position + 3 + "");
                    ((RankViewHolder) holder).nameText.setText(rankings.get(position + 2).getName());
                    ((RankViewHolder) holder).moneyText.setText(rankings.get(position + 2).getTotalAmount() + "元");
                    Glide.with(context).load(rankings.get(position + 2).getAvatarUrl()).transform(new BitmapTransformation[]{new RoundedBitmapTransformation(context, 500.0F)})
                            .into(((RankViewHolder) holder).avatarImage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据位置 来定义item类型
     */
    @Override
    public int getItemViewType(int position) {
        int itemType;
        // Only position 0 is the header; every other position is a plain row.
        switch (position) {
            case 0:
                itemType = TYPE_HEAD;
                break;
            default:
                itemType = TYPE_ITEM;
                break;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // A list shorter than three still yields one row, so the header stays visible. Otherwise
        // there is one header plus size - 3 regular rows. E.g. 10 rankings give 8 rows: the header
        // and ranks 4 to 10.
        return rankings.size() < 3 ? 1 : rankings.size() - 2;
    }

    /**
     * Holds the three podium slots; a slot with no ranking entry keeps whatever the layout or an
     * earlier bind put there.
     */
    public class TopThreeViewHolder extends RecyclerView.ViewHolder {
        public ImageView headOneImage, headTwoImage, headThreeImage;
        public TextView nameOneText, nameTwoText, nameThreeText;
        public TextView moneyOneText, moneyTwoText, moneyThreeText;

        public TopThreeViewHolder(View itemView) {
            super(itemView);
            headOneImage = itemView.findViewById(R.id.image_one_head);
            headTwoImage = itemView.findViewById(R.id.image_two_head);
            headThreeImage = itemView.findViewById(R.id.image_three_head);
            nameOneText = itemView.findViewById(R.id.tv_name_one);
            nameTwoText = itemView.findViewById(R.id.tv_name_two);
            nameThreeText = itemView.findViewById(R.id.tv_name_three);
            moneyOneText = itemView.findViewById(R.id.tv_money_one);
            moneyTwoText = itemView.findViewById(R.id.tv_money_two);
            moneyThreeText = itemView.findViewById(R.id.tv_money_three);

        }
    }

    /**
     * One plain ranking row: rank number, avatar, name and amount.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView moneyText;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.tv_ranking);
            avatarImage = itemView.findViewById(R.id.round_image_head);
            nameText = itemView.findViewById(R.id.tv_name);
            moneyText = itemView.findViewById(R.id.tv_my_money);
        }
    }
}
