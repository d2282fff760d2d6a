/*
 * Feeds a RecyclerView with a mixed list of native express ad views and video beans, and picks the
 * row layout from the item itself. An ad view is type 0; otherwise the bean's own type is used (1
 * plain card, 2 blurred-cover card, 99 empty view). onBindViewHolder moves each ad view into its
 * row container and renders it, or fills a video card through bindVideoCard or bindCoverCard.
 * Those two format counts and duration and send taps to the FeedActionListener with the position
 * captured at bind time. setItems and replaceAd only change the list, so the caller must notify
 * the adapter; removeAd sends its own notifications.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.guesssong.ui.view.RoundedCornerTransformation;
import com.qq.e.ads.nativ.NativeExpressADView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ad rows are type 0; type 1 matches the value a video bean reports for a plain card, while 2
     * and 99 appear as literals in the switches below.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * Holds only NativeExpressADView and NewFeedListBean.DatabodyBean objects; any other element
     * makes getItemViewType throw ClassCastException.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Must be non-null whenever a card can be tapped, because the click handlers call it directly.
     */
    private FeedActionListener listener;

    public FeedAdapter2(Context context, FeedActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the list by reference and sends no change notification.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Swaps an ad view into an existing slot. Out-of-range positions and null ads are ignored, and
     * the caller has to notify the adapter before the new view appears.
     */
    public void replaceAd(int position, NativeExpressADView ad) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (ad != null) {
            items.set(position, ad);
        }
    }

    public void removeAd(int position, NativeExpressADView ad) {
        // 移除广告后，刷新列表
        items.remove(position);
        // position must be a valid index, since List.remove throws otherwise.
        notifyItemRemoved(position);
        // Rebinding every remaining row refreshes the positions captured by the click listeners,
        // which moved by one after the removal; for example, after removing index 2 the old row 3
        // reports 2.
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 2 and 99 must match the values beans report; any other unknown type gets a plain
        // video card holder.
        switch (viewType) {
            case TYPE_AD:
                holder = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_ad, null));
                break;
            case TYPE_VIDEO:
                holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_card_item, null));
                break;
            case 2:
                holder = new VideoCoverViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_card_item1, null));
                break;
            case 99: // 空视图
                holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_video_empty_holder, null));
                break;
            default:
                holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_card_item, null));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only types 0, 1 and 2 are bound; empty-view rows and unknown types get no binding.
        switch (getItemViewType(position)) {
            case TYPE_AD:
                // Type 0 comes only from an ad view in getItemViewType, so this cast holds.
                NativeExpressADView expressADView = (NativeExpressADView) items.get(position);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // When the container already shows this ad view, the re-add and render are
                // skipped, so scrolling back to the row leaves the ad as it is.
                if (adViewHolder.adContainer.getChildCount() > 0
                        && adViewHolder.adContainer.getChildAt(0) == expressADView) {
                    // do nothing
                } else {
                    // Clears a different ad left behind in a recycled holder.
                    if (adViewHolder.adContainer.getChildCount() > 0) {
                        adViewHolder.adContainer.removeAllViews();
                    }

                    // An Android view can have only one parent, so the ad is detached from its
                    // previous row; otherwise addView would throw IllegalStateException.
                    if (expressADView.getParent() != null) {
                        ((ViewGroup) expressADView.getParent()).removeView(expressADView);
                    }
                    adViewHolder.adContainer.addView(expressADView);
                    // Rendering happens only after the ad view is attached to this row's
                    // container.
                    expressADView.render();
                }
                break;
            case TYPE_VIDEO:
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                NewFeedListBean.DatabodyBean feedEntity = (NewFeedListBean.DatabodyBean) items.get(position);
                // Plain card cover: center-cropped, then rounded with a radius of 5, with a
                // placeholder until loaded; dontAnimate skips Glide's fade-in.
                com.bumptech.glide.Glide.with(context).load(feedEntity.getCover())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                new RoundedCornerTransformation(context , 5)})
                        .placeholder(R.mipmap.icon_plahcor_image).dontAnimate().into(viewHolder.cover);
                bindVideoCard(viewHolder, feedEntity, position);
                break;
            case 2:
                VideoCoverViewHolder coverViewHolder = (VideoCoverViewHolder) holder;
                NewFeedListBean.DatabodyBean feedEntity1 = (NewFeedListBean.DatabodyBean) items.get(position);
                // The cover card loads the same image twice: a blurred, cropped and rounded copy
                // into cover, and, on the next line, an untransformed copy into realCover.
                com.bumptech.glide.Glide.with(context).load(feedEntity1.getCover())
                        .transform(new jp.wasabeef.glide.transformations.BlurTransformation(context, 15, 15), new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                new RoundedCornerTransformation(context , 5))
                        .placeholder(R.mipmap.icon_plahcor_image).dontAnimate().into(coverViewHolder.cover);
                com.bumptech.glide.Glide.with(context).load(feedEntity1.getCover()).dontAnimate().placeholder(R.mipmap.icon_plahcor_image).into(coverViewHolder.realCover);
                bindCoverCard(coverViewHolder, feedEntity1, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad views are detected by class; every other item is cast to a video bean, and the bean's
        // own type is returned.
        return items.get(position) instanceof NativeExpressADView
                ? TYPE_AD
                : ((NewFeedListBean.DatabodyBean) items.get(position)).getType();
    }

    /**
     * Fills a blurred-cover card. The text rules match bindVideoCard, except that tapping the play
     * area calls onPlayClick instead of onVideoClick.
     */
    @SuppressLint("SetTextI18n")
    private void bindCoverCard(RecyclerView.ViewHolder holder, NewFeedListBean.DatabodyBean feedEntity, final int position) {
        VideoCoverViewHolder viewHolder = (VideoCoverViewHolder) holder;

        viewHolder.authorName.setText(feedEntity.getNickname());
        // Counts above 10000 are shown in units of 万 with one decimal: 123456 plays become
        // 12.3456, printed as 12.3万次观看, while exactly 10000 stays 10000次观看.
        if (feedEntity.getCountOfPlay() > 10000) {
            try {
                // Locale.CHINA fixes the decimal separator as a dot whatever the device locale is.
                String temp = String.format(Locale.CHINA, "%.1f", feedEntity.getCountOfPlay() / 10000.0);
                viewHolder.watchCount.setText(temp + "万次观看");
            } catch (Exception e) {
                viewHolder.watchCount.setText(feedEntity.getCountOfPlay() + "次观看");
            }
        } else {
            viewHolder.watchCount.setText(feedEntity.getCountOfPlay() + "次观看");
        }

        // Favor counts follow the same rule with only the 万 suffix, so 25000 shows as 2.5万.
        if (feedEntity.getCountOfFavor() > 10000) {
            try {
                String temp = String.format(Locale.CHINA, "%.1f", feedEntity.getCountOfFavor() / 10000.0);
                viewHolder.favorCount.setText(temp + "万");
            } catch (Exception e) {
                viewHolder.favorCount.setText("" + feedEntity.getCountOfFavor());

            }
        } else {
            viewHolder.favorCount.setText("" + feedEntity.getCountOfFavor());
        }
        // The description prefers des, falls back to title, and is hidden when both are null or
        // empty.
        if (!TextUtils.isEmpty(feedEntity.getDes())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(feedEntity.getDes());
        } else if (!TextUtils.isEmpty(feedEntity.getTitle())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(feedEntity.getTitle());
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }

        // Duration in seconds is split into minutes and seconds, each padded to two digits: 75
        // gives 01:15, 605 gives 10:05 and 9 gives 00:09. Minutes past 99 print in full, so 6000
        // gives 100:00.
        int minute = feedEntity.getDuration() / 60;
        int second = feedEntity.getDuration() % 60;
        if (minute >= 1) {
            if (minute >= 10) {
                if (second > 9) {
                    viewHolder.duration.setText(minute + ":" + second);
                } else {
                    viewHolder.duration.setText(minute + ":0" + second);
                }
            } else {
                if (second > 9) {
                    viewHolder.duration.setText("0" + minute + ":" + second);
                } else {
                    viewHolder.duration.setText("0" + minute + ":0" + second);
                }
            }
        } else {
            if (second > 9) {
                viewHolder.duration.setText("00:" + second);
            } else {
                viewHolder.duration.setText("00:0" + second);
            }
        }

        // Favored values other than 0 and 1 set no icon, so a recycled row keeps its previous
        // icon.
        switch (feedEntity.getFavored()) {
            case 0: // 当前用户没有对视频点赞，加载未点赞图标...
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_un_like);
                break;
            case 1: // 当前用户已经对视频点赞，加载点赞图标...
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_like);
                break;
        }

        com.bumptech.glide.Glide.with(this.context).load(feedEntity.getAvatar())
                .placeholder(R.mipmap.icon_plahcor_head_image).dontAnimate().into(viewHolder.authorHead);
        // Each listener captures position at bind time, so a row that moves without being rebound
        // reports its old index.
        viewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavorClick(position);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(position);
            }
        });
        // In the cover card the play area reports onPlayClick.
        viewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(position);
            }
        });
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCoverClick(position);
            }
        });
    }

    /**
     * Fills a plain video card using the same count, description, duration and like-icon rules as
     * bindCoverCard.
     */
    @SuppressLint("SetTextI18n")
    private void bindVideoCard(RecyclerView.ViewHolder holder, NewFeedListBean.DatabodyBean feedEntity, final int position) {
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;

        viewHolder.authorName.setText(feedEntity.getNickname());
        if (feedEntity.getCountOfPlay() > 10000) {
            try {
                String temp = String.format(Locale.CHINA, "%.1f", feedEntity.getCountOfPlay() / 10000.0);
                viewHolder.watchCount.setText(temp + "万次观看");
            } catch (Exception e) {
                viewHolder.watchCount.setText(feedEntity.getCountOfPlay() + "次观看");
            }
        } else {
            viewHolder.watchCount.setText(feedEntity.getCountOfPlay() + "次观看");
        }

        if (feedEntity.getCountOfFavor() > 10000) {
            try {
                String temp = String.format(Locale.CHINA, "%.1f", feedEntity.getCountOfFavor() / 10000.0);
                viewHolder.favorCount.setText(temp + "万");
            } catch (Exception e) {
                viewHolder.favorCount.setText("" + feedEntity.getCountOfFavor());

            }
        } else {
            viewHolder.favorCount.setText("" + feedEntity.getCountOfFavor());
        }
        if (!TextUtils.isEmpty(feedEntity.getDes())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(feedEntity.getDes());
        } else if (!TextUtils.isEmpty(feedEntity.getTitle())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(feedEntity.getTitle());
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }

        // Same two-digit layout as the cover card; 3599 seconds gives 59:59.
        int minute = feedEntity.getDuration() / 60;
        int second = feedEntity.getDuration() % 60;
        if (minute >= 1) {
            if (minute >= 10) {
                if (second > 9) {
                    viewHolder.duration.setText(minute + ":" + second);
                } else {
                    viewHolder.duration.setText(minute + ":0" + second);
                }
            } else {
                if (second > 9) {
                    viewHolder.duration.setText("0" + minute + ":" + second);
                } else {
                    viewHolder.duration.setText("0" + minute + ":0" + second);
                }
            }
        } else {
            if (second > 9) {
                viewHolder.duration.setText("00:" + second);
            } else {
                viewHolder.duration.setText("00:0" + second);
            }
        }

        switch (feedEntity.getFavored()) {
            case 0: // 当前用户没有对视频点赞，加载未点赞图标...
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_un_like);
                break;
            case 1: // 当前用户已经对视频点赞，加载点赞图标...
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_like);
                break;
        }

        com.bumptech.glide.Glide.with(this.context).load(feedEntity.getAvatar())
                .placeholder(R.mipmap.icon_plahcor_head_image).dontAnimate().into(viewHolder.authorHead);
        viewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavorClick(position);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(position);
            }
        });
        // Here the play area reports onVideoClick, which is the one wiring difference from the
        // cover card.
        viewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(position);
            }
        });
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCoverClick(position);
            }
        });
    }

    /**
     * Holds the container into which onBindViewHolder moves the ad view.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
        }

    }

    /**
     * Looks up the views of a plain card once per holder, so binding does no view lookups.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView authorHead;
        private final TextView authorName;
        private final TextView description;
        private final ImageView cover;
        private final TextView duration;
        private final TextView watchCount;
        private final LinearLayout favorLayout;
        private final ImageView likeIcon;
        private final TextView favorCount;
        private final ImageView shareButton;
        private final LinearLayout detailLayout;
        private final LinearLayout playLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            authorHead = (CircleImageView) itemView.findViewById(R.id.cv_video_author_head);
            authorName = (TextView) itemView.findViewById(R.id.tv_video_author_name);
            description = (TextView) itemView.findViewById(R.id.tv_video_desc);
            cover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            duration = (TextView) itemView.findViewById(R.id.tv_video_time);
            watchCount = (TextView) itemView.findViewById(R.id.tv_list_watch_count);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_favor_click);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_user_like_video);
            favorCount = (TextView) itemView.findViewById(R.id.tv_favor_counts);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_feed_share_button);
            playLayout = (LinearLayout) itemView.findViewById(R.id.ar_play_video);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_feed_detail);
        }
    }

    /**
     * Same views as VideoViewHolder plus realCover, which receives the untransformed cover image.
     */
    class VideoCoverViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView authorHead;
        private final TextView authorName;
        private final TextView description;
        private final ImageView cover;
        private final ImageView realCover;
        private final TextView duration;
        private final TextView watchCount;
        private final LinearLayout favorLayout;
        private final ImageView likeIcon;
        private final TextView favorCount;
        private final ImageView shareButton;
        private final LinearLayout detailLayout;
        private final LinearLayout playLayout;

        public VideoCoverViewHolder(View itemView) {
            super(itemView);
            authorHead = (CircleImageView) itemView.findViewById(R.id.cv_video_author_head);
            authorName = (TextView) itemView.findViewById(R.id.tv_video_author_name);
            description = (TextView) itemView.findViewById(R.id.tv_video_desc);
            cover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            realCover = (ImageView) itemView.findViewById(R.id.iv_video_real_cover);
            duration = (TextView) itemView.findViewById(R.id.tv_video_time);
            watchCount = (TextView) itemView.findViewById(R.id.tv_list_watch_count);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_favor_click);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_user_like_video);
            favorCount = (TextView) itemView.findViewById(R.id.tv_favor_counts);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_feed_share_button);
            playLayout = (LinearLayout) itemView.findViewById(R.id.ar_play_video);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_feed_detail);
        }
    }

    /**
     * Holder for type 99 rows; nothing is bound to it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Tap callbacks from video cards; each receives the adapter position the row had when it was
     * last bound.
     */
    public interface FeedActionListener {
        void onVideoClick(int position);
        void onShareClick(int position);
        void onFavorClick(int position);
        void onPlayClick(int position);
        void onCoverClick(int position);
    }

}
