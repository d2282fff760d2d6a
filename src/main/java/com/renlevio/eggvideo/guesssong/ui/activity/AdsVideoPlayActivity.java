/*
 * Full-screen activity that plays an ad video. It prefers a cached local copy and otherwise
 * streams the URL passed in the intent. Once the player is prepared, the video loops and a
 * countdown runs; when the countdown ends, or when playback fails with no cached copy, a close
 * button appears and back navigation is allowed. The static downloadAdVideo fills the same cache
 * file that initView and the error handler look for. Playback pauses and resumes with the
 * activity, and onDestroy stops the countdown.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guide.view.FixedVideoView;
import com.renlevio.eggvideo.utils.StorageUtils;
import com.renlevio.eggvideo.widget.DialogHelper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.entity.DownloadStatus;

public class AdsVideoPlayActivity extends BaseActivity {


    /**
     * File name shared by downloadAdVideo and the playback lookups, so both resolve to the same
     * file in the StorageUtils directory.
     */
    private static final String videoFileName = "jjj.mp4";
    @BindView(R.id.guide_video_backgroud)
    FixedVideoView mVideoBg;
    @BindView(R.id.tv_close)
    TextView mCloseView;
    @BindView(R.id.tv_count_down)
    TextView mCountDownView;
    /**
     * Overwritten in initView by the intent's adUrl extra. It is used as the streaming source only
     * when the cached file is absent.
     */
    private String adUrl = "https://cdn.example/feed/video/promo.mp4";
    /**
     * Set in startCountDown's onSubscribe, so that onDestroy can stop the ticks before they touch
     * the views.
     */
    private io.reactivex.disposables.Disposable countDownDisposable;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ads_video_play;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        // The intent must carry an extras bundle; its adUrl entry becomes the stream source.
        adUrl = getIntent().getExtras().getString("adUrl");

        String videoPath = StorageUtils.getDirPath("") + File.separator + videoFileName;
        File videoFile = new File(videoPath);
        // A cached copy is played when present. Otherwise the video streams from adUrl, and a
        // progress dialog stays up until onPrepared or onError dismisses it.
        if (videoFile.exists()) {
            mVideoBg.setVideoPath(videoPath);
        } else {
            mVideoBg.setVideoPath(adUrl);
            DialogHelper.showProgressDialog(AdsVideoPlayActivity.this, "正在加载中");
        }
        mVideoBg.start();//开始播放视频
        //获取设备分辨率
        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The view is sized to the full display, matching the full-screen window flag set in
        // onCreate.
        int width = wmManager.getDefaultDisplay().getWidth();
        int height = wmManager.getDefaultDisplay().getHeight();
        mVideoBg.setDisplaySize(width, height);
        //视频播放监听
        initListener();
    }


    @Override
    public void initListener() {
        // Looping keeps the video running during the 25-second countdown, whose completion reveals
        // the close button.
        mVideoBg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();//播放
                mp.setLooping(true);//循环播放
                DialogHelper.dismissProgressDialog();
                mCountDownView.setVisibility(View.VISIBLE);
                startCountDown(25);
            }
        });
        // On error, a cached file, if there is one, is played and then deleted, so a second error
        // finds no file and takes the else branch. That branch hides the countdown and shows the
        // close button at once. Returning true reports the error as handled.
        mVideoBg.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String videoPath = StorageUtils.getDirPath("") + File.separator + videoFileName;
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    mVideoBg.setVideoPath(videoPath);
                    mVideoBg.start();
                    videoFile.delete();
                } else {
                    DialogHelper.dismissProgressDialog();
                    mCountDownView.setVisibility(View.GONE);
                    mCloseView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //返回播放活动的时候继续播放
        if (mVideoBg != null && !mVideoBg.isPlaying()) {
            mVideoBg.start();
        }
    }

    @Override
    protected void onPause() {
        //页面不可见的时候暂停播放
        if (mVideoBg != null && mVideoBg.isPlaying()) {
            mVideoBg.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DialogHelper.dismissProgressDialog();

        // Disposing the countdown here keeps its onComplete from touching views after destruction.
        if (mVideoBg.isPlaying()) {
            mVideoBg.stopVideo();
        }
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }


    @OnClick(R.id.tv_close)
    public void onBackClicked() {
        finishWitchAnimation();
    }

    /**
     * Back closes the page only once the close button is visible, meaning after the countdown
     * completes or playback fails. Until then it does nothing.
     */
    @Override
    public void onBackClick() {
        if (mCloseView.getVisibility() == View.VISIBLE) {
            finishWitchAnimation();
        }
    }

    /**
     * Prefetches the ad into the cache path used by initView, and skips the download when the file
     * already exists. The download runs on the io scheduler and is resubscribed up to 3 times on
     * error. All three callbacks ignore their events, so the caller gets no result or error.
     */
    public static void downloadAdVideo(String adUrl) {
        String videoPath = StorageUtils.getDirPath("");
        File videoFile = new File(videoPath + File.separator + videoFileName);
        if (!videoFile.exists()) {
            zlc.season.rxdownload2.RxDownload.getInstance(CBApp.getAppContext())
                    .download(adUrl, videoFileName, videoPath)//视频下载地址、保存名称及保存路径
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .retry(3)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Consumer<DownloadStatus>() {
                        @Override
                        public void accept(DownloadStatus downloadStatus) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }


    /**
     * Emits seconds, seconds-1, down to 0, one value per second starting immediately. interval
     * ticks 0, 1, 2 and so on are mapped to seconds minus the tick, and take(seconds + 1) stops
     * after the 0. With 25, the label counts 25 down to 0 over about 25 seconds, then onComplete
     * swaps it for the close button.
     */
    public void startCountDown(final int seconds) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//作用于下一个运算符
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return seconds - aLong.intValue();
                    }
                })
                .take(seconds + 1)//得到带有数值得被观察者
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Integer value) {
                        // Null-checked because the binding's unbind sets this field to null.
                        if (mCountDownView != null) {
                            mCountDownView.setText(value + " ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the close button then stays hidden.
                        Log.e("done", "onError: 错误");
                    }

                    @Override
                    public void onComplete() {
                        mCountDownView.setVisibility(View.GONE);
                        mCloseView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
