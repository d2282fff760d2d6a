/*
 * Shows a close button and a FixedVideoView. initView starts playback, and the lifecycle methods
 * pause, resume and stop it; no presenter is used.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.media.MediaPlayer;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guide.view.FixedVideoView;

/**
 * Plays the ad video of the "adUrl" extra full screen and in a loop until the user closes it.
 */
public class GuessSongAdsActivity extends BaseActivity {
    private FixedVideoView videoView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guess_song_ads;
    }

    @Override
    public void initView() {
        backBtn(findViewById(R.id.tv_ads_close));
        videoView = (FixedVideoView) findViewById(R.id.video_ads);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set on the MediaPlayer, which only exists once the video is prepared,
                // so this is the point where it can be set.
                mp.setLooping(true);
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("adUrl"));
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isPlaying check keeps a running video from being restarted on resume, while one
        // paused in onPause starts again.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, so playback stops as the screen leaves the front.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopVideo runs before super.onDestroy, while the view is still intact.
        videoView.stopVideo();
        super.onDestroy();
    }
}
