/*
 * Adapts the library's standard player to a host that must be a MainActivity, because several
 * methods cast the context to it. It uses its own layout, adds a share button, hides the battery
 * and current-time views, and shows share and title controls only in fullscreen. Playback state
 * changes drive host side effects. Playing keeps the screen on, registers this instance as
 * MainActivity.sharedVideoPlayer and starts the reward timer. Pause, preparing, auto-complete and
 * completion cancel RxTimer. Static MainActivity flags are shared across instances: isPaused
 * forces an immediate pause on playing, and auto-complete sets isRewardInProgress. An optional
 * PlayerCallback is told about start, completion and close.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.RxTimer;
import com.renlevio.eggvideo.utils.ToastUtil;

public class HorizontalVideoPlayer extends JZVideoPlayerStandard {
    /**
     * Holds whether the player was in fullscreen at the last playing or paused state change, not
     * whether video was playing.
     */
    private boolean wasPlaying;
    private ImageView shareButton;
    private Context context;

    /**
     * setPlaybackActive gets false from startVideo and true from onCompletion. onPlayerClosed
     * fires on auto-complete.
     */
    public interface PlayerCallback {
        void setPlaybackActive(boolean active);

        void onPlayerClosed();
    }

    private PlayerCallback callback;

    /**
     * The callback may stay null; each call site checks for it.
     */
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public HorizontalVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public HorizontalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void init(Context context) {
        // Runs after super.init, which binds the inherited views hidden below and the layout
        // searched for the share button.
        super.init(context);
        shareButton = (ImageView) findViewById(R.id.iv_feed_share);
        batteryLevel.setVisibility(View.INVISIBLE);
        videoCurrentTime.setVisibility(View.GONE);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) HorizontalVideoPlayer.this.context).selectHomeFragmentPage(MainActivity.sharedPlayCount);
            }
        });
    }

    public void pauseVideo() {
        // Pauses the library's shared media player directly, bypassing the base class's pause
        // path, so the pause state work has to be run here by hand.
        cn.jzvd.JZMediaManager.instance().mediaPlayer.pause();
        // Calls onStatePause() so the keep-screen-on flag is cleared and RxTimer is cancelled, the same as
        // any other pause.
        onStatePause();
    }

    public void resumeVideo() {
        // The order matters: post the event, restart the shared media player, then rerun
        // playing-state side effects. onStatePlaying pauses again if MainActivity.isPaused is set.
        // Exceptions are only printed, so callers never see a failure.
        try {
            onEvent(4);
            cn.jzvd.JZMediaManager.instance().mediaPlayer.start();
            onStatePlaying();
        } catch (Exception e1) {
            // 恢复视频播放失败
            e1.printStackTrace();
        }
    }

    /**
     * 覆盖父类实现，仅重置 mChangePosition 标记
     */
    @Override
    public void showProgressDialog(float percent, String bufferedProgress, int totalTime, String currentProgress, int totalDuration) {
        // Skips the superclass entirely, so no seek progress dialog appears; only the
        // position-change flag is reset.
        mChangePosition = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jz_layout_standard2;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // super has already switched to playing. When the host reports being paused, playback is
        // stopped at once instead of running the host side effects.
        if (MainActivity.isPaused) {
            pauseVideo();
        } else {
            wasPlaying = currentScreen == SCREEN_WINDOW_FULLSCREEN;
            MainActivity.sharedVideoPlayer = this;
            cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((MainActivity) context).startRewardTimer();
            ((MainActivity) context).updateRedPacketVisibility();
        }
    }

    public boolean isVideoPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        wasPlaying = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        // Clears the flag added in onStatePlaying(), so the screen can sleep again once playback stops.
        cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RxTimer.cancel();
        ((MainActivity) context).updateRedPacketVisibility();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Static and set after super.startVideo, so it affects every player's later fullscreen
        // switches. 0 equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        FULLSCREEN_ORIENTATION = 0;
        if (callback != null) {
            callback.setPlaybackActive(false);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        RxTimer.cancel();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RxTimer.cancel();
        // The flag is set before onPlayerClosed, so the callback already sees it as true.
        MainActivity.isRewardInProgress = true;
        if (callback != null) {
            callback.onPlayerClosed();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        RxTimer.cancel();
        if (callback != null) {
            callback.setPlaybackActive(true);
        }
    }

    @Override
    public void changeUiToNormal() {
        // Only the normal, list and fullscreen layouts change the controls. Any other value leaves them as they are.
        // Share and submit show only in fullscreen.
        switch (currentScreen) {
            case SCREEN_LAYOUT_NORMAL:
            case SCREEN_LAYOUT_LIST:
                setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, GONE, GONE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Arguments apply by position, whatever their names: espace drives loadingProgressBar,
     * fullScreenButton drives thumbImageView, share drives the share icon and submitButton drives
     * titleTextView.
     */
    public void setControlsVisibility(int topContainer, int bottomContainer, int startButton, int espace, int fullScreenButton,
                                      int progress, int share, int submitButton) {
        // 非特定状态下全屏按钮始终可见
        int fullScreenVisibility = !isVideoRendingStart && currentScreen != SCREEN_WINDOW_FULLSCREEN && currentScreen != SCREEN_WINDOW_TINY ? VISIBLE : fullScreenButton;
        this.topContainer.setVisibility(topContainer);
        this.bottomContainer.setVisibility(bottomContainer);
        this.startButton.setVisibility(startButton);
        loadingProgressBar.setVisibility(espace);
        thumbImageView.setVisibility(fullScreenVisibility);
        bottomProgressBar.setVisibility(progress);
        shareButton.setVisibility(share);
        titleTextView.setVisibility(submitButton);

    }

    @Override
    public void showWifiDialog(int pos) {
        // With no network only a toast appears. On mobile data a confirm dialog appears. On any
        // other connection this method does nothing.
        if (!NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
            ToastUtil.showNetworkBrokenToast();
        } else if (NetworkUtils.isMobileNetwork(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.tips_not_wifi));
            builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming sets the static flag WIFI_TIP_DIALOG_SHOWED, which is shared by every player
                            // instance, not just this one.
                            onEvent(101);
                            // startVideo runs before the flag is set, so it still sees the earlier
                            // value.
                            startVideo();
                            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Declining or cancelling calls clearFullscreenLayout() only when currentScreen is 2. Otherwise the
                            // dialog just closes.
                            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                                dialog.dismiss();
                                clearFullscreenLayout();
                            }
                        }
                    });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                        dialog.dismiss();
                        clearFullscreenLayout();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The buttons are fetched after show(), since AlertDialog creates them only when
            // shown.
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }
}
