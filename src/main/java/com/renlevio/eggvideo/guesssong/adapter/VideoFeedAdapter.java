/*
 * Backs a vertical feed that mixes app video items with feed ads in one list of plain Objects.
 * getItemViewType sorts each entry into a view type, onCreateViewHolder inflates a matching holder
 * and onBindViewHolder fills it: video items get cover, avatar, text and a progress ring, while
 * ads are registered for click handling and given a label or download listener by
 * bindAdInteraction. Download listeners are recorded per holder so a recycled holder only reacts
 * to the ad it currently shows. The list is the caller's own, and setItems uses shownCount to
 * choose which notify call to send.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AQuery2;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.FeedV2Bean;
import com.renlevio.eggvideo.guesssong.ui.activity.BrushMainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.IncomeDetailActivity;
import com.renlevio.eggvideo.guide.view.FixedVideoView;
import com.renlevio.eggvideo.utils.RateTextCircularProgressBar;
import com.renlevio.eggvideo.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VideoFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Holds a mix of TTFeedAd and FeedV2Bean.DatabodyBean entries; any non-ad entry is cast to
     * DatabodyBean when bound, so an entry of another type throws ClassCastException.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Keys are held weakly, so a holder that is garbage collected drops its listener entry; each
     * put for the same holder replaces its earlier listener.
     */
    private Map<RecyclerView.ViewHolder, TTAppDownloadListener> holderDownloadListeners =
            new WeakHashMap<>();
    /**
     * AQuery helper built from the adapter's context; it loads the large-picture ad image.
     */
    private AQuery2 query;

    public VideoFeedAdapter(Context context) {
        this.context = context;
        query = new AQuery2(context);
    }

    /**
     * Item count last announced to the RecyclerView. The caller's list grows in place, so the
     * list itself cannot tell how many items it had before.
     */
    private int shownCount;

    /**
     * Keeps the caller's list reference rather than a copy. Items added since the last call are
     * announced as inserted. Otherwise, with six or more items only the last six positions are
     * notified; for example, with 10 items positions 4 to 9 are refreshed. With fewer than six
     * the whole list is refreshed.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        if (items.size() > shownCount) {
            notifyItemRangeInserted(shownCount, items.size() - shownCount);
        } else if (items.size() >= 6) {
            notifyItemRangeChanged(items.size() - 6, 6);
        } else {
            notifyDataSetChanged();
        }
        // Recorded after notifying so the next call compares against what the RecyclerView was
        // last told it shows.
        shownCount = items.size();
    }

    /**
     * View type ids for ads; 2 marks a non-ad video item and 99 an empty placeholder, both used as
     * bare literals below.
     */
    private static final int TYPE_AD_TEXT = 11;
    private static final int TYPE_AD_SMALL = 12;
    private static final int TYPE_AD_LARGE_PIC = 13;
    private static final int TYPE_AD_LARGE_VIDEO = 14;

    @Override
    public int getItemViewType(int position) {
        // Ads are classified by image mode: for example mode 5 maps to 14 (large video), while a
        // mode not in the switch, such as 2, falls out and returns 99, giving an empty
        // placeholder. Every non-ad entry returns 2 without further checks.
        if (items.get(position) instanceof TTFeedAd) {
            TTFeedAd ad = (TTFeedAd) items.get(position);
            if (ad == null) {
                return 99;
            }
            // image modes: 3 large picture, 5 and 15 video
            switch (ad.getImageMode()) {
                case 3:
                    return TYPE_AD_LARGE_PIC;
                case 5:
                case 15:
                    return TYPE_AD_LARGE_VIDEO;
            }
        } else {
            return 2;
        }
        return 99;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout; any unlisted type, including 99, reaches the default
        // branch and gets an empty holder.
        switch (viewType) {
            case TYPE_AD_LARGE_PIC:
                return new LargeImageAdHolder(LayoutInflater.from(context)
                        .inflate(R.layout.listitem_ad_large_pic, parent, false));
            case TYPE_AD_LARGE_VIDEO:
                return new LargeVideoAdHolder(LayoutInflater.from(context)
                        .inflate(R.layout.listitem_ad_large_video, parent, false));
            case 2:
                return new VideoItemHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_video, parent, false));
            default:
            case 99:
                return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.layout_video_empty_holder,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current list entry, so the holder casts below assume the
        // entry at this position has the same type as when the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2:
                VideoItemHolder videoHolder = (VideoItemHolder) holder;
                FeedV2Bean.DatabodyBean data = (FeedV2Bean.DatabodyBean) items.get(position);
                Glide.with(context)
                        .load(data.getCover())
                        .into(videoHolder.thumbView);
                // Only type 1 items are resized to the screen width; other items keep the
                // thumbnail size from the layout.
                if (data.getType() ==1) {
                    sizeVideoToScreen(data, videoHolder.thumbView);
                }
                // The item's endpoint becomes the video view's path; this bind calls nothing that
                // starts playback.
                videoHolder.videoView.setVideoPath(data.getEndPoint());
                Glide.with(context)
                        .load(data.getAvatar())
                        .dontAnimate()
                        .into(videoHolder.avatarView);
                videoHolder.authorView.setText("@"+data.getNickname());
                videoHolder.describeView.setText(data.getDes());
                // Progress comes from the static BrushMainActivity.currentPageIndex, so every
                // video item bound at the same moment shows the same value.
                videoHolder.progressBar.setProgress(BrushMainActivity.currentPageIndex);
                videoHolder.progressBar.setPrimaryColor(Color.parseColor("#ff4545"));
                videoHolder.progressBar.setMax(100);
                // The adapter itself is the click listener; onClick routes by view id.
                videoHolder.startButton.setOnClickListener(this);
                break;
            case TYPE_AD_LARGE_PIC:
                final TTFeedAd ad = (TTFeedAd) items.get(position);
                List<View> viewList = new ArrayList<>();
                final LargeImageAdHolder largeImageAdHolder =
                        (LargeImageAdHolder) holder;
                viewList.add(largeImageAdHolder.itemView);

                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(largeImageAdHolder.actionButton);

                // The whole item is registered as a clickable view and the action button as the
                // creative view; both click callbacks report with the tag 1.
                ad.registerViewForInteraction((ViewGroup) largeImageAdHolder.itemView, viewList, clickViewList,
                        new TTFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTFeedAd ttFeedAd) {
                                reportAdClick("1");
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTFeedAd ttFeedAd) {
                                reportAdClick("1");
                            }

                            @Override
                            public void onAdShow(TTFeedAd ttFeedAd) {

                            }
                        });

                largeImageAdHolder.titleView.setText(ad.getTitle());
                //数据渲染
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        // Only the first image of the ad is shown, and only when the SDK marks it
                        // valid; otherwise the image view is left untouched.
                        query.id(largeImageAdHolder.imageView).image(image.getImageUrl());
                    }
                }
                // Sets the action button for this ad; in a recycled holder this replaces the label
                // or listener left by the previous ad.
                bindAdInteraction(ad, holder);
                break;
            case TYPE_AD_LARGE_VIDEO:
                final TTFeedAd videoAd = (TTFeedAd) items.get(position);
                List<View> videoViews = new ArrayList<>();
                final LargeVideoAdHolder largeVideoAdHolder =
                        (LargeVideoAdHolder) holder;
                videoViews.add(largeVideoAdHolder.itemView);

                List<View> videoClickViews = new ArrayList<>();
                videoClickViews.add(largeVideoAdHolder.actionButton);

                // Same registration as the picture ad, but clicks are reported with the tag 2.
                videoAd.registerViewForInteraction((ViewGroup) largeVideoAdHolder.itemView, videoViews, videoClickViews,
                        new TTFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTFeedAd ttFeedAd) {
                                reportAdClick("2");
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTFeedAd ttFeedAd) {
                                reportAdClick("2");
                            }

                            @Override
                            public void onAdShow(TTFeedAd ttFeedAd) {

                            }
                        });

                largeVideoAdHolder.titleView.setText(videoAd.getTitle());
                if (videoAd != null && largeVideoAdHolder.container != null) {
                    // The SDK supplies the ad's video view; it is attached only when it has no
                    // parent, since Android lets a view have one parent and adding it elsewhere
                    // would throw IllegalStateException. removeAllViews first clears a view left
                    // from an earlier bind of this holder.
                    View adVideoView = videoAd.getAdView(false, false);
                    if (adVideoView != null && adVideoView.getParent() == null) {
                        largeVideoAdHolder.container.removeAllViews();
                        largeVideoAdHolder.container.addView(adVideoView);
                    }
                }
                bindAdInteraction(videoAd, holder);
                break;
            case 99:
                break;
        }
    }

    /**
     * Scales the given view to the full screen width while keeping the item's aspect ratio: for a
     * 720 by 1280 item on a 1080 pixel wide screen, height is 1080 * 1280 / 720 = 1920. Integer
     * arithmetic truncates any fraction, and the item's width must be nonzero or the division
     * throws ArithmeticException.
     */
    private void sizeVideoToScreen(FeedV2Bean.DatabodyBean item, View itemView) {

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        ViewGroup.LayoutParams thumbCoorParams = itemView.getLayoutParams();
        int videoWight = screenWidth;
        int videoHeight = videoWight * item.getHeight() / item.getWidth();
        thumbCoorParams.width = videoWight;
        thumbCoorParams.height = videoHeight;
        itemView.setLayoutParams(thumbCoorParams);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 大图模式
     */
    class LargeImageAdHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        /**
         * Receives the interaction label or download progress text from bindAdInteraction.
         */
        private TextView actionButton;

        public LargeImageAdHolder(View root) {
            super(root);
            titleView = root.findViewById(R.id.tv_listitem_ad_title);
            imageView = (ImageView) root.findViewById(R.id.iv_listitem_image);
            actionButton = (TextView) root.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * 视频模式
     */
    class LargeVideoAdHolder extends RecyclerView.ViewHolder {
        /**
         * Frame that receives the SDK's ad video view at bind time.
         */
        private FrameLayout container;
        private TextView titleView;
        private TextView actionButton;

        public LargeVideoAdHolder(View root) {
            super(root);
            container = root.findViewById(R.id.iv_listitem_video);
            titleView = root.findViewById(R.id.tv_listitem_ad_title);
            actionButton = root.findViewById(R.id.btn_listitem_creative);
        }
    }

    /**
     * Blank row for entries that map to type 99, so unrecognised ads still take a position in the
     * list.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the start button of a video item is handled; it opens IncomeDetailActivity, which
        // needs context to be a BaseActivity or the cast throws ClassCastException.
        switch (v.getId()){
            case R.id.rl_start:
                ((BaseActivity)context).openActivityWitchAnimation(IncomeDetailActivity.class);
                break;
        }
    }

    /**
     * Shows a report menu with six reason options and a cancel button; choosing any reason only
     * shows a confirmation toast, whatever the index. The context's theme is switched to
     * ActionSheetStyleiOS7 first so the sheet picks up that style, and context must be a
     * BaseActivity to supply its fragment manager.
     */
    private void showReportSheet() {
        //动态修改主题
        context.setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(context, ((BaseActivity) context).getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("色情低俗", "政治敏感", "疑似自我伤害", "广告诈骗", "侮辱谩骂", "其他内容")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        ToastUtil.showToast(CBApp.getAppContext(), "已举报");
                    }
                }).show();
    }

    /**
     * Sets the action button text or download listener for the ad's interaction type.
     */
    public void bindAdInteraction(final TTFeedAd ad, final RecyclerView.ViewHolder holder) {
        // Type 4 is the only case that binds a download listener and hands the SDK an Activity;
        // types 2 and 3 get a details label, 5 gets a call label, and any other type shows a toast
        // and leaves the button unchanged.
        final int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4:
                if (context instanceof Activity) {
                    // Only set when context is an Activity; with another context the SDK is given
                    // no Activity for the download.
                    ad.setActivityForDownloadApp((Activity) context);
                }
                if (holder instanceof LargeVideoAdHolder) {
                    final TextView actionButton = ((LargeVideoAdHolder) holder).actionButton;
                    bindDownloadListener(ad, holder, actionButton);
                } else if (holder instanceof LargeImageAdHolder) {
                    final TextView actionButton = ((LargeImageAdHolder) holder).actionButton;
                    bindDownloadListener(ad, holder, actionButton);
                }
                checkDownloadStatus(holder, ad);
                break;
            case 2:
            case 3:
                if (holder instanceof LargeVideoAdHolder) {
                    ((LargeVideoAdHolder) holder).actionButton.setText("查看详情");
                } else if (holder instanceof LargeImageAdHolder) {
                    ((LargeImageAdHolder) holder).actionButton.setText("查看详情");
                }
                break;
            case 5:
                if (holder instanceof LargeVideoAdHolder) {
                    ((LargeVideoAdHolder) holder).actionButton.setText("立即拨打");
                } else if (holder instanceof LargeImageAdHolder) {
                    ((LargeImageAdHolder) holder).actionButton.setText("立即拨打");
                }
                break;
            default:
                Toast.makeText(context, "交互类型异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkDownloadStatus(RecyclerView.ViewHolder holder, TTFeedAd ad) {
        ad.getDownloadStatusController();
    }

    private void bindDownloadListener(final TTFeedAd ad, final RecyclerView.ViewHolder holder, final TextView actionButton) {
        // A new listener is made on every bind, and each callback turns an SDK download event into
        // button text for its own holder.
        final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (isCurrentHolder()) {
                    actionButton.setText("开始下载");
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isCurrentHolder()) {
                    if (totalBytes <= 0L) {
                        actionButton.setText("下载中 0%");
                    } else {
                        // Integer percent from long math: 250 of 1000 bytes gives 25; the check
                        // above avoids dividing by a zero or unknown total.
                        actionButton.setText("下载中 " + (currBytes * 100 / totalBytes) + "%");
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (isCurrentHolder()) {
                    actionButton.setText("下载暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (isCurrentHolder()) {
                    actionButton.setText("重新下载");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (isCurrentHolder()) {
                    actionButton.setText("点击打开");
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (isCurrentHolder()) {
                    actionButton.setText("点击安装");
                }
            }

            // only update the button while this listener is still bound to the holder
            private boolean isCurrentHolder() {
                return holderDownloadListeners.get(holder) == this;
            }
        };

        // Registered with the ad first, then recorded as the holder's current listener, which
        // replaces and silences any listener from the holder's previous ad.
        ad.setDownloadListener(downloadListener);
        holderDownloadListeners.put(holder, downloadListener);
    }

    private void reportAdClick(String position) {

    }
    /**
     * Holder for a feed video item; thumbView is also the view resized by sizeVideoToScreen, and
     * startButton is the view whose id onClick matches.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        FixedVideoView videoView;

        ImageView playButton;
        TextView commentView;
        CircleImageView avatarView;
        TextView authorView;
        TextView describeView;
        RateTextCircularProgressBar progressBar;
        View startButton;

        public VideoItemHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.img_thumb);
            videoView = (FixedVideoView) itemView.findViewById(R.id.video_view);

            playButton = (ImageView) itemView.findViewById(R.id.img_play);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            describeView = (TextView) itemView.findViewById(R.id.tv_describe);
            progressBar = (RateTextCircularProgressBar) itemView.findViewById(R.id.rate_progress_bar);
            startButton = itemView.findViewById(R.id.rl_start);
        }

    }
}
