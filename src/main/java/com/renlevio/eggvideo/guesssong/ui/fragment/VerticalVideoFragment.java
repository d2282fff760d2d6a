/*
 * Plays a vertically paged feed of videos, one per screen, mixed with native ad items, and rewards
 * watching with a progress ring and a gold animation. The presenter loads batches of feed entries.
 * onVideoListLoaded appends each batch to mFeedList, either directly or, with "tt" ads enabled,
 * after loadAdFeed swaps an ad into it. The paging layout manager calls bindPage on first layout
 * and on every page change. bindPage finds the visible child's views, starts its video and wires
 * the tap, like, comment, share and completion handlers, while onPageRelease stops the old page
 * and sends watch reports. Playback, the wake lock and the shared RxTimer are coordinated through
 * flags (mCanPlay, mManualPaused, mPausedByUser, mResumeNeedsPlay) set by lifecycle callbacks and
 * by pauseVideo/resumeVideo.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.FeedV2Bean;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.adapter.VideoFeedAdapter;
import com.renlevio.eggvideo.guesssong.presenter.VideoListPresenter;
import com.renlevio.eggvideo.guesssong.helper.AdManagerHolder;
import com.renlevio.eggvideo.guesssong.ui.activity.BrushMainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.VideoSharePopup;
import com.renlevio.eggvideo.guesssong.ui.view.BangView;
import com.renlevio.eggvideo.guesssong.ui.view.DialogHelper;
import com.renlevio.eggvideo.guesssong.ui.view.GoldLayout;
import com.renlevio.eggvideo.guesssong.ui.view.LoveView;
import com.renlevio.eggvideo.guide.view.FixedVideoView;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.LongResultListener;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.RateTextCircularProgressBar;
import com.renlevio.eggvideo.utils.RxTimer;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VerticalVideoFragment extends BaseFragments implements VideoListPresenter.VideoListListener, VideoSharePopup.VideoShareListener {
    /**
     * Message code sent by the background burst thread in startProgressThread; mHandler turns each
     * one into a single spawnGold call on its own thread.
     */
    private static final int MSG_UPDATE_PROGRESS=100;
    /**
     * Only TYPE_ONE is compared in this class: in bindPage, entries whose type differs have their
     * video sized to the full screen.
     */
    private static final int TYPE_ONE=1;
    private static final int TYPE_TWO=2;
    private static final int TYPE_THREE=3;
    private static final String TAG="VerticalVideoFragment";

    /**
     * Preference flag. While it is false, initListener shows the swipe-up guide. It becomes true
     * on the first touch of either guide, so the guides appear only until then.
     */
    private static final String SHOW_FEED_GUIDE_KEY="show_feed_guide";
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Screen-on lock held while a video plays. It is taken and dropped through
     * acquireWakeLock/releaseWakeLock, and also directly in onResume and onPause.
     */
    private PowerManager.WakeLock mWakeLock;
    @BindView(R.id.love_view)
    LoveView mLoveView;
    private RateTextCircularProgressBar mProgressBar;
    private View mStartView;
    private GoldLayout mGoldLayout;
    @BindView(R.id.guide_slide_up)
    View mGuideSlideUp;
    @BindView(R.id.guide_favor)
    View mGuideFavor;
    @BindView(R.id.guide_income)
    View mGuideIncome;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Adapter position of the page bound last. It starts at 0, and onPageSelected ignores the
     * position it already holds, so onInitComplete is what binds the first page.
     */
    private int mCurrentPosition;
    /**
     * True once a favor report (type 1) has been sent for the current page. onPageSelected clears
     * it, so each visit to a page reports a favor at most once.
     */
    private boolean mFavorSent;
    /**
     * On-screen favor state of the current page. Taps on the like layout toggle it; a double tap
     * only sets it.
     */
    private boolean mFavored;
    /**
     * Favored flag the feed entry carried when the page was bound (1 means favored). setFavored
     * uses it to decide whether the stored count already includes this user's favor.
     */
    private int mFavoredState;
    /**
     * Favor count read from the entry at bind time, used as the base for every displayed like
     * count.
     */
    private int mFavorCount;
    private ViewPagerLayoutManager mLayoutManager;
    private VideoFeedAdapter mAdapter;
    private FixedVideoView mVideoView;
    private ImageView mThumbView;
    private ImageView mPlayIcon;
    private BangView mHeartView;
    private TextView mLikeCountView;
    private TextView mCommentView;
    private TextView mShareView;
    private VideoListPresenter mPresenter;
    /**
     * Position handled by the last onPageRelease. It starts at -1, so the first release always
     * runs, and a repeated callback for the same position is ignored.
     */
    private int mLastPosition=-1;
    private VideoSharePopup mShareDialog;
    private int mShareCount;
    private CommentDialogFragment mCommentDialog;
    private int mCommentCount;
    private TTAdNative mAdNative;
    private Handler mHandler;
    private int mProgressCounter;
    /**
     * Whether the gold progress ring runs. Server responses set it; it gates startProgressTimer
     * and the visibility of mStartView.
     */
    private boolean mShowGold=true;
    /**
     * Set by the completion listener. It turns startProgressTimer into a no-op and counts as a
     * full watch in onPageRelease. onPageSelected clears it.
     */
    private boolean mVideoCompleted;
    /**
     * Set once the layout manager reports its first layout, so resumeVideo never binds before the
     * RecyclerView has children.
     */
    private boolean mPageReady;
    /**
     * True when the latest down event completed a double tap. The delayed single-tap handler on
     * the video checks it and skips play/pause.
     */
    private boolean mLoveTriggered;
    /**
     * Set when the user pauses by tapping the video. It stops onPrepared and resumeVideo from
     * restarting playback, and makes onResume restart only when playback was running at pause
     * time.
     */
    private boolean mManualPaused;
    /**
     * Set in onPause only if the video was playing; onResume consumes it to restart playback.
     */
    private boolean mResumeNeedsPlay;
    /**
     * True from onPause until the end of the next onResume; onPrepared uses it to avoid starting
     * playback while the fragment is paused.
     */
    private boolean mPausedByUser;
    /**
     * Set when the user chooses to play on mobile data; while it is false, bindPage shows the
     * no-Wi-Fi dialog instead of binding.
     */
    private boolean mContinueOnMobile;
    /**
     * Backing list of the adapter. It holds FeedV2Bean.DatabodyBean entries and TTFeedAd items, so
     * most reads check for the ad type before casting to the feed type.
     */
    private List<Object> mFeedList=new ArrayList<>();
    /**
     * Latest batch, held while an ad request is pending; both ad callbacks append it to mFeedList.
     */
    private List<Object> mAdFeedBuffer=new ArrayList<>();
    /**
     * Cleared by pauseVideo and set by resumeVideo. While false, bindPage and onPrepared pause
     * instead of playing.
     */
    private boolean mCanPlay=true;
    /**
     * Both values are read from preferences in findViews. Only the "tt" type goes through ad
     * loading; any other type appends batches directly.
     */
    private boolean mAdsEnabled;
    private String mAdSdkType;
    /**
     * Copies of the previous down and up events, used for double-tap detection. MotionEvent.obtain
     * keeps them valid after the originals are recycled.
     */
    private MotionEvent mLastDownEvent;
    private MotionEvent mLastUpEvent;
    /**
     * 200 ms window. It is both the largest gap counted as a double tap and the delay before a
     * single tap on the video is handled, so a second tap can still cancel it.
     */
    private final int mDelayMs=200;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_vertical_video,container,false);
    }

    @Override
    protected void findViews() {

        // A Handler built without a looper binds to the calling thread's looper. Messages from the
        // burst thread therefore spawn gold there, and are skipped once the activity is gone or
        // finishing.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==MSG_UPDATE_PROGRESS){
                    if (mGoldLayout != null && getActivity() != null&&!getActivity().isFinishing()) {
                        mGoldLayout.spawnGold();
                    }
                }
            }
        };

        // Defaults when nothing is stored: ads enabled and ad type "tt".
        mAdsEnabled=(boolean)SpUtils.get(mContext,"feed_config",true);
        mAdSdkType=(String)SpUtils.get(mContext,"adSdk_config","tt");

        // Screen size in pixels, used to stretch videos whose type is not TYPE_ONE.
        WindowManager wm=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth=wm.getDefaultDisplay().getWidth();
        mScreenHeight=wm.getDefaultDisplay().getHeight();

        // The ad native object is created only for enabled "tt" ads. loadAdFeed runs only on that
        // same path, so mAdNative exists whenever it is used.
        if(mAdsEnabled) {
            switch (mAdSdkType) {
                case "tt":
                    mAdNative = AdManagerHolder.getAdManager(CBApp.getAppContext()).createAdNative(CBApp.getAppContext());
                    break;
            }
        }

        // A vertical pager showing one item per screen. The callbacks registered in initListener
        // drive binding and release.
        mLayoutManager=new ViewPagerLayoutManager(mContext,OrientationHelper.VERTICAL);
        mAdapter=new VideoFeedAdapter(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Starts two loads: the first batch of feed entries, and the watch-time setting that sets
        // mShowGold in onSeeVideoTimeLoaded.
        mPresenter = new VideoListPresenter(this);
        mPresenter.loadVideoList(mContext);
        mPresenter.loadSeeVideoTime(mContext);
        PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // FULL_WAKE_LOCK keeps the screen on while held, and ON_AFTER_RELEASE restarts the
            // user-activity timer on release so the screen does not go dark at once. The lock is
            // only created here.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |PowerManager.ON_AFTER_RELEASE, "WakeLock");
        }
    }

    @Override
    protected void initListener() {

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG,"onInitComplete");
                mPageReady=true;
                // First bind of the page at mCurrentPosition, which is 0 at this point.
                bindPage(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "onPageRelease position =" + position + " isNext=" + isNext);
                // Only the first release for a given position does any work.
                if(position!=mLastPosition){

                    // isNext chooses which attached RecyclerView child releasePage stops: child 0
                    // when moving forward, child 1 when moving back.
                    int index=0;
                    if(isNext){
                        index=0;
                    }else{
                        index=1;
                    }
                    // The gold timer stops on every release, whether or not the released item is
                    // an ad.
                    RxTimer.cancel();
                    mLastPosition=position;
                    if (position < mFeedList.size()) {
                        if(!(mFeedList.get(position) instanceof TTFeedAd)) {
                            FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(position);
                            // Sends a type-3 watch report when the video finished once or played
                            // past 3000 ms. For example, leaving at 2.5 s on the first play sends
                            // nothing, while leaving at 4 s sends the report. The position is read
                            // before releasePage stops the video.
                            if (mVideoCompleted || (mVideoView != null && mVideoView.getCurrentPosition() > 3000)) {
                                mPresenter.reportVideoWatch(mContext, feed.getId(), 3);
                            }
                            releasePage(index);
                            releaseWakeLock();
                            // Fires when the page ends un-favored but had been favored, either by
                            // the server (state 1) or by a report sent while on this page.
                            if ((mFavorSent && !mFavored)||(mFavoredState==1&&!mFavored)) {
                                mPresenter.reportVideoShare(mContext, feed.getId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "onPageSelected position=" + position + " isBottom=" + isBottom);
                if (position != mCurrentPosition) {
                    // Per-page state is reset before binding the new page; bindPage then sets
                    // mFavored and mFavoredState from the new entry.
                    mManualPaused=false;
                    mFavorSent=false;
                    bindPage(position);
                    mVideoCompleted=false;
                    // Prefetch: with 10 items, selecting position 8 gives 8 + 2 >= 10, which loads
                    // the next batch.
                    if(position + 2 >= mFeedList.size()&&mPresenter!=null) {
                        mPresenter.loadVideoList(mContext);
                    }
                    mCurrentPosition=position;
                }
            }
        });
        // The first guide swaps to the favor guide on any touch and stores the flag at once. Both
        // listeners return false, leaving the event unconsumed.
        if (!(Boolean) SpUtils.get(mContext, SHOW_FEED_GUIDE_KEY, false)) {
            mGuideSlideUp.setVisibility(View.VISIBLE);
            mGuideSlideUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mGuideSlideUp.setVisibility(View.GONE);
                    mGuideFavor.setVisibility(View.VISIBLE);
                    SpUtils.put(mContext, SHOW_FEED_GUIDE_KEY, true);
                    return false;
                }
            });
            mGuideFavor.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mGuideFavor.setVisibility(View.GONE);
                    SpUtils.put(mContext, SHOW_FEED_GUIDE_KEY, true);
                    return false;
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a video page, and only when it was playing at pause time or was paused by
        // the lifecycle rather than by a tap, and pauseVideo has not blocked playback.
        if(mCurrentPosition < mFeedList.size()){
            if(!(mFeedList.get(mCurrentPosition) instanceof TTFeedAd)) {
                if ((mResumeNeedsPlay || (mPausedByUser && !mManualPaused))
                        && mCanPlay && mVideoView != null && !mVideoView.isPlaying()) {
                    mVideoView.start();
                    if (mWakeLock != null && !mWakeLock.isHeld()) {
                        mWakeLock.acquire();
                    }
                    startProgressTimer();
                }
            }
        }
        // Both flags are cleared even if nothing restarted, so a later resume starts from clean
        // state.
        mResumeNeedsPlay = false;
        mPausedByUser = false;
    }

    @Override
    public void onPause() {
        // Set before any check, so onResume sees the lifecycle pause even when the feed is empty.
        mPausedByUser = true;
        if(mCurrentPosition < mFeedList.size()){
            if(!(mFeedList.get(mCurrentPosition) instanceof TTFeedAd)) {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mResumeNeedsPlay = true;
                    //重置翻金币计时器
                    RxTimer.cancel();
                }

                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if(mCurrentPosition < mFeedList.size()){
            if(!(mFeedList.get(mCurrentPosition) instanceof TTFeedAd)) {
                // Same report condition as in onPageRelease, applied to the page still on screen
                // when the fragment is destroyed.
                if ((mFavorSent && !mFavored)||(mFavoredState==1&&!mFavored)) {
                    FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(mCurrentPosition);
                    mPresenter.reportVideoShare(mContext, feed.getId());
                }
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.stopVideo();
                }
                if(mShareDialog!=null&&mShareDialog.isShowing()){
                    mShareDialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onVideoListLoaded(FeedV2Bean feedV2Bean) {
        if (feedV2Bean != null && feedV2Bean.getDatabody() != null) {

            // With "tt" ads, the batch waits in mAdFeedBuffer and is appended only after the ad
            // request answers. Otherwise it is appended right away. setItems always receives the
            // same mFeedList instance.
            if(mAdsEnabled) {
                switch (mAdSdkType) {
                    case "tt":
                        mAdFeedBuffer.clear();
                        mAdFeedBuffer.addAll(feedV2Bean.getDatabody());
                        loadAdFeed();
                        break;
                    default:
                        mFeedList.addAll(feedV2Bean.getDatabody());
                        mAdapter.setItems(mFeedList);
                        break;
                }
            }else{
                mFeedList.addAll(feedV2Bean.getDatabody());
                mAdapter.setItems(mFeedList);
            }
        }
    }

    @Override
    public void onSeeVideoLoaded(SeeVideoBean body) {
        // A show value of 1 enables the gold ring; any other value disables it.
        if(body.getDatabody().getShow()==1){
            mShowGold=true;
        }else{
            mShowGold=false;
        }
    }

    @Override
    public void onTaskGoldLoaded(TaskGoldBean body) {
        // A positive gold amount is shown by the host activity; mContext must be a
        // BrushMainActivity, or the cast throws.
        if(body.getDatabody().getGold()>0){
            ((BrushMainActivity)mContext).showLoading(body.getDatabody().getGold(),true);
        }
    }

    @Override
    public void onSeeVideoTimeLoaded(SeeVideoTimeBean body) {
        if(body.getDatabody().getShow()==1){
            mShowGold=true;
        }else{
            mShowGold=false;
        }
        // Refreshes the ring's container for the current page with the new mShowGold.
        updateStartView();
    }

    /**
     * Double-tap-to-like on raw touch events. Each down is compared with the previous up: a double
     * tap shows the love view and favors an unfavored video, but never unfavors it. Any other down
     * hides the love view and clears mLoveTriggered, which lets the delayed single-tap handler
     * run.
     */
    public void handleLoveTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Passes the previous up and the new down, so the gap is measured from the end of the
            // first tap to the start of the second.
            if (mLastUpEvent != null && mLastDownEvent != null && isDoubleTap(mLastUpEvent, event)) {
                mLoveTriggered = true;
                if (mLoveView != null) {
                    mLoveView.setVisibility(View.VISIBLE);
                }
                if (!mFavored) {
                    // Inside this branch mFavored was false, so the toggle always sets it to true.
                    mFavored = !mFavored;
                    setFavored(mFavored);
                }
            } else {
                if (mLoveView != null) {
                    mLoveView.setVisibility(View.GONE);
                }
                mLoveTriggered = false;
            }
            mLastDownEvent = MotionEvent.obtain(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mLastUpEvent = MotionEvent.obtain(event);
        }
    }

    //判断两次点击是否属于双击事件
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent secondDown) {
        boolean isDoubleTap = false;
        // Example: up at 1000 ms at (50,50), down at 1150 ms at (110,120). The gap of 150 is at
        // most 200; dx=-60 and dy=-70 give 3600+4900=8500, which is below 10000, so this counts as
        // a double tap within 100 px.
        long timeDelta = secondDown.getEventTime() - firstDown.getEventTime();
        if (timeDelta <= mDelayMs) {
            int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            if (deltaX * deltaX + deltaY * deltaY < 100 * 100) {
                isDoubleTap = true;
            }
        }
        return isDoubleTap;
    }

    /**
     * 绑定ViewPage
     *
     * @param position 位置
     */
    public void bindPage(final int position) {
        // On mobile data the dialog is shown and nothing is bound; its continue button calls
        // bindPage again.
        if (NetworkUtils.isMobileNetwork(mContext) && !mContinueOnMobile) {
            showNoWifiDialog();
            return;
        }

        if(position < mFeedList.size()) {
            if(!(mFeedList.get(position) instanceof TTFeedAd)) {

                FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(position);

                // Views are read from child 0 of the RecyclerView, taken as the page being shown.
                View parentView = mRecyclerView.getChildAt(0);
                mHeartView = parentView.findViewById(R.id.like_heart);
                // Without a like_heart view, binding stops here and the other view fields keep
                // pointing at the previous page.
                if (mHeartView != null) {
                    mFavoredState = feed.getFavored();
                    if (mFavoredState == 1) {
                        mHeartView.setSelected(true);
                        mFavored = true;
                    } else {
                        mHeartView.setSelected(false);
                        mFavored = false;
                    }
                } else {
                    return;
                }

                mVideoView = parentView.findViewById(R.id.video_view);
                mThumbView = parentView.findViewById(R.id.img_thumb);
                if (feed.getType() != TYPE_ONE) {
                    mVideoView.setDisplaySize(mScreenWidth, mScreenHeight);
                }
                mPlayIcon = parentView.findViewById(R.id.img_play);
                // Playback starts at once. If isPlaying is still false afterwards, the prepared
                // listener below starts the wake lock and timer.
                mVideoView.start();
                mProgressBar = parentView.findViewById(R.id.rate_progress_bar);
                // The ring shows the static BrushMainActivity.currentPageIndex, so progress
                // carries over from the previous page.
                mProgressBar.setProgress(BrushMainActivity.currentPageIndex);

                if (mVideoView.isPlaying()) {
                    if(!mCanPlay){
                        mVideoView.pause();
                        //重置翻金币计时器
                        RxTimer.cancel();
                    }else{
                        acquireWakeLock();
                        startProgressTimer();
                    }
                }

                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //目的是视频控件加载后重新开始
                        mVideoView.start();
                        // Same conditions as in onResume: playback is not blocked by pauseVideo,
                        // not paused by a tap, and not in a lifecycle pause.
                        if (mCanPlay&&!mManualPaused&&!mPausedByUser) {
                            acquireWakeLock();
                            startProgressTimer();
                        }else {
                            mVideoView.pause();
                            //重置翻金币计时器
                            RxTimer.cancel();
                        }
                    }
                });

                mGoldLayout = parentView.findViewById(R.id.gold_layout);
                mStartView = parentView.findViewById(R.id.rl_start);
                updateStartView();

                View likeLayout = parentView.findViewById(R.id.like_layout);
                mCommentView = parentView.findViewById(R.id.tv_comment);
                mShareView = parentView.findViewById(R.id.tv_share);
                mLikeCountView = parentView.findViewById(R.id.like_number);

                mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Any info event fades the thumbnail out while playback is allowed;
                        // returning false leaves the event unhandled.
                        if (mCanPlay) {
                            mThumbView.animate().alpha(0).setDuration(200).start();
                        }
                        return false;
                    }
                });


                mFavorCount = feed.getCountOfFavor();
                showLikeCount(mFavorCount);
                // After the delay, a tap on a playing video pauses it, shows the play icon, stops
                // the timer, drops the wake lock and marks a manual pause. A tap on a paused video
                // does the reverse.
                mVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 延迟处理点击事件。延迟完成后，如果是双击事件，则不再处理
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mLoveTriggered && getActivity() != null && !getActivity().isFinishing()) {
                                    if (mVideoView.isPlaying()) {
                                        mPlayIcon.animate().alpha(1).start();
                                        mVideoView.pause();
                                        //重置翻金币计时器
                                        RxTimer.cancel();
                                        releaseWakeLock();
                                        mManualPaused=true;
                                    } else {
                                        mPlayIcon.animate().alpha(0).start();
                                        mVideoView.start();
                                        startProgressTimer();
                                        acquireWakeLock();
                                        mManualPaused=false;
                                    }
                                }
                            }
                        }, mDelayMs);
                    }
                });

                likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like layout toggles both ways, unlike the double tap, which only
                        // favors.
                        mFavored = !mFavored;
                        setFavored(mFavored);
                    }
                });

                mCommentCount = feed.getCountOfComment();
                updateCommentCount();
                mCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog(position);
                    }
                });

                mShareCount = feed.getCountOfShare();
                updateShareCount();
                mShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ClickUtil.isFastClick drops rapid repeat taps, so a burst of taps opens
                        // one popup.
                        if (!ClickUtil.isFastClick()) {
                            showShareDialog(position);
                        }
                    }
                });

                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restarting in the completion listener loops the video. mVideoCompleted
                        // then keeps startProgressTimer idle, so the ring advances only during the
                        // first play-through of a visit.
                        mVideoView.start();
                        //重置翻金币计时器
                        RxTimer.cancel();
                        mVideoCompleted = true;
                    }
                });
            }
        }
    }

    public void pauseVideo(){
        Log.e("jdoe","pausePlay---");
        // Blocks automatic restarts from bindPage and onPrepared until resumeVideo runs.
        mCanPlay=false;
        if(mCurrentPosition < mFeedList.size()) {
            if (!(mFeedList.get(mCurrentPosition) instanceof TTFeedAd) && (mVideoView != null && mVideoView.isPlaying())) {
                Log.e("jdoe", "pausePlay-1--");
                mVideoView.pause();

                //重置翻金币计时器
                RxTimer.cancel();

                releaseWakeLock();
            }
        }
    }

    public void resumeVideo(){
        mCanPlay=true;
        // Resuming rebinds the whole page, which restarts the video and reattaches its listeners.
        // This is skipped before the first layout and after a tap-pause.
        if(!mManualPaused&&mPageReady) {
            bindPage(mCurrentPosition);
        }
    }

    /**
     * 释放page
     *
     * @param index 位置
     */
    private void releasePage(int index) {
        // Any exception while stopping the old page is printed and swallowed, for example when no
        // child exists at index.
        try{
            if(mCurrentPosition < mFeedList.size()) {

                if(!(mFeedList.get(mLastPosition) instanceof TTFeedAd)) {

                    View parentView = mRecyclerView.getChildAt(index);
                    //video
                    FixedVideoView videoView = parentView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.stopVideo();
                        ImageView imgThumb = parentView.findViewById(R.id.img_thumb);
                        ImageView imgPlay = parentView.findViewById(R.id.img_play);
                        // The thumbnail is made opaque and the play icon hidden, so the page looks
                        // unplayed when it is scrolled back into view.
                        imgThumb.animate().alpha(1).start();
                        imgPlay.animate().alpha(0).start();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //点赞
    private void setFavored(boolean isFavored) {
        // Example with count 41: if the entry was unfavored (state 0), favoring shows 42 and
        // unfavoring shows 41. If it was favored (state 1), unfavoring shows 40 and favoring again
        // shows 41.
        if(mCurrentPosition < mFeedList.size()) {
            FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(mCurrentPosition);
            if (isFavored) {
                if (mHeartView != null) {
                    mHeartView.setSelected(true);
                    mHeartView.playLikeAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                    });
                }
                // The report and the stored +1 happen once per visit. A later rebind reads favored
                // 1 and count 42, so the favor is not counted twice.
                if (!mFavorSent) {
                    mPresenter.reportVideoWatch(mContext, feed.getId(), 1);
                    feed.setCountOfFavor(mFavorCount + 1);
                    mFavorSent = true;
                }
                feed.setFavored(1);
                if (mFavoredState != 1) {
                    showLikeCount(mFavorCount + 1);
                } else {
                    showLikeCount(mFavorCount);
                }
            } else {
                // Unfavoring sends no report here; onPageRelease and onDestroy handle a page that
                // ends un-favored.
                feed.setFavored(0);
                if (mHeartView != null) {
                    mHeartView.setSelected(false);
                }
                if (mFavoredState == 1) {
                    showLikeCount(mFavorCount - 1);
                } else {
                    showLikeCount(mFavorCount);
                }
            }
        }
    }

    private void showLikeCount(int count) {
        // Counts of 0 or less leave the text unchanged. From 10000 upward the count is shown in
        // tens of thousands with one decimal and a "w" suffix: 12345 becomes "1.2w". Locale.CHINA
        // keeps '.' as the decimal separator.
        if (count > 0 && mLikeCountView != null) {
            if (count >= 10000) {
                try {
                    String value = String.format(Locale.CHINA, "%.1f", (double) count / 10000);
                    mLikeCountView.setText(value + "w");
                } catch (Exception e) {
                    mLikeCountView.setText(String.valueOf(count));
                }
            } else {
                mLikeCountView.setText(String.valueOf(count));
            }
        }
    }

    //显示分享弹窗
    private void showShareDialog(int position) {
        if (position < mFeedList.size()) {
            FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(position);
            // The popup gets the user's nickname and the entry's id, title and cover. Registering
            // this fragment routes a finished share to onFeedShared.
            mShareDialog = new VideoSharePopup(mContext, "http://h5.example/fedShare/?", UserInfoManager.getInstance().getUserInfo().getNickname(), feed.getId(), feed.getTitle(), feed.getCover());
            mShareDialog.setOnShareDoneListener(this);
            mShareDialog.hideExtraViews();
            mShareDialog.showPopupWindow();
        }
    }

    //显示评论弹窗
    private void showCommentDialog(int position) {
        if (position < mFeedList.size()) {
            if(!(mFeedList.get(position) instanceof TTFeedAd)) {
                FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(position);
                mCommentDialog = CommentDialogFragment.newInstance(feed.getId(), feed.getCountOfComment());
                // The callback body is empty, so mCommentCount keeps the value read at bind time.
                mCommentDialog.setCallback(new CommentDialogFragment.CommentCountListener() {
                    @Override
                    public void onCountChanged(int count) {

                    }
                });
                // Needs an attached activity, since getActivity() is dereferenced.
                mCommentDialog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }

    private void acquireWakeLock() {
        // The isHeld checks keep acquire and release paired; acquire without a timeout holds the
        // lock until release.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public void onFeedShared(String channelType) {
        // A finished share requests the task gold (handled in onTaskGoldLoaded), bumps the
        // displayed and stored share count, and sends a type-2 watch report, all for the page at
        // mCurrentPosition.
        if(mCurrentPosition < mFeedList.size()) {
            mPresenter.loadTaskGold(mContext);
            mShareCount++;
            updateShareCount();
            FeedV2Bean.DatabodyBean feed = (FeedV2Bean.DatabodyBean) mFeedList.get(mCurrentPosition);
            feed.setCountOfShare(mShareCount);
            mPresenter.reportVideoWatch(mContext, feed.getId(), 2);
        }
    }

    public void updateCommentCount(){
        // Same formatting as showLikeCount, except that zero and negative counts are also written
        // out.
        if (mCommentCount >= 10000) {
            try {
                String value = String.format(Locale.CHINA, "%.1f", (double) mCommentCount / 10000);
                mCommentView.setText(value + "w");
            } catch (Exception e) {
                mCommentView.setText(String.valueOf(mCommentCount));
            }
        } else {
            mCommentView.setText(String.valueOf(mCommentCount));
        }
    }

    public void updateShareCount(){
        if (mShareCount >= 10000) {
            try {
                String value = String.format(Locale.CHINA, "%.1f", (double) mShareCount / 10000);
                mShareView.setText(value + "w");
            } catch (Exception e) {
                mShareView.setText(String.valueOf(mShareCount));
            }
        } else {
            mShareView.setText(String.valueOf(mShareCount));
        }
    }

    private void loadAdFeed(){
        // Requests one feed ad with 640x320 images and deep-link support. On error, the batch is
        // appended without an ad. On success, the batch's last entry is replaced by the ad, so
        // each batch holds at most one ad, in its last slot.
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640,320)
                .setAdCount(1)
                .build();
        mAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"code="+i+" message="+s);
                //receive feed list exception
                mFeedList.addAll(mAdFeedBuffer);
                mAdapter.setItems(mFeedList);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

                // A null or empty ad list only shows a toast and returns.
                if (list == null || list.isEmpty()) {
                    ToastUtil.showSingleToast(mContext,"on FeedAdLoaded: ad is null!");
                    return;
                }
                mAdFeedBuffer.set(mAdFeedBuffer.size()-1,list.get(0));
                mFeedList.addAll(mAdFeedBuffer);
                mAdapter.setItems(mFeedList);
            }
        });
    }

    private void showNoWifiDialog() {
        DialogHelper.show(mContext, getActivity(), R.layout.dialog_video_no_wifi, 0.8f, 0.4f, Gravity.CENTER, false, false);
        View contentView = DialogHelper.getView();
        // Continue records the choice and retries the bind. Pause only closes the dialog, leaving
        // the page unbound until the next bind.
        contentView.findViewById(R.id.continue_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
                mContinueOnMobile = true;
                bindPage(mCurrentPosition);
            }
        });
        contentView.findViewById(R.id.pause_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContinueOnMobile = false;
                DialogHelper.dismiss();
            }
        });
    }

    private void startProgressTimer(){
        // Every 300 ms the static counter sets the ring and then increases, from 0 to 100. On the
        // next tick it is 101, which starts the gold burst, resets the ring to 0 and asks the
        // server whether to keep showing gold. From an empty ring this takes about 102 ticks,
        // roughly 30.6 s of playback. The previous schedule is cancelled first.
        if(!mVideoCompleted) {
            RxTimer.cancel();
            if (mShowGold) {
                RxTimer.scheduleRepeating(300, new LongResultListener() {
                    @Override
                    public void onResult(Long number) {

                        if (BrushMainActivity.currentPageIndex <= 100) {
                            mProgressBar.setProgress(BrushMainActivity.currentPageIndex++);
                        } else {
                            startProgressThread();
                            BrushMainActivity.currentPageIndex = 0;
                            mProgressBar.setProgress(BrushMainActivity.currentPageIndex);
                            //重新计时视频秒数
                            mPresenter.loadSeeVideo(mContext);
                        }
                    }
                });
            }
        }
    }

    private void startProgressThread(){
        // Burst: 80 messages, one every 10 ms, about 0.8 s in all; each one spawns a single gold
        // on the handler's thread. The counter is reset before the thread starts.
        mProgressCounter=0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mProgressCounter < 80) {
                        mProgressCounter++;
                        Thread.sleep(10);
                        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void updateStartView(){
        // Shows the ring's container only while gold is enabled; before the first bind there is no
        // view to update.
        if(mStartView!=null) {
            if (mShowGold) {
                mStartView.setVisibility(View.VISIBLE);
            } else {
                mStartView.setVisibility(View.GONE);
            }
        }
    }

    public void shareCurrent(){
            // Opens the share popup for the page at mCurrentPosition.
            showShareDialog(mCurrentPosition);
    }

    public void commentCurrent(){
            // Opens the comment dialog for the page at mCurrentPosition; ad pages are skipped.
            showCommentDialog(mCurrentPosition);
    }
}
