/*
 * Presents a song-confirmation dialog whose confirm button can count down and submit on its own.
 * Callers configure it through setSongInfo, setSongId, setTitle and setAutoConfirm before the
 * first show, because onCreate reads the title and the autoConfirm flag only once. When
 * autoConfirm is on, a Timer ticks once per second on a background thread. Each tick hops to the
 * UI thread to decrement seconds and relabel the confirm button. At zero, the dialog stops the
 * timer, submits the song id through RetrofitManager and dismisses itself. stopCountdown halts the
 * ticking, both at zero and when a caller invokes it.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AgreestChoosenMusicBean;
import com.renlevio.eggvideo.bean.SongEntity;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.DownLoadBut;
import com.xw.repo.BubbleSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class YourSongDialog extends Dialog {
    public Activity activity;
    private View rootView;
    private TextView titleView,progressText;
    private ImageView coverView;
    private TextView firstText;
    private TextView secondText;
    private BubbleSeekBar seekBar;
    private ListView listView;
    private RelativeLayout progressLayout;
    private RelativeLayout grayLayout;

    private LrcView lrcView;
    private DownLoadBut downloadButton;
    private Handler handler;
    private Runnable tickTask;
    private Context context;
    private SongEntity song;
    private boolean flag;
    private String dialogTitle;

    private String songId;
    private String songName;
    private String singer;

    /**
     * This is the countdown's start value. The first countdown runs 15 ticks; stopCountdown sets
     * it to 5, so a countdown started afterwards runs for 5 seconds.
     */
    private int seconds = 15;
    private Button confirmButton;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Defaults to true, so the countdown runs unless it is disabled before the first show.
     */
    private boolean autoConfirm = true;
    private Boolean checked = false;

    public YourSongDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        this.setCancelable(false);
    }

    public YourSongDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;
        this.setCancelable(false);
    }

    protected YourSongDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
    }

    public void setSongInfo(String name, String singer, Context context, SongEntity song, DownLoadBut download,
                            ListView listview, LrcView lrcview, BubbleSeekBar seekbar, RelativeLayout progress, TextView progressTxt,
                            RelativeLayout gray, boolean isbooking){
        this.songName = name;
        this.singer = singer;
        this.context = context;
        this.song = song;
        downloadButton = download;
        listView = listview;
        lrcView = lrcview;
        seekBar = seekbar;
        progressLayout = progress;
        progressText = progressTxt;
        grayLayout = gray;
        flag = isbooking;
    }

    public void setAutoConfirm(boolean auto){
        autoConfirm = auto;
    }

    public void setChecked(Boolean var){
        checked = var;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_yoursong, null);//加载布局
        this.setContentView(rootView);

        confirmButton = rootView.findViewById(R.id.dialog_but);

        titleView = rootView.findViewById(R.id.yoursong_title);
        titleView.setText(dialogTitle);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the window at 270 × 240 dp, converted to pixels for the device density.
        params.height = DensityUtils.dp2px(activity, 240);
        params.width = DensityUtils.dp2px(activity, 270);
        window.setAttributes(params);

        // Dialog calls onCreate once per instance, so with autoConfirm set the countdown starts on the first show.
        if(autoConfirm){
            startCountdown();
        }
    }

    /**
     * A String argument resolves to this overload instead of Dialog.setTitle(CharSequence), so the
     * text goes into the layout's title view rather than the window title. A null title is ignored
     * and the previous one is kept, and the title shows only if set before onCreate.
     */
    public void setTitle(String title){
        if(title != null){
            dialogTitle = title;
        }
    }

    /**
     * Sends the agreement request with the user's token, the song id and a flag. Both callbacks
     * only write to the log, so the outcome is not reported back to the user or the caller.
     */
    private void submitSong(Context activity, String md5Token, String id, String acc){
        BaseProgressObservable<AgreestChoosenMusicBean> observer = new BaseProgressObservable<AgreestChoosenMusicBean> (activity) {
            @Override
            public void onSuccess(AgreestChoosenMusicBean agreestChoosenMusicBean) {
                Log.e("dialog","success");
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                Log.e("dialog","failed");
            }
        };

        RetrofitManager.getInstance().agreeChosenMusic(observer, md5Token, id, acc);
    }

    public void setSongId(String id){
        songId = id;
    }

    /**
     * Reuses an existing timer or task if one is present. A TimerTask can be scheduled only once,
     * so calling this twice without stopCountdown in between makes schedule throw
     * IllegalStateException.
     */
    private void startCountdown(){
        if(countdownTimer == null){
            countdownTimer = new Timer();
        }

        //定义定时器
        if(countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer callbacks run off the UI thread, and views may only be changed on the
                    // UI thread, hence the hop.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            seconds --;

                            // Example: starting from 15, the first tick after one second shows
                            // 确认(14s), and the fifteenth tick shows 确认(0s) and triggers
                            // submission.
                            confirmButton.setText("确认(" + seconds + "s)");

                            //倒计时结束后自动提交并关闭
                            if (seconds == 0) {
                                // Stopping first cancels further ticks before the network request
                                // and the dismissal.
                                stopCountdown();
                                submitSong(activity,UserUtils.getMD5Token(activity),songId,"1");
                                dismiss();
                            }
                        }
                    });
                }
            };
        }

        if(countdownTimer != null && countdownTask != null) {
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
    }

    /**
     * Cancels and discards both the timer and the task so that a later startCountdown builds fresh
     * ones, since a cancelled Timer cannot schedule again.
     */
    public void stopCountdown(){
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if(countdownTask != null){
            countdownTask.cancel();
            countdownTask = null;
        }

        seconds = 5;
    }

    /**
     * Both getters rely on rootView, which is assigned in onCreate, so they work only after the
     * dialog has been shown once; earlier calls fail on a null rootView.
     */
    public Button getGrayButton(){
        return (Button)rootView.findViewById(R.id.dialog_but_gray);
    }

    public Button getConfirmButton(){
        return (Button) rootView.findViewById(R.id.dialog_but);
    }

}
