/*
 * Plays a song-singing quiz video and runs the timer for its question. The caller sets the
 * question and its position, then playSingVideo fills three answer slots and plays either a cached
 * local file or the remote video URL. When playback starts (at once for a cached file, or once the
 * remote player is prepared), startQuestion schedules the answer panel's slide-in and a
 * once-per-second countdown through a handler. The first tap fixes the answer. At zero the
 * listener gets the result, unless PlayingGameActivity.sequenceCounter is 1 and the choice was
 * wrong; then a guide points at the correct answer, and its dismissal reports that answer.
 * pausePlayback drops every pending message and stops the video.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.helper.StageIdSet;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.ui.activity.PlayingGameActivity;
import com.renlevio.eggvideo.guide.view.AnswerTipComponent;
import com.renlevio.eggvideo.guide.view.FixedVideoView;
import com.renlevio.eggvideo.guide.view.Guide;
import com.renlevio.eggvideo.guide.view.GuideBuilder;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.guesssong.helper.ScreenUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.renlevio.eggvideo.widget.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 猜唱歌问题播放面板
 */
public class SongSingVideoLayout extends FrameLayout implements View.OnClickListener {

    private static final String LOG_TAG = "SongSingVideoLayout";
    private Context context;
    private FixedVideoView videoView;

    private View countdownZone;
    private TextView questionTv;
    private TextView questionIndexTv, answer1Tv, answer2Tv, answer3Tv, leftTimeTv;
    private QuizQuestion songQuestion;
    private int questionIndex;
    private int questionCount;
    /**
     * An empty string means no answer is chosen yet; onClick sets it once per question and
     * resetAnswers clears it.
     */
    private String selectedAnswer;

    // 消息定义
    private static final int MSG_SHOW_ANIMATION = 200;
    private static final int MSG_COUNTDOWN = 201;
    private static final int MSG_SHOW_GUIDE = 202;

    /**
     * Only pauseVideo sets this; pausePlayback stops the video without setting it.
     */
    private boolean wasPlaying;// 被打断以前，是否正在播放，用于恢复
    /**
     * While true, the handler ignores every message it receives.
     */
    private boolean paused = false;
    private SongLayoutHandler handler = new SongLayoutHandler(this);
    /**
     * True while a remote video is still preparing; showQuestionEntrance then shows a slow-network
     * toast.
     */
    private boolean videoLoading;

    public SongSingVideoLayout(Context context) {
        this(context, null);
    }

    public SongSingVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongSingVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(CBApp.getAppContext(), R.layout.layout_song_sing, this);
        videoView = (FixedVideoView) findViewById(R.id.video_view);

        countdownZone = findViewById(R.id.lefttime_question_and_answers_zone);
        questionTv = (TextView) findViewById(R.id.question_tv);
        questionIndexTv = (TextView) findViewById(R.id.current_question_index);
        answer1Tv = (TextView) findViewById(R.id.answer1_tv);
        answer1Tv.setOnClickListener(this);
        answer2Tv = (TextView) findViewById(R.id.answer2_tv);
        answer2Tv.setOnClickListener(this);
        answer3Tv = (TextView) findViewById(R.id.answer3_tv);
        answer3Tv.setOnClickListener(this);
        leftTimeTv = (TextView) findViewById(R.id.left_time_tv);
        setupVideoErrorHandling();
    }

    /**
     * 设置题目的详细信息
     *
     * @param songQuestion
     */
    public void setSongQuestionBean(QuizQuestion songQuestion) {
        this.songQuestion = songQuestion;
    }

    /**
     * 设置当前题目是第几个，一共有多少题
     *
     * @param index
     * @param count
     */
    public void setQuestionPosition(int index, int count) {
        this.questionIndex = index;
        this.questionCount = count;
    }

    /**
     * As a static nested class it holds no implicit reference to the layout, only a soft one. Once
     * that reference is cleared, queued messages do nothing.
     */
    private static class SongLayoutHandler extends Handler {
        private SoftReference<SongSingVideoLayout> layoutRef;

        public SongLayoutHandler(SongSingVideoLayout layout) {
            if (layout != null) {
                this.layoutRef = new SoftReference<>(layout);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the layout is paused are dropped, not deferred.
            if ((layoutRef != null && layoutRef.get() != null && layoutRef.get().paused)) {
                return;
            }
            if ((layoutRef != null && layoutRef.get() != null && layoutRef.get().paused)) {
                return;
            }
            // MSG_SHOW_ANIMATION slides the panel in, MSG_COUNTDOWN carries the remaining seconds
            // in arg1, and MSG_SHOW_GUIDE reports the correct answer after the guide closes.
            switch (msg.what) {
                case MSG_SHOW_ANIMATION:
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().showQuestionEntrance();
                    }
                    break;
                case MSG_COUNTDOWN:
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().updateCountdown(msg.arg1);
                    }
                    break;
                case MSG_SHOW_GUIDE:
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().notifyCorrectAnswer();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 触发暂停操作
     */
    public void pausePlayback() {
        paused = true;
        DialogHelper.dismissProgressDialog();
        if (handler != null) {
            // Removes pending countdown, slide-in and guide-finish messages together;
            // resumePlayback does not schedule them again.
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView.isPlaying()) {
            videoView.stopVideo();
        }
    }

    /**
     * 触发恢复操作
     */
    public void resumePlayback() {
        paused = false;
        // Restarts only video paused by pauseVideo; the countdown is not resumed.
        if (wasPlaying) {
            videoView.start();
            wasPlaying = false;
        }
    }

    /**
     * 视频暂停
     */
    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
            wasPlaying = true;
        }
    }



    /**
     * 前10秒更新问题倒计时
     */
    private void updateCountdown(int countdown) {
        // The label shows only values from 1 to 10; larger values go only to the listener.
        if (countdown > 0 && countdown <= 10) {
            leftTimeTv.setText(String.valueOf(countdown));
        }
        if (countdown <= 0) {
            // 底部倒计时结束，未在10s以内回答正确，还需要出现答案提醒
            if (PlayingGameActivity.sequenceCounter == 1 && !TextUtils.equals(selectedAnswer, songQuestion.correctAnswer)) {
                leftTimeTv.setText("0");
                //未在10s以内点击正确答案，展示底部倒计时结束答案提醒
                showCorrectAnswerGuide();
            } else {
                if (songVideoListener != null) {
                    songVideoListener.onQuestionFinished(selectedAnswer);
                }
            }

        }
        // Every value, including 0, is sent to the listener after any finish call.
        if (songVideoListener != null) {
            songVideoListener.onCountdownTick(countdown);
        }
        // Schedules itself again each second. With a duration of 30000 ms the ticks go 30, 29 … 0,
        // and the last one comes 30 s after the first.
        if (countdown >= 1) {
            Message msg = handler.obtainMessage(MSG_COUNTDOWN);
            msg.arg1 = countdown - 1;
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * 显示问题说明、选项出场
     */
    private void showQuestionEntrance() {
        if(countdownZone != null && countdownZone.getVisibility() != VISIBLE) {
            countdownZone.setVisibility(VISIBLE);
        }
        // Slides the panel from one parent height below into place over 2 seconds.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(2000);
        countdownZone.startAnimation(animation);
        if(videoLoading) {
            ToastUtil.showToast(CBApp.getAppContext(), "当前网络连接较慢，建议检查网络");
        }
    }

    private SongVideoListener songVideoListener;


    public void setSongVideoListener(SongVideoListener songVideoListener) {
        this.songVideoListener = songVideoListener;
    }

    /**
     * Needs setSongQuestionBean first, and the question needs at least three answers. The position
     * label adds one to the index: index 0 of 5 shows "1/5".
     */
    public void playSingVideo(String singVideoPath) {
        resetAnswers();
        questionTv.setText(songQuestion.title);
        answer1Tv.setText(songQuestion.answers.get(0));
        answer2Tv.setText(songQuestion.answers.get(1));
        answer3Tv.setText(songQuestion.answers.get(2));
        questionIndexTv.setText(String.valueOf(questionIndex + 1) + "/" + String.valueOf(questionCount));

        // 查找缓存
        if (!TextUtils.isEmpty(singVideoPath) && new File(singVideoPath).exists() && StageIdSet.getInstance().containsId(songQuestion.videoUrl)) {
            Log.d(LOG_TAG, "yaoTest playSingVideo " + singVideoPath);
            // Removes any prepared listener left from an earlier remote load, so it cannot start
            // the question a second time.
            videoView.setOnPreparedListener(null);
            videoView.setVideoPath(singVideoPath);
            videoView.start();
            videoLoading = false;
            // For a cached file the timer starts at once, without waiting for the player to
            // prepare.
            startQuestion();
        } else {
            Log.e(LOG_TAG, " play VideoUrl= " + songQuestion.videoUrl);
            videoView.setVideoPath(songQuestion.videoUrl);
            ToastUtil.showToast(CBApp.getAppContext(), "当前网络连接较慢，建议检查网络");
            DialogHelper.showProgressDialog(context, "视频正在加载中", false);
            videoLoading = true;
            // 说明视频是从网络加载的
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // 视频准备开始播放
                    mediaPlayer.start();
                    DialogHelper.dismissProgressDialog();
                    ToastUtil.showToast(CBApp.getAppContext(), "当前网络连接较慢，建议检查网络");
                    startQuestion();
                }
            });
        }
    }

    /**
     * 重置默认配置
     */
    private void resetAnswers() {
        // The empty string makes hasSelectedAnswer false again for the new question.
        selectedAnswer = "";
        if (countdownZone != null && countdownZone.getVisibility() != GONE) {
            countdownZone.setVisibility(View.GONE);
        }
        answer1Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        answer2Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        answer3Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        if (leftTimeTv != null) {
            leftTimeTv.setText(String.valueOf(10));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer1_tv:
                // The first tap wins; later taps on any slot are ignored until resetAnswers.
                if (!hasSelectedAnswer()) {
                    selectedAnswer = answer1Tv.getText().toString();
                    if (songVideoListener != null) {
                        songVideoListener.onAnswerSelected(selectedAnswer);
                    }
                    highlightAnswer(selectedAnswer);
                }
                break;
            case R.id.answer2_tv:
                if (!hasSelectedAnswer()) {
                    selectedAnswer = answer2Tv.getText().toString();
                    if (songVideoListener != null) {
                        songVideoListener.onAnswerSelected(selectedAnswer);
                    }
                    highlightAnswer(selectedAnswer);
                }
                break;

            case R.id.answer3_tv:
                if (!hasSelectedAnswer()) {
                    selectedAnswer = answer3Tv.getText().toString();
                    if (songVideoListener != null) {
                        songVideoListener.onAnswerSelected(selectedAnswer);
                    }
                    highlightAnswer(selectedAnswer);
                }
                break;
        }
    }

    private boolean hasSelectedAnswer() {
        return !TextUtils.isEmpty(selectedAnswer);
    }


    /**
     * Matches by displayed text, so if two slots show the same text the first of them is
     * highlighted; text that matches no slot clears all highlights.
     */
    private void highlightAnswer(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        if (answer.equals(answer1Tv.getText().toString())) {
            answer1Tv.setBackgroundResource(R.drawable.shape_selected_answer_bg);
            answer2Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer3Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        } else if (answer.equals(answer2Tv.getText().toString())) {
            answer1Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer2Tv.setBackgroundResource(R.drawable.shape_selected_answer_bg);
            answer3Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        } else if (answer.equals(answer3Tv.getText().toString())) {
            answer1Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer2Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer3Tv.setBackgroundResource(R.drawable.shape_selected_answer_bg);
        } else {
            // 异常情况
            answer1Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer2Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
            answer3Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        }

    }

    private void startQuestion() {
        if (handler != null) {
            // The panel appears 12 s before the video ends; for 30000 ms that is after 18000 ms,
            // and videos shorter than 12 s show it at once.
            long time = songQuestion.duration - 12 * 1000;
            if (time < 0) {
                time = 0;
            }
            handler.sendEmptyMessageDelayed(MSG_SHOW_ANIMATION, time);
            Message message = handler.obtainMessage(MSG_COUNTDOWN);
            // Whole seconds, truncated: 30500 ms gives a first tick of 30.
            message.arg1 = (int) (songQuestion.duration / 1000);
            handler.sendMessage(message);

            LogUtils.log(" showQuestion questionId=" + songQuestion.questionId +
                    " duration=" + songQuestion.duration);
        }
    }

    private void setupVideoErrorHandling() {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Any exception while building the dialog or logging is printed and swallowed, and
                // the method still returns true.
                try {
                    DialogHelper.dismissProgressDialog();

                    // 设置异常Alert
                    new AlertDialog.Builder(context).setMessage("无法播放此视频").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(true).show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

                    //统计
                    HashMap<String, String> map = new HashMap<>();
                    map.put("questionId", songQuestion.questionId);
                    map.put("videoUrl", songQuestion.videoUrl);
                    map.put("token", UserUtils.getMD5Token(context));
                    map.put("systemVersion", UserUtils.getSystemVersion());
                    map.put("device_info", UserUtils.getDeviceInfo());
                    MobclickAgent.onEvent(context, "video_play_error", map);
                    //日志输出
                    LogUtils.log("PlayMusic video error" +
                            " .questionId=" + songQuestion.questionId +
                            " videoUrl=" + songQuestion.videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // We have handled this error.
                return true;
            }
        });
    }

    /**
     * 展示正确答案的提示视图
     */
    private void showCorrectAnswerGuide() {
        final View view;
        // Falls back to the third slot when neither of the first two shows the correct answer.
        if (answer1Tv.getText().toString().equals(songQuestion.correctAnswer)) {
            view = answer1Tv;
        } else if (answer2Tv.getText().toString().equals(songQuestion.correctAnswer)) {
            view = answer2Tv;
        } else {
            view = answer3Tv;
        }
        answer1Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        answer2Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        answer3Tv.setBackgroundResource(R.drawable.bg_white_gray_shape);
        // Deferred to the view's message queue, so the guide is built after the current work,
        // including the background resets above, has finished.
        view.post(new Runnable() {
            @Override
            public void run() {
                showGuideView(view);
            }
        });
    }

    private void showGuideView(View view) {
        // The offset is 12 dp on screens 2031 px tall or more. Heights from 1281 to 2030 use 10
        // dp. At 1280 or less it is 9 dp if the device info holds a fixed vendor marker, else 12
        // dp. For example, a height of 1920 gives 10 dp.
        int value = 12;

        int screenHeight = ScreenUtils.loadScreenHeight(context);
        int screenWidth = ScreenUtils.loadScreenWidth(context);
        // 较小屏幕使用的偏移 dp 值
        int smallScreenValue = 10;
        if (screenHeight <= 1280) {
            String info = UserUtils.getDeviceInfo();
            if (TextUtils.isEmpty(info)) {
                smallScreenValue = 12;
            } else if (info.contains("OPPO")) {
                smallScreenValue = 9;
            } else {
                smallScreenValue = 12;
            }
        }

        if (screenHeight < 2031) {
            value = smallScreenValue;
        }

        LogUtils.log(" showGuideView screenWidth==" + screenWidth + "  screenHight=" + screenHeight + " dp=" + value + " info=" + UserUtils.getDeviceInfo());
        GuideBuilder builder = new GuideBuilder();
        // The same pixel value moves the tip right and up.
        int specifyDp = DensityUtils.dp2px(context, value);
        builder.setTargetView(view)
                .setContainerId(R.id.song_sing_layout)
                .setTipType(102)
                .setRadius(DensityUtils.dp2px(context, 15.0F))
                .setOffsetX(specifyDp)
                .setOffsetY(-specifyDp)
                .setCancelable(false)
                .setOutsideTouchable(false);

        builder.setListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                highlightAnswer(songQuestion.correctAnswer);
                reportGuideClick();
                handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, 1000);
            }
        });
        AnswerTipComponent tipView = new AnswerTipComponent();
        builder.setContent(tipView);
        Guide tipDialog = builder.build();
        tipDialog.setCancelable(true);
        // The cast requires an Activity context, or it throws ClassCastException.
        tipDialog.show(((Activity) context));
        //文案赋值
        tipView.setText(songQuestion.correctAnswer);
    }

    /**
     * Reports the correct answer, not the user's choice.
     */
    private void notifyCorrectAnswer() {
        if (songVideoListener != null) {
            songVideoListener.onQuestionFinished(songQuestion.correctAnswer);
        }
    }

    private void reportGuideClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserId(context));
        MobclickAgent.onEvent(context, "ClickAnswerGuide", map);
    }

    public interface SongVideoListener {

        /**
         * Called once per second, from the full duration in seconds down to 0.
         */
        void onCountdownTick(int countdown);

        void onAnswerSelected(String answer);

        /**
         * Receives answer text: the chosen answer (empty if none) or, after the guide, the correct
         * answer.
         */
        void onQuestionFinished(String answerId);

        void onGuideRequested();
    }
}
