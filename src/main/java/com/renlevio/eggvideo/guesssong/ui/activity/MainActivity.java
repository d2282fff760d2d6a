/*
 * Runs the main screen. A bottom tab bar drives FragmentSwitcher to swap fragments in fl_content.
 * A shared static video player is paused and resumed as tabs change and as the activity leaves and
 * returns to the foreground. onCreate asks for storage and phone-state permissions, wires the
 * tabs, shows fragment 0, then starts a version check and a watch-time query through two
 * presenters whose callbacks land back here. A repeating RxTimer fills a circular progress bar,
 * and each time it passes 100 it reports a watched video. The reply decides whether the red-packet
 * reward animation plays and whether the timer may be started again.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.broadcast.BroadcastHelper;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;
import com.renlevio.eggvideo.guesssong.callback.LifecycleListener;
import com.renlevio.eggvideo.guesssong.callback.TaskHost;
import com.renlevio.eggvideo.guesssong.presenter.FeedListPresenter;
import com.renlevio.eggvideo.guesssong.presenter.SeeVideoPresenter;
import com.renlevio.eggvideo.guesssong.presenter.UpdateVersionPresenter;
import com.renlevio.eggvideo.guesssong.ui.fragment.FragmentSwitcher;
import com.renlevio.eggvideo.guesssong.ui.fragment.HomeFragment;
import com.renlevio.eggvideo.guesssong.ui.fragment.VideoListFragment;
import com.renlevio.eggvideo.guesssong.ui.view.HorizontalVideoPlayer;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.im.MPermissionUtil;
import com.renlevio.eggvideo.receiver.NetWorkStateReceiver;
import com.renlevio.eggvideo.utils.ActivityStack;
import com.renlevio.eggvideo.utils.ForceExitReceiver;
import com.renlevio.eggvideo.utils.LongResultListener;
import com.renlevio.eggvideo.utils.RateTextCircularProgressBar;
import com.renlevio.eggvideo.utils.RxTimer;
import com.renlevio.eggvideo.utils.permission.PermissionDenied;
import com.renlevio.eggvideo.utils.permission.PermissionGranted;
import com.renlevio.eggvideo.utils.permission.PermissionHelper;
import com.renlevio.eggvideo.utils.permission.PermissionNeverAsk;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 功能描述：主页面
 * <p>
 */
public class MainActivity extends BaseActivity implements SeeVideoPresenter.SeeVideoView, UpdateVersionPresenter.UpdateVersionCallback, TaskHost {
    /**
     * Each child of this bar must be a RelativeLayout with its icon at child 0 and its label at
     * child 1, because the click listeners in initBottomTabs cast those children directly.
     */
    @BindView(R.id.llBottom)
    RelativeLayout mLayoutBottom;

    @BindView(R.id.ivIconHome)
    ImageView mIconHome;

    @BindView(R.id.tvTextHome)
    TextView mTextHome;

    @BindView(R.id.rate_progress_bar)
    RateTextCircularProgressBar rateProgressBar;
    @BindView(R.id.ivRedPacket)
    ImageView ivRedPacket;
    @BindView(R.id.tv_cash_add)
    TextView tvCashAdd;
    @BindView(R.id.RedPacketLayout)
    RelativeLayout RedPacketLayout;

    @BindView(R.id.ivIconMe)
    ImageView ivIconMe;
    @BindView(R.id.tvTextMe)
    TextView tvTextMe;

    /**
     * Holds the one selected icon and label; callers clear these before selectTab marks a new
     * pair, so only one tab stays highlighted.
     */
    private View selectedIconView, selectedTextView;
    private FragmentSwitcher fragmentSwitcher;

    private BroadcastHelper localBroadcastManager;
    private ForceExitReceiver forceExitReceiver;//发送退出广播接收器
    private SignSuccessDialog signSuccessDialog;
    /**
     * Set through setRefreshState and called only when the home tab is clicked while its label
     * already reads 刷新.
     */
    private FeedListPresenter.FeedListListener refreshCallback;
    private boolean isRefreshEnabled = false;
    /**
     * Starts true and is rewritten by onSeeVideo and onSeeVideoTime; startRewardTimer schedules
     * nothing while it is false, and updateRedPacketVisibility shows or hides RedPacketLayout from
     * it.
     */
    private boolean redPacketVisible = true;
    /**
     * Static, so it can be reached without this instance; it is not assigned in this class apart
     * from being cleared in onDestroy, and every use here null-checks it first.
     */
    public static HorizontalVideoPlayer sharedVideoPlayer;
    public static int sharedPlayCount;
    /**
     * Runs 0 to 101: values 0 to 100 are drawn, and the tick that finds 101 reports a watched
     * video and resets to 0.
     */
    public static int rewardProgress = 0; //ProgressBar执行进度
    /**
     * Taken from the isShowHome extra in onNewIntent and consumed once in onResume, which then
     * switches to the second tab through showMyTab and pauses the video.
     */
    private boolean showHomeOnResume = false;
    /**
     * True from onPause until the next onResume.
     */
    public static boolean isPaused;
    /**
     * While true, startRewardTimer leaves whatever timer is running untouched.
     */
    public static boolean isRewardInProgress;
    public static String pendingTag;
    // 定义启动权限申请的请求码
    public static final int PERMISSION_REQUEST_CODE = 100;
    // 定义需要动态申请的权限
    private final static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts just that
     * playback.
     */
    private boolean resumeOnForeground;
    /**
     * Kept apart from resumeOnForeground so that a pause caused by a tab switch and a pause caused
     * by backgrounding are each undone by their own path.
     */
    private boolean resumeVideoPending;
    private UpdateVersionPresenter updateVersionPresenter;
    private SeeVideoPresenter seeVideoPresenter;
    /**
     * Built on the first back press and reused after that.
     */
    private ConfirmPopup exitDialog;

    private NetWorkStateReceiver networkReceiver;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter; the update and watch-time presenters are created in
        // initPresentersAndData instead.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestStoragePermissions();
        initBottomTabs();
        // Must exist before any tab click, since the listeners set in initBottomTabs read it only
        // when clicked.
        fragmentSwitcher = FragmentSwitcher.getInstance(this, R.id.fl_content);
        fragmentSwitcher.showFragment(0);
        initPresentersAndData();

        // Hidden at the start so the reward text appears only when playRedPacketAnimation fades it
        // in.
        tvCashAdd.setAlpha(0);
        rateProgressBar.setPrimaryColor(Color.parseColor("#ff4545"));
        // These fields are static and outlive an activity instance, so a new MainActivity resets
        // them rather than inheriting the previous counts and progress.
        sharedPlayCount = 0;
        rewardProgress = 0;
        rateProgressBar.setProgress(rewardProgress);
        isRewardInProgress = false;
        pendingTag = "";//默认为空

        //注册广播接收者，校验手机网络状态
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered at runtime and unregistered in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras the flag keeps its previous value.
        if(bundle != null){
            showHomeOnResume = bundle.getBoolean("isShowHome", false);
        }
        super.onNewIntent(intent);
    }

    protected void initBottomTabs() {
        for (int i = 0; i < mLayoutBottom.getChildCount(); i++) {
            // Only the first pass preselects the home tab; later passes just attach listeners,
            // with position captured per child.
            if (i == 0) {
                selectTab(mIconHome, mTextHome);
            }
            final int position = i;
            mLayoutBottom.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedIconView != null) {
                        selectedIconView.setSelected(false);
                    }
                    if (selectedTextView != null) {
                        selectedTextView.setSelected(false);
                    }
                    RelativeLayout relativeLayout = (RelativeLayout) v;
                    ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                    TextView textView = (TextView) relativeLayout.getChildAt(1);

                    //显示选中的页面
                    fragmentSwitcher.showFragment(position);
                    // When refresh is enabled, the first click on home only swaps the icon and the
                    // label to 刷新, and a click while the label already reads 刷新 triggers the
                    // refresh callback. A click on any other tab restores the default home icon
                    // and label.
                    if (position == 0 && isRefreshEnabled) {//首页刷新
                        if (textView.getText().toString().equals("刷新")) {
                            refreshCallback.onTaskGoldError();
                        } else {
                            imageView.setImageResource(R.drawable.home_refresh_page_selector);
                            textView.setText("刷新");
                        }
                    } else {
                        mIconHome.setImageResource(R.drawable.home_page_selector);
                        mTextHome.setText("首页");
                    }

                    //显示选中的tab按钮
                    selectTab(imageView, textView);

                    // Leaving home pauses a playing video and marks it pending; returning to home
                    // resumes it only if that pending mark was set.
                    if (position == 0) {
                        resumeVideo();
                    } else {
                        pauseVideo();
                    }
                }
            });
        }
    }

    private void pauseVideo() {
        // Nothing is marked pending when no video is playing, so a video the user stopped is not
        // restarted later.
        if (sharedVideoPlayer != null && sharedVideoPlayer.isVideoPlaying()) {
            sharedVideoPlayer.pauseVideo();
            resumeVideoPending = true;
        }
    }

    private void resumeVideo() {
        // Clears the flag before resuming, so repeated home clicks resume at most once per pause.
        if (resumeVideoPending && sharedVideoPlayer != null && !sharedVideoPlayer.isVideoPlaying()) {
            resumeVideoPending = false;
            sharedVideoPlayer.resumeVideo();
        }
    }

    public void initPresentersAndData() {
        // The receiver is registered only while CBApp says it is pending, and the flag is then cleared so
        // this runs once. Otherwise localBroadcastManager stays null, and onSuccess broadcasts
        // nothing.
        if (CBApp.isUpdateReceiverPending()) {
            localBroadcastManager = BroadcastHelper.getInstance(this);
            IntentFilter filterStartSinger = new IntentFilter();
            filterStartSinger.addAction("com.xiangchang.updateappversion");
            forceExitReceiver = new ForceExitReceiver();
            localBroadcastManager.registerReceiver(forceExitReceiver, filterStartSinger);

            CBApp.setUpdateReceiverPending(false);
        }
        // Results come back through onSuccess and onFailure for the version check, and through
        // onSeeVideoTime for the watch-time load.
        updateVersionPresenter = new UpdateVersionPresenter(this);
        seeVideoPresenter = new SeeVideoPresenter(MainActivity.this);

        UserUtils.isTokenValid = true;
        updateVersionPresenter.checkUpdate(String.valueOf(System.currentTimeMillis()));
        seeVideoPresenter.loadSeeVideoTime(mContext);
    }

    // 设置tab被选中
    private void selectTab(ImageView iconView, TextView textView) {
        // Does not clear the previous selection; every caller deselects selectedIconView and
        // selectedTextView first.
        iconView.setSelected(true);
        textView.setSelected(true);
        selectedIconView = iconView;
        selectedTextView = textView;
    }

    // 设置首页tab的刷新状态
    public void setRefreshState(FeedListPresenter.FeedListListener callback, boolean isEnable) {
        this.refreshCallback = callback;
        isRefreshEnabled = isEnable;

        // The label changes only while home is visible. Otherwise it is set back to default, but
        // the stored flag still makes the next home click swap it to 刷新 before any refresh
        // happens.
        if (fragmentSwitcher.getFragment(0).isVisible()) {
            if (isEnable) {
                mIconHome.setImageResource(R.drawable.home_refresh_page_selector);
                mTextHome.setText("刷新");
            } else {
                mIconHome.setImageResource(R.drawable.home_page_selector);
                mTextHome.setText("首页");
            }
        } else {
            mIconHome.setImageResource(R.drawable.home_page_selector);
            mTextHome.setText("首页");
        }
    }

    //切换底部按钮bottom，直接其中的子控件tab
    public void switchTab(int count) {
        // 0 shows home; 1 shows home and then opens the share dialog on page 0 of the current
        // video list; 2 opens MyAccountActivity with isShowShare set; any other value is ignored.
        switch (count) {
            case 0:
                showHomeTab();
                break;
            case 1:
                showHomeTab();
                selectHomeFragmentPage(0);
                break;
            case 2://我的tab
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", true);
                openActivity(MyAccountActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Resumes only playback that onPause paused, and clears the flag so later resumes do not
        // repeat it.
        if (resumeOnForeground && sharedVideoPlayer != null && !sharedVideoPlayer.isVideoPlaying()) {
            resumeOnForeground = false;
            sharedVideoPlayer.resumeVideo();
        }
        if (showHomeOnResume) {
            // The video is paused after the switch so that it is marked pending and resumes when
            // home is chosen again.
            showMyTab();
            pauseVideo();
            showHomeOnResume = false;
        }
    }

    @Override
    protected void onPause() {
        // The flag is set before pausing, so code that reads it already sees the paused state.
        isPaused = true;
        if (sharedVideoPlayer != null && sharedVideoPlayer.isVideoPlaying()) {
            sharedVideoPlayer.pauseVideo();
            resumeOnForeground = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (sharedVideoPlayer != null) {
            // The static field would otherwise keep pointing at this activity's player after it is
            // destroyed.
            sharedVideoPlayer = null;
        }
        // Cancelling stops the timer ticks from touching views of a destroyed activity.
        RxTimer.cancel();
        JZVideoPlayerStandard.releaseAllVideos();
        FragmentSwitcher.reset();
        dismissLoadingDialog();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        try {
            // Non-null only when initPresentersAndData registered forceExitReceiver during this
            // activity's life.
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(forceExitReceiver);
            }
            unregisterReceiver(networkReceiver);
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按返回键时弹出退出确认框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to super.onKeyDown, so default back handling does not close the
            // activity here. It ends only through the dialog's confirm, which finishes every
            // activity in ActivityStack.
            if (JZVideoPlayer.backPress()) {
                flag = false;//播放器已处理返回键时不弹出退出确认
            } else {
                if (exitDialog != null) {
                    exitDialog.showPopupWindow();
                } else {
                    exitDialog = new ConfirmPopup(this, new LifecycleListener() {
                        @Override
                        public void onConfirm() {
                            ActivityStack.finishAll();
                        }

                        @Override
                        public void onCancel() {
                            exitDialog.dismiss();
                        }
                    }, "提示", "确认退出么");
                    exitDialog.showPopupWindow();
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
            return flag;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that its share flows receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求存储和手机状态权限
     */
    protected void requestStoragePermissions() {
        PermissionHelper.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permissions(PERMISSIONS)
                .request();
    }

    /**
     * 将权限申请结果交给权限工具处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper dispatches to the method annotated with the matching request code: granted,
        // denied or never-ask.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGranted(PERMISSION_REQUEST_CODE)
    public void onPermissionGranted() {
        //如果获取了存储空间权限，就不用做任何操作了
    }


    @PermissionDenied(PERMISSION_REQUEST_CODE)
    public void onPermissionDenied() {
        // Lists only the permissions from PERMISSIONS that are still denied.
        Toast.makeText(this, "您拒绝了权限" + MPermissionUtil.toString(PermissionHelper.getDeniedPermissions(this, PERMISSIONS)) + " ,可能会出现视频无法播放的问题", Toast.LENGTH_LONG).show();
    }

    @PermissionNeverAsk(PERMISSION_REQUEST_CODE)
    public void onPermissionNeverAskAgain() {
        // 有权限被禁用勾选了 Never ask again 时会回调该方法，一般在该方法中提示用户并引导用户到设置中手动开启
        List<String> reject = PermissionHelper.getAskAgainPermissions(this, PERMISSIONS);
        List<String> nerver_askagain = PermissionHelper.getNeverAskPermissions(this, PERMISSIONS);

        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append("请到系统设置页面开启权限");
        mStringBuilder.append(MPermissionUtil.toString(nerver_askagain));
        if (reject != null && !reject.isEmpty()) {
            mStringBuilder.append(",下次询问请授予权限");
            mStringBuilder.append(MPermissionUtil.toString(reject));
        }
        Toast.makeText(this, mStringBuilder.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(UpdateAppVersionBean result) {
        // Sent locally under the same action forceExitReceiver listens for; the result is dropped
        // when no receiver was registered, and a null result sends nothing.
        if (result != null) {
            Intent versionIntent = new Intent("com.xiangchang.updateappversion");
            Bundle versionBundle = new Bundle();
            versionBundle.putParcelable("update", result);
            versionIntent.putExtras(versionBundle);
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(versionIntent);
            }
        }
    }

    @Override
    public void onFailure() {
    }

    private void showHomeTab() {
        if (selectedIconView != null) {
            selectedIconView.setSelected(false);
        }
        if (selectedTextView != null) {
            selectedTextView.setSelected(false);
        }
        selectTab(mIconHome, mTextHome);
        fragmentSwitcher.showFragment(0);
    }

    /**
     * Selects the tab from ivIconMe and tvTextMe and shows fragment 1.
     */
    private void showMyTab() {
        if (selectedIconView != null) {
            selectedIconView.setSelected(false);
        }
        if (selectedTextView != null) {
            selectedTextView.setSelected(false);
        }
        selectTab(ivIconMe, tvTextMe);
        fragmentSwitcher.showFragment(1);
    }

    public void selectHomeFragmentPage(int position) {
        // The casts assume that fragment 0 is a HomeFragment whose current page is a
        // VideoListFragment; any other type throws ClassCastException.
        HomeFragment homeFragment = (HomeFragment) fragmentSwitcher.getFragment(0);
        VideoListFragment videoListFragment = (VideoListFragment) homeFragment.getCurrentFragment();
        videoListFragment.showShareDialog(position);
    }

    public void showLoading(int rewardCount, boolean isShowDetails) {
        // The dialog is built once. The style choice from isShowDetails applies only to the first
        // call, and later calls reuse that dialog and only pass the flag to showResult.
        if (signSuccessDialog == null) {
            if (isShowDetails) {
                signSuccessDialog = new SignSuccessDialog(mContext);
            } else {
                signSuccessDialog = new SignSuccessDialog(mContext, R.style.MyDialog);
            }
        }
        signSuccessDialog.show();
        signSuccessDialog.showResult(isShowDetails,rewardCount);
    }

    private void dismissLoadingDialog() {
        if (signSuccessDialog != null) {
            if (signSuccessDialog.isShowing()) {
                signSuccessDialog.dismiss();
            }
        }
    }

    // 点击红包进入收益明细页
    @OnClick({R.id.RedPacketLayout})
    public void onViewClicked(View view) {
        // Reached through the debouncing listener set in MainActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.RedPacketLayout:
                openActivity(IncomeDetailActivity.class);
                break;
        }
    }

    //定时器间隔300ms执行一次，progress递增，超过100时请求看视频接口并重置进度
    public void startRewardTimer() {
        // Cancels any running timer before scheduling a new one, so only one ticks at a time. At
        // 300 ms per tick, a full cycle is 101 drawn ticks plus one reporting tick, which is 102 ×
        // 300 ms = 30.6 s.
        if (!isRewardInProgress) {
            RxTimer.cancel();
            if (redPacketVisible) {
                RxTimer.scheduleRepeating(300, new LongResultListener() {
                    @Override
                    public void onResult(Long number) {
                        // The post-increment draws the current value and then advances it; for
                        // example, 100 is drawn and the field becomes 101, which triggers the
                        // report on the next tick.
                        if (rewardProgress <= 100) {
                            rateProgressBar.setProgress(rewardProgress++);
                        } else {
                            seeVideoPresenter.loadSeeVideo(MainActivity.this);
                            rewardProgress = 0;
                            rateProgressBar.setProgress(rewardProgress);
                        }
                    }
                });
            }
        }
    }

    private void playRedPacketAnimation(View ivRedPacket, View tvRedPacketReward) {
        //红包下移，金额淡入
        ObjectAnimator animPocketTransY = ObjectAnimator.ofFloat(ivRedPacket, "translationY", 0, 200);
        animPocketTransY.setDuration(1000);
        ObjectAnimator animRewardAlphaIn = ObjectAnimator.ofFloat(tvRedPacketReward, "alpha", 0, 1);
        animRewardAlphaIn.setDuration(2000);
        //红包回位，金额淡出
        ObjectAnimator animPocketTransYBack = ObjectAnimator.ofFloat(ivRedPacket, "translationY", 200, 0);
        animPocketTransYBack.setDuration(1000);
        ObjectAnimator animRewardAlphaOut = ObjectAnimator.ofFloat(tvRedPacketReward, "alpha", 1, 0);
        animRewardAlphaOut.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.play(animPocketTransY).with(animRewardAlphaIn);
        set.play(animRewardAlphaOut).with(animPocketTransYBack).after(animRewardAlphaIn);
        set.start();
    }

    @Override
    public void onSeeVideo(SeeVideoBean bean) {
        // A show value of 1 displays the gold amount and plays the animation. Any other value
        // clears redPacketVisible, so later startRewardTimer calls schedule nothing; the layout
        // itself changes only when updateRedPacketVisibility runs.
        if (bean.getDatabody().getShow() == 1) {
            tvCashAdd.setText("+" + bean.getDatabody().getGold());
            playRedPacketAnimation(ivRedPacket, tvCashAdd);
            redPacketVisible = true;
        } else {
            redPacketVisible = false;
        }
    }

    @Override
    public void onSeeVideoTime(SeeVideoTimeBean bean) {
        if (bean.getDatabody().getShow() == 1) {
            redPacketVisible = true;
        } else {
            redPacketVisible = false;
        }
        // Unlike onSeeVideo, this applies the flag to the layout straight away.
        updateRedPacketVisibility();
    }

    public void updateRedPacketVisibility() {
        // RedPacketLayout is null after the bindings are cleared, so this guard skips the update
        // then.
        if (RedPacketLayout != null) {
            if (redPacketVisible) {
                RedPacketLayout.setVisibility(View.VISIBLE);
            } else {
                RedPacketLayout.setVisibility(View.GONE);
            }
        }
    }
}
