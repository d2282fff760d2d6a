/*
 * Feeds one RecyclerView with video cards (NewFeedListBean.DatabodyBean) and TTFeedAd ads mixed in
 * a single List<Object>. getItemViewType derives a number from each item, and onCreateViewHolder
 * and onBindViewHolder both switch on it, so the holder built for a type is the one cast back when
 * binding. Card bindings fill text and images and pass taps to OnItemActionListener with the bound
 * position. Ad bindings register views with the ad SDK, load images, and let handleAdInteraction
 * set the action button, keeping one download listener per holder in downloadListeners. setItems
 * and addItems each end with notifyDataSetChanged.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.view.RoundedCornerTransformation;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 视频推荐列表适配器
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type numbers shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Card
     * types 1 and 2 come straight from the bean's own type, the ad types 11 to 14 are chosen from
     * an ad's image mode, and the literal 99 marks an ad whose image mode is not handled.
     */
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_FEED_CARD = 1; // 卡片类型
    private static final int TYPE_RESERVED = 10;
    private static final int TYPE_AD_GROUP_PIC = 11; // 3图广告
    private static final int TYPE_AD_SMALL_PIC = 12; // 小图广告
    private static final int TYPE_AD_LARGE_PIC = 13; // 大图广告
    private static final int TYPE_AD_LARGE_VIDEO = 14; // 大视频广告

    /**
     * Used for inflating layouts, Glide and AQuery2 loads, Umeng events and toasts, and for ad app
     * downloads when it is an Activity.
     */
    private Context context;
    /**
     * Holds either DatabodyBean cards or TTFeedAd ads; getItemViewType casts every non-ad element
     * to DatabodyBean, so any other element type fails there. setItems replaces this reference
     * with the caller's own list.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Must be non-null by the time a card is tapped, since the click handlers call it directly.
     */
    private OnItemActionListener listener;

    // 存储每个ViewHolder当前绑定的下载监听器
    private Map<RecyclerView.ViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * Loads ad images by URL through id(view).image(url), bound to the adapter's context.
     */
    private AQuery2 query;

    public FeedAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        query = new AQuery2(context);
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Inflates one layout per view type: 1 and 2 are the two card layouts, 11 to 14 the four ad
     * layouts and 99 an empty placeholder. Any other number falls back to the plain card layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_FEED_CARD:
                holder = new FeedCardViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.layout_feed_card_item, null));
                break;
            case 2:
                holder = new AltFeedCardViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.layout_feed_card_item1, null));
                break;
            case TYPE_AD_GROUP_PIC:
                holder = new GroupPicViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_ad_group_pic, null));
                break;

            case TYPE_AD_SMALL_PIC:
                holder = new SmallPicViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_ad_small_pic, null));
                break;

            case TYPE_AD_LARGE_PIC:
                holder = new LargePicViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_ad_large_pic, null));
                break;

            case TYPE_AD_LARGE_VIDEO:
                holder = new LargeVideoViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_ad_large_video, null));
                break;

            case 99:
                holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.layout_video_empty_holder, null));
                break;

            default:
                holder = new FeedCardViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.layout_feed_card_item, null));
                break;
        }

        return holder;
    }

    /**
     * Re-derives the view type from the item at this position and casts both holder and item to
     * match. This holds because onCreateViewHolder built the holder from the same number. Type 99
     * and any card type other than 1 or 2 have no case here, so their holders stay as inflated.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FEED_CARD: {
                FeedCardViewHolder viewHolder = (FeedCardViewHolder) holder;
                final NewFeedListBean.DatabodyBean bean = (NewFeedListBean.DatabodyBean) items.get(position);

                // The cover is center-cropped first and then given corners of radius 5, so the
                // rounding follows the final visible bounds. dontAnimate means a recycled holder
                // swaps images without a fade.
                com.bumptech.glide.Glide.with(context)
                        .load(bean.getCover())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                new RoundedCornerTransformation(context, 5)
                        })  // 圆角
                        .placeholder(R.mipmap.icon_plahcor_image)
                        .dontAnimate()
                        .into(viewHolder.cover);
                bindFeedCard(viewHolder, bean, position);
                break;
            }
            // Type 2 is the alternative card, built by AltFeedCardViewHolder, which shows the same
            // cover image twice.
            case 2: {
                AltFeedCardViewHolder viewHolder = (AltFeedCardViewHolder) holder;
                final NewFeedListBean.DatabodyBean bean = (NewFeedListBean.DatabodyBean) items.get(position);

                // cover receives a processed version: blurred first, then center-cropped, then
                // rounded. realCover below gets the same URL without any transformation.
                com.bumptech.glide.Glide.with(context)
                        .load(bean.getCover())
                        .transform(
                                new jp.wasabeef.glide.transformations.BlurTransformation(context, 15, 15),
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                new RoundedCornerTransformation(context, 5)
                        )
                        .placeholder(R.mipmap.icon_plahcor_image)
                        .dontAnimate()
                        .into(viewHolder.cover);

                com.bumptech.glide.Glide.with(context)
                        .load(bean.getCover())
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_plahcor_image)
                        .into(viewHolder.realCover);
                // Text, counts and click handlers match the plain card except for the play area's
                // callback; see bindAltFeedCard.
                bindAltFeedCard(viewHolder, bean, position);
                break;
            }
            // Three-image ad. The whole item view is passed as clickable and the action button as
            // the creative view, so the SDK reports the two kinds of taps through different
            // callbacks.
            case TYPE_AD_GROUP_PIC: {
                final TTFeedAd ad = (TTFeedAd) items.get(position);

                // Can be clicked objects, such as large picture: Set to ImageView, MediaView
                List<View> clickViewList = new ArrayList<>();
                final GroupPicViewHolder viewHolder = (GroupPicViewHolder) holder;
                clickViewList.add(viewHolder.itemView);

                // Creative objects, such as download / details button
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(viewHolder.actionButton);

                // Registration is repeated on every bind, so a recycled holder is tied to the ad
                // now at this position. Only ordinary clicks are reported to analytics, tagged
                // group_pic; creative clicks and impressions do nothing here.
                ad.registerViewForInteraction((ViewGroup) viewHolder.itemView, clickViewList, creativeViewList, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        reportAdClick("group_pic");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                    }

                    @Override
                    public void onAdShow(TTFeedAd ad) {
                    }
                });
                // Set on every bind because a reused holder still carries the previous ad's title.
                viewHolder.title.setText(ad.getTitle());

                // The three images are loaded only when the list holds at least three entries;
                // with fewer, none of the three views is set. Each view is also skipped on its own
                // when its image is null or not valid.
                if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                    TTImage image1 = ad.getImageList().get(0);
                    TTImage image2 = ad.getImageList().get(1);
                    TTImage image3 = ad.getImageList().get(2);
                    if (image1 != null && image1.isValid()) {
                        query.id(viewHolder.image1).image(image1.getImageUrl());
                    }
                    if (image2 != null && image2.isValid()) {
                        query.id(viewHolder.image2).image(image2.getImageUrl());
                    }
                    if (image3 != null && image3.isValid()) {
                        query.id(viewHolder.image3).image(image3.getImageUrl());
                    }
                }
                // Runs after the views are registered and filled. It sets the action button's
                // text, or its download tracking, from the ad's interaction type.
                handleAdInteraction(ad, holder);
                break;
            }
            // Small-image ad. It uses the same registration as the three-image case, reported with
            // the tag small_pic, and shows only the first image in the list.
            case TYPE_AD_SMALL_PIC: {
                final TTFeedAd ad = (TTFeedAd) items.get(position);
                // Set the clickable view list.
                List<View> clickViewList = new ArrayList<>();
                final SmallPicViewHolder viewHolder = (SmallPicViewHolder) holder;
                clickViewList.add(viewHolder.itemView);

                // Set the creative view list. This list usually contains the button in the creative, such as "Call now", "Download" and "View Details".
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(viewHolder.actionButton);

                ad.registerViewForInteraction((ViewGroup) viewHolder.itemView, clickViewList, creativeViewList, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        reportAdClick("small_pic");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                    }

                    @Override
                    public void onAdShow(TTFeedAd ad) {
                    }
                });
                viewHolder.title.setText(ad.getTitle());
                // A null or empty image list leaves the image view untouched.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        query.id(viewHolder.image).image(image.getImageUrl());
                    }
                }
                handleAdInteraction(ad, holder);

                break;
            }
            // Large-image ad. It is identical to the small-image case apart from its layout and
            // the tag large_pic.
            case TYPE_AD_LARGE_PIC: {
                final TTFeedAd ad = (TTFeedAd) items.get(position);
                // Set the clickable view list.
                List<View> clickViewList = new ArrayList<>();
                final LargePicViewHolder viewHolder = (LargePicViewHolder) holder;
                clickViewList.add(viewHolder.itemView);

                // Set the creative view list. This list usually contains the button in the creative, such as "Call now", "Download" and "View Details".
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(viewHolder.actionButton);

                ad.registerViewForInteraction((ViewGroup) viewHolder.itemView, clickViewList, creativeViewList, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        reportAdClick("large_pic");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                    }

                    @Override
                    public void onAdShow(TTFeedAd ad) {
                    }
                });
                viewHolder.title.setText(ad.getTitle());
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        query.id(viewHolder.image).image(image.getImageUrl());
                    }
                }
                handleAdInteraction(ad, holder);
                break;
            }

            // Video ad, used for image modes 5 and 15. Instead of loading images, it places the
            // SDK's own ad view into videoContainer.
            case TYPE_AD_LARGE_VIDEO: {
                final TTFeedAd ad = (TTFeedAd) items.get(position);
                // Set the clickable view list.
                List<View> clickViewList = new ArrayList<>();
                final LargeVideoViewHolder viewHolder = (LargeVideoViewHolder) holder;
                clickViewList.add(viewHolder.itemView);

                // Set the creative view list. This list usually contains the button in the creative, such as "Call now", "Download" and "View Details".
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(viewHolder.actionButton);

                ad.registerViewForInteraction((ViewGroup) viewHolder.itemView, clickViewList, creativeViewList, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        reportAdClick("video");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                    }

                    @Override
                    public void onAdShow(TTFeedAd ad) {
                    }
                });

                viewHolder.title.setText(ad.getTitle());

                // videoContainer is null when the inflated layout has no view with that id, and
                // then nothing is attached.
                if (ad != null && viewHolder.videoContainer != null) {
                    View videoView = ad.getAdView(false, false);
                    // A View can have only one parent, and addView throws for one that already has
                    // a parent. So the ad view is first detached from any other parent and then
                    // attached here.
                    if (videoView != null && videoView.getParent() != viewHolder.videoContainer) {
                        if (videoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                        }
                        // Clears whatever an earlier ad left in this recycled container, so only
                        // the current ad's view remains.
                        viewHolder.videoContainer.removeAllViews();
                        viewHolder.videoContainer.addView(videoView);
                    }
                }
                handleAdInteraction(ad, holder);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list itself rather than a copy. Later addItems calls therefore append to the
     * caller's list, and that list must allow additions.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and refreshes every row, not only the inserted range.
     */
    public void addItems(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * For ads the type comes from getImageMode: 2 gives small image (12), 3 large image (13), 4
     * three images (11), 5 or 15 video (14), and anything else 99. For example, an ad with image
     * mode 4 becomes 11, inflates listitem_ad_group_pic and binds in the TYPE_AD_GROUP_PIC case.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        if (items.get(position) instanceof TTFeedAd) {
            TTFeedAd ad = (TTFeedAd) items.get(position);
            if (ad == null) {
                itemViewType = 99;
            } else if (ad.getImageMode() == 2) {
                itemViewType = TYPE_AD_SMALL_PIC;
            } else if (ad.getImageMode() == 3) {
                itemViewType = TYPE_AD_LARGE_PIC;
            } else if (ad.getImageMode() == 4) {
                itemViewType = TYPE_AD_GROUP_PIC;
            } else if (ad.getImageMode() == 5) {
                itemViewType = TYPE_AD_LARGE_VIDEO;
            } else if (ad.getImageMode() == 15) {
                itemViewType = TYPE_AD_LARGE_VIDEO;
            } else {
                // Item type with no ads and illegal materials
                itemViewType = 99;
            }
        } else {
            // Every item that is not a TTFeedAd is read as a DatabodyBean. Its type number is
            // returned unchanged, so a bean of type 2 gets AltFeedCardViewHolder and type 1 gets
            // FeedCardViewHolder.
            NewFeedListBean.DatabodyBean bean = (NewFeedListBean.DatabodyBean) items.get(position);
            itemViewType = bean.getType();
        }
        return itemViewType;
    }

    /**
     * Callbacks for card taps. Each receives the index the row had when it was last bound,
     * captured by the click handler at bind time.
     */
    public interface OnItemActionListener {
        /**
         * 播放视频事件
         */
        void onPlayClick(int position);

        /**
         * 分享视频事件
         */
        void onShareClick(int position);

        /**
         * 点赞视频事件
         */
        void onFavorClick(int position);

        /**
         * 进入视频详情事件
         */
        void onDetailClick(int position);

        void onCoverClick(int adapterPosition);
    }

    /**
     * 3图广告
     */
    class GroupPicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout imageGroup;
        private TextView title;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private TextView actionButton;

        /**
         * Looks up each child view once per inflated layout, so each bind only sets content.
         */
        public GroupPicViewHolder(View itemView) {
            super(itemView);
            imageGroup = itemView.findViewById(R.id.layout_image_group);
            title = itemView.findViewById(R.id.tv_listitem_ad_title);
            image1 = itemView.findViewById(R.id.iv_listitem_image1);
            image2 = itemView.findViewById(R.id.iv_listitem_image2);
            image3 = itemView.findViewById(R.id.iv_listitem_image3);
            actionButton = itemView.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * 大图广告
     */
    class LargePicViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private TextView actionButton;

        public LargePicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_listitem_ad_title);
            image = itemView.findViewById(R.id.iv_listitem_image);
            actionButton = itemView.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * 小图广告
     */
    class SmallPicViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private TextView actionButton;

        public SmallPicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_listitem_ad_title);
            image = itemView.findViewById(R.id.iv_listitem_image);
            actionButton = itemView.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * 大视频广告
     */
    class LargeVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the SDK-supplied video view; onBindViewHolder replaces its child on each bind when
         * a different view is returned.
         */
        private FrameLayout videoContainer;
        private TextView title;
        private TextView actionButton;

        public LargeVideoViewHolder(View itemView) {
            super(itemView);
            videoContainer = itemView.findViewById(R.id.iv_listitem_video);
            title = itemView.findViewById(R.id.tv_listitem_ad_title);
            actionButton = itemView.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * 卡片样式的视频推荐列表
     */
    class FeedCardViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView avatar;
        private final TextView author;
        private final TextView description;
        private final ImageView cover;
        private final TextView duration;
        private final TextView playCount;
        private final LinearLayout favorLayout;
        private final ImageView likeIcon;
        private final TextView favorCount;
        private final ImageView shareButton;
        private final LinearLayout playLayout;
        private final LinearLayout detailLayout;

        public FeedCardViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.cv_video_author_head);
            author = itemView.findViewById(R.id.tv_video_author_name);
            description = itemView.findViewById(R.id.tv_video_desc);
            cover = itemView.findViewById(R.id.iv_video_cover);
            duration = itemView.findViewById(R.id.tv_video_time);
            playCount = itemView.findViewById(R.id.tv_list_watch_count);
            favorLayout = itemView.findViewById(R.id.ll_layout_favor_click);
            likeIcon = itemView.findViewById(R.id.iv_user_like_video);
            favorCount = itemView.findViewById(R.id.tv_favor_counts);
            shareButton = itemView.findViewById(R.id.iv_feed_share_button);
            playLayout = itemView.findViewById(R.id.ar_play_video);
            detailLayout = itemView.findViewById(R.id.ll_feed_detail);

        }
    }

    /**
     * Has the same views as FeedCardViewHolder plus realCover. Here cover shows the blurred,
     * cropped and rounded image and realCover the untransformed one, both loaded in
     * onBindViewHolder.
     */
    class AltFeedCardViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView avatar;
        private final TextView author;
        private final TextView description;
        private final ImageView cover;
        private final ImageView realCover;
        private final TextView duration;
        private final TextView playCount;
        private final LinearLayout favorLayout;
        private final ImageView likeIcon;
        private final TextView favorCount;
        private final ImageView shareButton;
        private final LinearLayout playLayout;
        private final LinearLayout detailLayout;

        public AltFeedCardViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.cv_video_author_head);
            author = itemView.findViewById(R.id.tv_video_author_name);
            description = itemView.findViewById(R.id.tv_video_desc);
            cover = itemView.findViewById(R.id.iv_video_cover);
            realCover = itemView.findViewById(R.id.iv_video_real_cover);
            duration = itemView.findViewById(R.id.tv_video_time);
            playCount = itemView.findViewById(R.id.tv_list_watch_count);
            favorLayout = itemView.findViewById(R.id.ll_layout_favor_click);
            likeIcon = itemView.findViewById(R.id.iv_user_like_video);
            favorCount = itemView.findViewById(R.id.tv_favor_counts);
            shareButton = itemView.findViewById(R.id.iv_feed_share_button);
            playLayout = itemView.findViewById(R.id.ar_play_video);
            detailLayout = itemView.findViewById(R.id.ll_feed_detail);
        }
    }

    /**
     * Fills an alternative card from the bean. It matches bindFeedCard except that tapping
     * playLayout calls onDetailClick rather than onPlayClick.
     */
    @SuppressLint("SetTextI18n")
    private void bindAltFeedCard(RecyclerView.ViewHolder holder, NewFeedListBean.DatabodyBean bean, int position) {
        final AltFeedCardViewHolder viewHolder = (AltFeedCardViewHolder) holder;
        viewHolder.author.setText(bean.getNickname());

        // Counts above 10000 are shown in units of 万 (ten thousand) with one decimal. For example,
        // 12345 becomes 1.2345 and is formatted as 1.2, while 99999 rounds up to 10.0. Exactly
        // 10000 still prints in full. If formatting fails, the raw count is shown.
        if (bean.getCountOfPlay() > 10000) {
            try {
                String count = String.format(Locale.CHINA, "%.1f", bean.getCountOfPlay() / 10000.0);
                viewHolder.playCount.setText(count + "万次观看");
            } catch (Exception e) {
                viewHolder.playCount.setText(bean.getCountOfPlay() + "次观看");
            }
        } else {
            viewHolder.playCount.setText(bean.getCountOfPlay() + "次观看");
        }
        // The favor count uses the same scaling but only appends 万, without the viewing suffix, so
        // 25000 shows 2.5万.
        if (bean.getCountOfFavor() > 10000) {
            try {
                String count = String.format(Locale.CHINA, "%.1f", bean.getCountOfFavor() / 10000.0);
                viewHolder.favorCount.setText(count + "万");
            } catch (Exception e) {
                viewHolder.favorCount.setText(bean.getCountOfFavor() + "");
            }
        } else {
            viewHolder.favorCount.setText(bean.getCountOfFavor() + "");
        }
        // The description prefers des, then title, and hides the view when both are empty. It is
        // made visible again explicitly because an earlier bind may have hidden this recycled
        // holder's view.
        if (!TextUtils.isEmpty(bean.getDes())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(bean.getDes());
        } else if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(bean.getTitle());
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
        // Builds mm:ss from a duration in seconds, padding both parts to two digits. For example,
        // 75 gives 1 and 15, shown as 01:15; 605 gives 10 and 5, shown as 10:05; 9 shows 00:09.
        // Minutes above 99 print in full, so 6000 shows 100:00.
        int minute = bean.getDuration() / 60;
        int seconds = bean.getDuration() % 60;
        if (minute >= 1) {
            if (minute >= 10) {
                if (seconds > 9) {
                    viewHolder.duration.setText(minute + ":" + seconds);
                } else {
                    viewHolder.duration.setText(minute + ":0" + seconds);
                }
            } else {
                if (seconds > 9) {
                    viewHolder.duration.setText("0" + minute + ":" + seconds);
                } else {
                    viewHolder.duration.setText("0" + minute + ":0" + seconds);
                }
            }
        } else {
            if (seconds > 9) {
                viewHolder.duration.setText("00:" + seconds);
            } else {
                viewHolder.duration.setText("00:0" + seconds);
            }
        }
        // Only the values 1 and 0 set the icon; any other value leaves the icon the holder showed
        // before.
        switch (bean.getFavored()) {
            case 1:
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_like);
                break;
            case 0:
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_un_like);
                break;
        }
        // 加载作者头像
        com.bumptech.glide.Glide.with(context).load(bean.getAvatar())
                .placeholder(R.mipmap.icon_plahcor_head_image)
                .dontAnimate()
                .into(viewHolder.avatar);

        // 点赞按钮事件
        viewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFavorClick(position);
            }
        });
        // 分享按钮事件
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(position);
            }
        });
        // 播放按钮事件
        viewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailClick(position);
            }
        });
        // 视频封面事件
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCoverClick(position);
            }
        });
    }

    /**
     * Fills a plain card from the bean: author, play and favor counts, description, duration,
     * favor icon and avatar. It then attaches four click handlers that report the bound position.
     */
    @SuppressLint("SetTextI18n")
    private void bindFeedCard(RecyclerView.ViewHolder holder, NewFeedListBean.DatabodyBean bean, int position) {
        final FeedCardViewHolder viewHolder = (FeedCardViewHolder) holder;
        viewHolder.author.setText(bean.getNickname());

        if (bean.getCountOfPlay() > 10000) {
            try {
                String count = String.format(Locale.CHINA, "%.1f", bean.getCountOfPlay() / 10000.0);
                viewHolder.playCount.setText(count + "万次观看");
            } catch (Exception e) {
                viewHolder.playCount.setText(bean.getCountOfPlay() + "次观看");
            }
        } else {
            viewHolder.playCount.setText(bean.getCountOfPlay() + "次观看");
        }
        if (bean.getCountOfFavor() > 10000) {
            try {
                String count = String.format(Locale.CHINA, "%.1f", bean.getCountOfFavor() / 10000.0);
                viewHolder.favorCount.setText(count + "万");
            } catch (Exception e) {
                viewHolder.favorCount.setText(bean.getCountOfFavor() + "");
            }
        } else {
            viewHolder.favorCount.setText(bean.getCountOfFavor() + "");
        }
        if (!TextUtils.isEmpty(bean.getDes())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(bean.getDes());
        } else if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(bean.getTitle());
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
        // Uses the same duration rule as bindAltFeedCard; for example, 59 seconds shows 00:59 and
        // 600 shows 10:00.
        int minute = bean.getDuration() / 60;
        int seconds = bean.getDuration() % 60;
        if (minute >= 1) {
            if (minute >= 10) {
                if (seconds > 9) {
                    viewHolder.duration.setText(minute + ":" + seconds);
                } else {
                    viewHolder.duration.setText(minute + ":0" + seconds);
                }
            } else {
                if (seconds > 9) {
                    viewHolder.duration.setText("0" + minute + ":" + seconds);
                } else {
                    viewHolder.duration.setText("0" + minute + ":0" + seconds);
                }
            }
        } else {
            if (seconds > 9) {
                viewHolder.duration.setText("00:" + seconds);
            } else {
                viewHolder.duration.setText("00:0" + seconds);
            }
        }
        switch (bean.getFavored()) {
            case 1:
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_like);
                break;
            case 0:
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_feed_un_like);
                break;
        }
        // 加载作者头像
        com.bumptech.glide.Glide.with(context).load(bean.getAvatar())
                .placeholder(R.mipmap.icon_plahcor_head_image)
                .dontAnimate()
                .into(viewHolder.avatar);

        // 点赞按钮事件
        viewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFavorClick(position);
            }
        });
        // 分享按钮事件
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(position);
            }
        });
        // 播放按钮事件
        viewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPlayClick(position);
            }
        });
        // 视频封面事件
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCoverClick(position);
            }
        });
    }

    // 上报点击事件
    private void reportAdClick(String type) {
        // Builds the Umeng event ClickNewsfeedAd with the current user id and the layout tag
        // passed by the ad listener, such as small_pic.
        Map<String, String> params = new HashMap<>();
        params.put("ad_user_id", UserUtils.getUserId(context));
        params.put("ad_type", type);
        MobclickAgent.onEvent(context, "ClickNewsfeedAd", params);
    }

    /**
     * Holder for type 99. onBindViewHolder has no case for it, so it keeps the inflated empty
     * layout.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Chooses the action button's role from the ad's interaction type. Values 2 or 3 show 查看详情
     * (view details), 4 sets up app-download tracking, 5 shows 立即拨打 (call now), and any other
     * value only shows a short toast. Only the four ad holder types are matched; any other
     * holder's views are left unchanged.
     */
    public void handleAdInteraction(TTFeedAd ad, RecyclerView.ViewHolder holder) {
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                if (holder instanceof FeedAdapter.LargeVideoViewHolder) {
                    ((FeedAdapter.LargeVideoViewHolder) holder).actionButton.setText("查看详情");
                } else if (holder instanceof FeedAdapter.GroupPicViewHolder) {
                    ((FeedAdapter.GroupPicViewHolder) holder).actionButton.setText("查看详情");
                } else if (holder instanceof FeedAdapter.LargePicViewHolder) {
                    ((FeedAdapter.LargePicViewHolder) holder).actionButton.setText("查看详情");
                } else if (holder instanceof FeedAdapter.SmallPicViewHolder) {
                    ((FeedAdapter.SmallPicViewHolder) holder).actionButton.setText("查看详情");
                }

                break;
            case 4:
                // The SDK is given an Activity only when the adapter was built with one; otherwise
                // this step is skipped.
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                if (holder instanceof FeedAdapter.LargeVideoViewHolder) {

                    bindDownloadListener(ad, holder, ((FeedAdapter.LargeVideoViewHolder) holder).actionButton);
                } else if (holder instanceof FeedAdapter.GroupPicViewHolder) {

                    bindDownloadListener(ad, holder, ((FeedAdapter.GroupPicViewHolder) holder).actionButton);
                } else if (holder instanceof FeedAdapter.LargePicViewHolder) {

                    bindDownloadListener(ad, holder, ((FeedAdapter.LargePicViewHolder) holder).actionButton);
                } else if (holder instanceof FeedAdapter.SmallPicViewHolder) {

                    bindDownloadListener(ad, holder, ((FeedAdapter.SmallPicViewHolder) holder).actionButton);
                }

                initDownloadStatus(holder, ad);
                break;
            case 5:
                if (holder instanceof FeedAdapter.LargeVideoViewHolder) {
                    ((FeedAdapter.LargeVideoViewHolder) holder).actionButton.setText("立即拨打");
                } else if (holder instanceof FeedAdapter.GroupPicViewHolder) {
                    ((FeedAdapter.GroupPicViewHolder) holder).actionButton.setText("立即拨打");
                } else if (holder instanceof FeedAdapter.LargePicViewHolder) {
                    ((FeedAdapter.LargePicViewHolder) holder).actionButton.setText("立即拨打");
                } else if (holder instanceof FeedAdapter.SmallPicViewHolder) {
                    ((FeedAdapter.SmallPicViewHolder) holder).actionButton.setText("立即拨打");
                }
                break;
            // The toast appears on each bind of such an ad, including when scrolling brings the
            // row back.
            default:
                Toast.makeText(context, "交互类型异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initDownloadStatus(RecyclerView.ViewHolder holder, TTFeedAd ad) {
        ad.getDownloadStatusController();
    }

    /**
     * Creates a fresh listener for this bind, registers it on the ad and records it as the
     * holder's current listener, replacing any earlier one. When the holder is recycled for
     * another ad, the old ad keeps its old listener. That listener's isCurrent check then fails,
     * so it no longer writes into a button that now shows a different ad.
     */
    private void bindDownloadListener(final TTFeedAd ad, RecyclerView.ViewHolder holder, final TextView actionButton) {
        // Each callback turns the SDK's download state into button text: idle shows 开始下载, active a
        // percentage, paused 下载暂停, failed 重新下载, finished 点击安装 and installed 点击打开.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if(isCurrent()){
                    actionButton.setText("开始下载");
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if(isCurrent()){
                    // A non-positive total shows 0% and avoids dividing a long by zero.
                    if (totalBytes <= 0L) {
                        actionButton.setText("下载中 0%");
                    } else {
                        // Integer percentage in long arithmetic. For example, 3,000,000 of
                        // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25, shown as 下载中 25%.
                        // The long multiply keeps byte counts above the int range from
                        // overflowing.
                        actionButton.setText("下载中 " + (currBytes * 100 / totalBytes) + "%");
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if(isCurrent()){
                    actionButton.setText("下载暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if(isCurrent()){
                    actionButton.setText("重新下载");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if(isCurrent()){
                    actionButton.setText("点击打开");
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if(isCurrent()){
                    actionButton.setText("点击安装");
                }
            }

            // 只有仍绑定在该ViewHolder上的监听器才更新按钮
            private boolean isCurrent() {
                // Compares by identity with the map entry for the captured holder. A newer bind on
                // the same holder replaces that entry, so this listener then returns false.
                TTAppDownloadListener holderDownloadListener = downloadListeners.get(holder);
                return holderDownloadListener == this;
            }
        };
        ad.setDownloadListener(downloadListener);
        // Overwrites any listener stored for this holder, which is what turns the previous
        // listener's isCurrent check false.
        downloadListeners.put(holder, downloadListener);
    }

}
