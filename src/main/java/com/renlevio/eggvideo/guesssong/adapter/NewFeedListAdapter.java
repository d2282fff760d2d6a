/*
 * Binds a video feed to rows that all use one layout, registered for view types 99, 2 and 1. Rows
 * of types 1 and 2 get a player with cover, URL and description, plus the author, play and favor
 * counts, duration and like state. Each player's callback links rows together. When playback
 * closes, it scrolls to the next row and starts that row's player. When playback is not active, it
 * records the item id and row position in static fields of MainActivity.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.view.CenteredImageSpan;
import com.renlevio.eggvideo.guesssong.ui.view.HorizontalVideoPlayer;
import com.renlevio.eggvideo.utils.NetworkUtils;

import cn.jzvd.JZVideoPlayer;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class NewFeedListAdapter extends BaseMultiItemQuickAdapter<NewFeedListBean.DatabodyBean, BaseViewHolder> {
    /**
     * Shared by every row's callback and overwritten on each lookup. It is null while the next
     * row's view is not bound.
     */
    HorizontalVideoPlayer nextPlayer;

    @Override
    protected void convert(BaseViewHolder helper, NewFeedListBean.DatabodyBean item) {
        bindFeedItem(helper, item);
    }

    public NewFeedListAdapter(List data) {
        super(data);
        // All three types map to the same layout, so the type only decides what bindFeedItem fills
        // in.
        addItemType(99, R.layout.layout_feed_item);
        addItemType(2, R.layout.layout_feed_item);
        addItemType(1, R.layout.layout_feed_item);
    }

    protected void bindFeedItem(BaseViewHolder helper, NewFeedListBean.DatabodyBean item) {
        // Types 1 and 2 bind the same way. Any other type, including 99, gets no data and keeps
        // whatever the inflated or recycled view already shows.
        switch (helper.getItemViewType()) {
            case 1:
                bindVideoPlayer(helper, item);
                bindFeedDetails(helper, item);
                break;
            case 2:
                bindVideoPlayer(helper, item);
                bindFeedDetails(helper, item);
                break;
        }
    }


    private void bindVideoPlayer(final BaseViewHolder helper, final NewFeedListBean.DatabodyBean item) {
        final HorizontalVideoPlayer videoPlayView = helper.getView(R.id.video_play_vew);

        com.bumptech.glide.Glide.with(mContext)
                .load(item.getCover())
                .dontAnimate()
                .into(videoPlayView.thumbImageView);

        videoPlayView.setUp(item.getEndPoint(), JZVideoPlayer.SCREEN_LAYOUT_NORMAL, item.getDes());


        // The overlays are shown again on every bind, because the callback below can hide them on
        // a view that is later reused.
        helper.setVisible(R.id.ll_feed_detail, true);
        helper.setVisible(R.id.time_and_count_layout, true);
        videoPlayView.setCallback(new HorizontalVideoPlayer.PlayerCallback() {

            @Override
            public void onPlayerClosed() {
                // Auto-advance happens only when the network is available and a next row exists.
                // At adapter position 4 of 5 items, 4 + 1 < 5 fails and nothing happens.
                if (NetworkUtils.isNetworkAvailable(mContext) && helper.getAdapterPosition() + 1 < getItemCount()) {
                    getRecyclerView().smoothScrollToPosition(helper.getAdapterPosition() + 1);
                    // getViewByPosition gives null when the target row is not bound yet, so the
                    // smooth scroll is followed by delayed retries.
                    nextPlayer = (HorizontalVideoPlayer) getViewByPosition(helper.getAdapterPosition() + 1, R.id.video_play_vew);
                    if (nextPlayer == null) {
                        // Retries after 500 ms with another scroll and lookup, then checks once
                        // more after another 500 ms. If the row is still missing, no video starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRecyclerView().smoothScrollToPosition(helper.getAdapterPosition() + 1);
                                nextPlayer = (HorizontalVideoPlayer) getViewByPosition(helper.getAdapterPosition() + 1, R.id.video_play_vew);
                                if (nextPlayer != null) {
                                    nextPlayer.startVideo();
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            nextPlayer = (HorizontalVideoPlayer) getViewByPosition(helper.getAdapterPosition() + 1, R.id.video_play_vew);
                                            if (nextPlayer != null) {
                                                nextPlayer.startVideo();
                                            }
                                        }
                                    }, 500);
                                }
                            }
                        }, 500);
                    } else {
                        nextPlayer.startVideo();
                    }

                }
            }

            @Override
            public void setPlaybackActive(boolean isPlaying) {
                // The detail and time overlays follow the flag: they are visible while it is true
                // and hidden while it is false.
                helper.setVisible(R.id.ll_feed_detail, isPlaying);
                helper.setVisible(R.id.time_and_count_layout, isPlaying);
                if (!isPlaying) {
                    // When playback is inactive and this item differs from pendingTag, the reward
                    // flag is reset and the tag moves to this item. The same item keeps its flag.
                    // In both cases sharedPlayCount takes this row's adapter position.
                    if (!TextUtils.equals(MainActivity.pendingTag, item.getId())) {
                        MainActivity.isRewardInProgress = false;
                        MainActivity.pendingTag = item.getId();
                    }
                    MainActivity.sharedPlayCount = helper.getAdapterPosition();
                }
            }
        });

    }


    private void bindFeedDetails(BaseViewHolder helper, final NewFeedListBean.DatabodyBean item) {
        helper.setText(R.id.tv_video_author_name, item.getNickname());

        // Counts above 10000 are shown in units of ten thousand with one decimal, so 123456
        // becomes 12.3 followed by 万. Exactly 10000 is shown as 10000. If formatting throws, the
        // plain count is shown. Favor counts below follow the same rule.
        if (item.getCountOfPlay() > 10000) {
            try {
                double playTimes = item.getCountOfPlay() / 10000.00;
                String value = String.format(Locale.CHINA, "%.1f", playTimes) + "万";
                helper.setText(R.id.tv_list_watch_count, value);
            } catch (Exception e) {
                helper.setText(R.id.tv_list_watch_count, item.getCountOfPlay() + "");
            }

        } else {
            helper.setText(R.id.tv_list_watch_count, item.getCountOfPlay() + "");
        }

        if (item.getCountOfFavor() > 10000) {
            try {
                double favorTimes = item.getCountOfFavor() / 10000.00;
                String value = String.format(Locale.CHINA, "%.1f", favorTimes) + "万";
                helper.setText(R.id.tv_favor_counts, value);
            } catch (Exception e) {
                helper.setText(R.id.tv_favor_counts, item.getCountOfFavor() + "");
            }

        } else {
            helper.setText(R.id.tv_favor_counts, item.getCountOfFavor() + "");
        }

        String videoDesc = item.getDes();
        // A null or empty description falls back to the title.
        if (TextUtils.isEmpty(videoDesc)) {
            videoDesc = item.getTitle();
        }

        // For hot items the text is VL, two spaces, then the description. The image span covers
        // characters 0 to 2, so the icon is drawn over the two-letter marker. The index comes from
        // a string without the spaces, but VL leads both strings, so it is 0 in each.
        if (item.getIsHot() == 1) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, R.drawable.ic_hot_play);
            spannableBuilder.append("VL" + "  " + videoDesc);
            String appendText = "VL" + videoDesc;
            int start = appendText.indexOf("VL");
            int end = start + "VL".length();
            spannableBuilder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_video_desc, spannableBuilder);
        } else {
            helper.setText(R.id.tv_video_desc, videoDesc);
        }
        // Splits the duration in seconds into minutes and seconds and pads each to two digits: 605
        // gives 10:05, 65 gives 01:05 and 9 gives 00:09. Minutes have no upper limit, so 6000
        // gives 100:00.
        int video_min = item.getDuration() / 60;
        int video_second = item.getDuration() % 60;
        if (video_min >= 1) {
            if (video_min >= 10) {
                if (video_second > 9) {
                    helper.setText(R.id.tv_video_time, video_min + ":" + video_second);
                } else {
                    helper.setText(R.id.tv_video_time, video_min + ":0" + video_second);
                }

            } else {
                if (video_second > 9) {
                    helper.setText(R.id.tv_video_time, "0" + video_min + ":" + video_second);

                } else {
                    helper.setText(R.id.tv_video_time, "0" + video_min + ":0" + video_second);
                }

            }

        } else {
            if (video_second > 9) {
                helper.setText(R.id.tv_video_time, "00:" + video_second);
            } else {
                helper.setText(R.id.tv_video_time, "00:0" + video_second);
            }
        }
        // Only favored values 0 and 1 set the icon. Any other value keeps the image already on the
        // view.
        switch (item.getFavored()) {
            case 0: {
                helper.setImageResource(R.id.iv_user_like_video, R.mipmap.icon_feed_un_like);
                break;
            }
            case 1: {
                helper.setImageResource(R.id.iv_user_like_video, R.mipmap.icon_feed_like);
                break;
            }
            default:
                break;
        }
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.icon_plahcor_head_image)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.cv_video_author_head));

        // Registers the favor, share and report views for child clicks, so the adapter's
        // item-child click listener receives them.
        helper.addOnClickListener(R.id.ll_layout_favor_click);
        helper.addOnClickListener(R.id.iv_feed_share_button);
        helper.addOnClickListener(R.id.iv_feed_report);
    }
}
