/*
 * Runs one round of a timed music quiz, screen by screen. The round opens with a warm-up. Each
 * question then gets a next-song intro, a sung video with a countdown and an answer reveal. The
 * round ends on a winner screen, or, when no relive card is available, with a submission of every
 * question's record. Each screen is a layout swapped into contentContainer by a GameHandler
 * message. The layouts report back through listener callbacks, which update currentIndex,
 * selectedAnswer and the per-question flags before posting the next message. A single MediaPlayer
 * plays each stage's cue and is released before the next cue is created; downloaded videos and the
 * cache directory are removed on destroy.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AnswerResultBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.WarmUpSloganGroup;
import com.renlevio.eggvideo.guesssong.bean.WarmUpSloganItem;
import com.renlevio.eggvideo.guesssong.callback.LifecycleListener;
import com.renlevio.eggvideo.guesssong.helper.StageIdSet;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.presenter.AnswerResultPresenter;
import com.renlevio.eggvideo.guesssong.ui.view.PublishCorrectAnswerLayout;
import com.renlevio.eggvideo.guesssong.ui.view.SongSingVideoLayout;
import com.renlevio.eggvideo.guesssong.ui.view.WarmUpLayout;
import com.renlevio.eggvideo.guesssong.ui.view.WelcomeNextSongLayout;
import com.renlevio.eggvideo.guesssong.ui.view.WinnerLayout;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.net.a.DownloadOperator;
import com.renlevio.eggvideo.receiver.NetWorkStateReceiver;
import com.renlevio.eggvideo.utils.BitmapParticle;
import com.renlevio.eggvideo.utils.FloatBackground;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.StorageUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener of every stage layout, so all stage transitions funnel back into this
 * activity and its shared round state.
 */
public class PlayingGameActivity extends BaseActivity implements View.OnClickListener,
        AnswerResultPresenter.AnswerResultCallback, LifecycleListener,
        PublishCorrectAnswerLayout.PublishCorrectAnswerListener,
        SongSingVideoLayout.SongVideoListener,
        WarmUpLayout.WarmUpListener, WelcomeNextSongLayout.WelcomeNextSongListener,
        WinnerLayout.WinnerListener {
    public static final String EMPTY_VALUE="";

    /**
     * Message codes for GameHandler. Each of the first five maps to one show method, and
     * MSG_COUNTDOWN re-arms itself to form the online-count loop.
     */
    private static final int MSG_WARM_UP=111;//预热
    private static final int MSG_WELCOME_NEXT_SONG=112;//下一首

    private static final int MSG_SONG_VIDEO=113;
    private static final int MSG_PUBLISH_ANSWER=114;//发布答案
    private static final int MSG_WINNER=115;
    private static final int MSG_COUNTDOWN=116;//刷新在线人数

    /**
     * Parsed from the launch intent, in play order. Each entry also records the round as it
     * happens: placeholder holds the chosen answer, remark the video path, isLocked a correct
     * answer, isFavorite a card relive and isPlayed an ad relive. These are the fields sent when
     * answers are submitted.
     */
    private List<QuizQuestion> songQuestions = new ArrayList<>();
    private List<String> slogans=new ArrayList<>();//标语
    private String selectedAnswer;//选中的答案
    /**
     * Shared by all callbacks. It is reset to 0 when the warm-up countdown ends and advanced only
     * by onPlayMusicFinished and onReliveFlagChanged.
     */
    private int currentIndex =0;//当前问题索引
    private long onlineCount;//在线人数
    /**
     * Width of the random band above minOnlines used by refreshOnlineCount; it must be positive
     * for Random.nextInt.
     */
    private int onlineRange;//在线人数的区间
    private long minOnlines;//最小在线人数

    /**
     * At most one clip exists at a time. Every new cue calls releaseMediaPlayer first, and
     * MediaPlayer.create returns null on failure, hence the null checks after each create.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only for the wrong-answer and winner clips, and cleared by their completion listeners;
     * onPause stops playback only while it is true.
     */
    private boolean isSoundPlaying;
    private FrameLayout contentContainer;//容器

    private WarmUpLayout warmUpLayout;
    private WelcomeNextSongLayout welcomeNextSongLayout;
    private SongSingVideoLayout songVideoLayout;
    private PublishCorrectAnswerLayout publishAnswerLayout;
    private WinnerLayout winnerLayout;
    private GameHandler handler;//处理器
    /**
     * Passed to the answer-reveal layout; incremented once per relive in onReliveFlagChanged.
     */
    private int reliveCardUsedTimes=0;
    /**
     * Set when the player fails with no relive card. It survives recreation through the saved
     * state and makes the activity close on restore or on a close-system-dialogs broadcast.
     */
    private boolean answerFailed;
    private AnswerResultPresenter answerSubmitter;

   private TextView reliveCardNumberView;//复活卡数量
    private ImageView backImage;//返回
    private TextView onlineNumberView;//在线人数
    private FloatBackground floatBackground;//气泡
    private NetWorkStateReceiver networkReceiver;//网路状态监听
    private ImageView backImageAlt;//返回
    private ConfirmPopup exitDialog;//退出对话框
    /**
     * Read from preferences in onCreate and handed to the answer-reveal layout.
     */
    private boolean showAds=true;
    /**
     * Static stage id passed to the reveal and winner layouts and to the answer submission;
     * onDestroy resets it.
     */
    public static String segmentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole round, since videos and countdowns run without touch
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent=getIntent();
        // Example with the defaults: max 23000 and min 15000 give onlineRange 8000, and the count
        // starts at 15000.
        long maxOnlines=intent.getLongExtra(MAX_ONLINES_EXTRA,23000);
        minOnlines=intent.getLongExtra("minOnlines",15000);
        onlineRange= (int) (maxOnlines-minOnlines);
        onlineCount=minOnlines;
        // The long difference is cast to int. A zero, negative or wrapped-negative width falls
        // back to 500, because Random.nextInt throws on a non-positive bound.
        if (onlineRange<=0){
            onlineRange=500;
        }
        String questions=intent.getStringExtra(QUESTIONS_EXTRA);


        // A missing or empty extra leaves songQuestions empty, which showSongVideoLayout later
        // treats as a server error. A JSONException stops parsing but keeps the questions already
        // added.
        if (!TextUtils.isEmpty(questions)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = JSONArray.parseArray(questions);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    QuizQuestion question = new QuizQuestion();
                    question.fromJson(jsonObject);
                    songQuestions.add(question);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        answerSubmitter=new AnswerResultPresenter(this);
        // One slogan per question, looked up by currentIndex in showWelcomeNextSongLayout, so the
        // sixth entry belongs to the last of six questions.
        slogans.add("答错题后使用复活卡\n即可继续参与答题");
        slogans.add("每次比赛\n只能使用一张复活卡");
        slogans.add("每天整点开场\n可提前预约");
        slogans.add("同一部手机\n每场答题仅可参与一次");
        slogans.add(EMPTY_VALUE);
        slogans.add("最终挑战！\n最后一题不能使用复活卡");
        StorageUtils.getCacheDirPath(CACHE_DIR_NAME);

        // handler is assigned only in initView, so the online-count loop starts here only if
        // initView has already run.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 200);
        }

         // Both receivers registered here are unregistered together in onDestroy.
         networkReceiver=new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        IntentFilter homeIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // on a Home press; homeKeyReceiver uses it to close a failed game.
        registerReceiver(homeKeyReceiver, homeIntentFilter);

        showAds= (boolean) SpUtils.get(this,"awardShow_config",true);
        LogUtils.log("PlayingGameActivity Start play game mSegmentId ="+segmentId+" mIsAnswerFail ="+answerFailed);

        // publishAnswerLayout is created only in initView, so this line needs initView to have run
        // before this point.
        publishAnswerLayout.setShowAds(showAds);

        if(answerFailed){
            exitActivity();
        }

    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_playing_game;
    }

    @Override
    public void onConfirm() {
        exitActivity();
    }

    @Override
    public void onCancel() {
        exitDialog.dismiss();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the failure flag first so that a recreated activity whose player already failed
        // exits instead of resuming the round.
        answerFailed=savedInstanceState.getBoolean("answerResult");
        LogUtils.log("PlayingGameActivityonRestoreInstanceState mIsAnswerFail ="+answerFailed);
        super.onRestoreInstanceState(savedInstanceState);
        if(answerFailed){
            exitActivity();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persists the failure flag under the same key that onRestoreInstanceState reads.
        outState.putBoolean("answerResult",answerFailed);
        super.onSaveInstanceState(outState);
    }
    /**
     * 刷新在线人数
     */
    private void refreshOnlineCount() {
        // Random.nextInt(onlineRange) yields 0 to onlineRange-1. With min 15000 and range 8000,
        // the displayed count lies between 15000 and 22999.
        onlineCount = minOnlines + (new Random().nextInt(onlineRange));
        onlineNumberView.setText(onlineCount+EMPTY_STRING_I);
        if (handler != null) {
            // Re-posts itself every 3000 ms. The loop ends when onDestroy clears the handler's
            // messages and nulls the field.
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 3000);
        }
    }

    private void showWinnerLayout() {
        // Every show method first empties the container, so exactly one stage layout is attached
        // at a time; onBackClick relies on this to detect the winner screen.
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        floatBackground.resetAll();
        if (contentContainer != null) {
            contentContainer.addView(winnerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The winner layout receives the whole list with its recorded flags and submits it
            // itself.
            winnerLayout.setSongQuestionModels(songQuestions);
            winnerLayout.setStageId(segmentId);
            winnerLayout.submitAnswers();
        }
    }
    /**
     * 显示答案展现处
     */
    private void showPublishAnswerLayout() {
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        floatBackground.resetAll();
        if (contentContainer != null) {
            contentContainer.addView(publishAnswerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Guards the list access; the container still holds the reveal layout even when the
            // index is out of range.
            if (currentIndex <songQuestions.size()) {
                publishAnswerLayout.setSongQuestion(songQuestions.get(currentIndex));
                publishAnswerLayout.setSelectedAnswer(selectedAnswer);
                publishAnswerLayout.setReliveCardUsedTimes(reliveCardUsedTimes);
                publishAnswerLayout.setStageId(segmentId);
                publishAnswerLayout.setQuestionProgress(currentIndex,songQuestions.size());
                publishAnswerLayout.showQuestion();
                // Records the answer that was revealed so that failure or winner submissions can
                // send it as the question's answer.
                songQuestions.get(currentIndex).placeholder=selectedAnswer;
            }
        }
    }
    /**
     * 显示歌曲演唱视频
     */
    private void showSongVideoLayout() {
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }

        // No questions means the intent carried none or parsing failed, so the round cannot start
        // and the activity closes.
        if (songQuestions == null || songQuestions.isEmpty()) {
            ToastUtil.showToast(PlayingGameActivity.this, getString(R.string.server_error));
            finish();
            return;
        }

        // An index outside the list shows the same error and finishes, rather than throwing from
        // get.
        if (currentIndex < 0 || currentIndex >= songQuestions.size()) {
            ToastUtil.showToast(PlayingGameActivity.this, getString(R.string.server_error));
            finish();
        } else {
            if (contentContainer != null) {
                contentContainer.addView(songVideoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                songVideoLayout.setSongQuestionBean(songQuestions.get(currentIndex));
                songVideoLayout.setQuestionPosition(currentIndex,songQuestions.size());
                // The path combines the cache directory and the questionId, the same pair
                // onReliveQuestion passes to DownloadOperator for pre-downloads.
                String cacheFilePath = buildVideoPath(songQuestions.get(currentIndex).questionId);
                songVideoLayout.playSingVideo(cacheFilePath);
                // Keeps the played video's path on the question record.
                songQuestions.get(currentIndex).remark=cacheFilePath;
            }
        }
    }
    /**
     *下一首歌曲准备播放
     */
    private void showWelcomeNextSongLayout() {
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        floatBackground.resetAll();

        if (contentContainer != null) {
            // The guard keeps currentIndex inside the slogan list; beyond it, no intro layout is
            // added.
            if (currentIndex <slogans.size()) {
                welcomeNextSongLayout.setSloganStr(slogans.get(currentIndex));
                welcomeNextSongLayout.setSongIndex(currentIndex);
                contentContainer.addView(welcomeNextSongLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                welcomeNextSongLayout.show();
            }
        }
    }
    /**
     * 开场动画
     */
    private void showWarmUpLayout() {
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        floatBackground.resetAll();
        if (contentContainer != null) {
            contentContainer.addView(warmUpLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            warmUpLayout.stop();
        }
    }


    @Override
    public void initView() {
        super.initView();
        contentContainer= (FrameLayout) findViewById(R.id.content_container);
        floatBackground= (FloatBackground) findViewById(R.id.float_view);
        floatBackground.addParticle(new BitmapParticle(this, 0.0f, 0.0f, R.drawable.b));
        floatBackground.addParticle(new BitmapParticle(this, 1.0f, 0.0f, R.drawable.b));
        floatBackground.addParticle(new BitmapParticle(this, 0.1f, 0.7f, R.drawable.c));
        floatBackground.addParticle(new BitmapParticle(this, 0.0f, 0.2f, R.drawable.e));
        floatBackground.addParticle(new BitmapParticle(this, 0.9f, 0.0f, R.drawable.f));
        floatBackground.addParticle(new BitmapParticle(this, 0.6f, 0.6f, R.drawable.e));
        floatBackground.addParticle(new BitmapParticle(this, 0.5f, 0.4f, R.drawable.f));
        floatBackground.resetAll();

        backImage= (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        reliveCardNumberView= (TextView) findViewById(R.id.relive_card_number);

        // Initial relive-card count; onEventUserInfoChanged refreshes it when user info changes.
        reliveCardNumberView.setText(String.valueOf(UserInfoManager.getInstance().getUserInfo().getLifeCount()));

        onlineNumberView= (TextView) findViewById(R.id.online_number);

        // The handler is created before the layouts and before the first message, because every
        // stage transition is posted through it.
        handler=new GameHandler(this);
        warmUpLayout = new WarmUpLayout(this);
        warmUpLayout.setWarmUpListener(this);
        warmUpLayout.setWarmUpSloganGroupList(buildWarmUpSlogans());

        welcomeNextSongLayout = new WelcomeNextSongLayout(this);
        welcomeNextSongLayout.setWelcomeNextSongListener(this);

        songVideoLayout = new SongSingVideoLayout(this);
        songVideoLayout.setSongVideoListener(this);

        publishAnswerLayout = new PublishCorrectAnswerLayout(this);
        publishAnswerLayout.setOnPublishCorrectAnswerListener(this);

        winnerLayout = new WinnerLayout(this);
        winnerLayout.setWinnerListener(this);

        backImageAlt= (ImageView) findViewById(R.id.back_img);
        backImageAlt.setOnClickListener(this);

        // Confirmation shown by onBackClick outside the winner screen; onConfirm exits and
        // onCancel dismisses it.
        exitDialog=new ConfirmPopup(this,this,"","现在退出就算认输哦~");

        if (handler != null) {
            // Starts the round: the warm-up screen is shown on the next loop pass, and its
            // listener callbacks drive everything after it.
            handler.sendEmptyMessage(MSG_WARM_UP);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackClick();
                break;
        }
    }
    /**
     * 关闭界面
     */
    public void exitActivity() {
        finish();
    }
    /**
     * 清除缓存
     */
    private void clearCacheDir() {
        // Deletes the whole video cache directory, including videos pre-downloaded for later
        // questions; it is called only from onDestroy.
        String cacheDir=StorageUtils.getCacheDirPath(CACHE_DIR_NAME);
        if(!TextUtils.isEmpty(cacheDir)){
            StorageUtils.deleteFile(new File(cacheDir));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the stage video. Cue clips other than the wrong-answer and winner sounds keep
        // their player until they are replaced or the activity is destroyed.
        if (songVideoLayout != null) {
            songVideoLayout.pauseVideo();
        }
        // stop() is wrapped because it throws IllegalStateException if the player is in an invalid
        // state.
        if (isSoundPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSoundPlaying=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除气泡
        floatBackground.stopAll();
        if (warmUpLayout != null) {
            warmUpLayout.release();
        }
        if (welcomeNextSongLayout != null) {
            welcomeNextSongLayout.release();
        }
        if (songVideoLayout != null) {
            songVideoLayout.pausePlayback();
        }
        if (publishAnswerLayout != null) {
            publishAnswerLayout.release();
        }
        if (winnerLayout != null) {
            winnerLayout.release();
        }

        // Stops, releases and nulls the player so that later isPlaying checks cannot reach a
        // released instance.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }

        clearCacheDir();
        if (handler != null) {
            // Dropping queued messages and nulling handler stops the online-count loop. It also
            // makes every later callback skip its posting, because each one checks handler for
            // null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clears the shared stage-id set and, below, the static segmentId, so the next round
        // starts from empty static state.
        StageIdSet.getInstance().clearIds();
        try {
            unregisterReceiver(networkReceiver);
            unregisterReceiver(homeKeyReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        segmentId=EMPTY_STRING_D;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: each layout resumes its own animation or playback.
        if (warmUpLayout != null) {
            warmUpLayout.resume();
        }
        if (welcomeNextSongLayout != null) {
            welcomeNextSongLayout.resume();
        }
        if (songVideoLayout != null) {
            songVideoLayout.resumePlayback();
        }
        if (publishAnswerLayout!= null) {
            publishAnswerLayout.onActivityResumed();
        }
        if (winnerLayout != null) {
            winnerLayout.resume();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }
    /**
     * 预热动画的标语
     */
    public List<WarmUpSloganGroup> buildWarmUpSlogans() {
        // Builds three warm-up groups of two, three and two items, shown in list order by the
        // warm-up layout.
        List<WarmUpSloganGroup> groupList=new ArrayList<>();

        WarmUpSloganGroup sloganGroup=new WarmUpSloganGroup();
        sloganGroup.addSloganItem(new WarmUpSloganItem(EMPTY_VALUE));
        sloganGroup.addSloganItem(new WarmUpSloganItem("答对六题即可瓜分奖金"));
        groupList.add(sloganGroup);

        sloganGroup=new WarmUpSloganGroup();
        sloganGroup.addSloganItem(new WarmUpSloganItem("邀请好友下载"));
        sloganGroup.addSloganItem(new WarmUpSloganItem(EMPTY_VALUE));
        sloganGroup.addSloganItem(new WarmUpSloganItem("双方均得一张复活卡"));
        groupList.add(sloganGroup);

        sloganGroup=new WarmUpSloganGroup();
        sloganGroup.addSloganItem(new WarmUpSloganItem("选择答案后不可更改"));
        sloganGroup.addSloganItem(new WarmUpSloganItem("10秒没有点击视为放弃"));
        groupList.add(sloganGroup);
        return groupList;
    }
    /**
     * 播放预热背景音乐
     */
    @Override
    public void onWarmUpHidden() {
        // Plays the warm-up music once the warm-up layout signals it is hidden, releasing any
        // earlier clip first.
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm_guesssong_warmup);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCountdownFinished() {
        //预热时间结束回调
        currentIndex =0;//这是一局游戏的第一个问题
        if (handler != null) {
            handler.sendEmptyMessage(MSG_WELCOME_NEXT_SONG);
        }
    }

    @Override
    public void onNextSongShown() {
        // Clears the previous question's choice so the countdown warning and the reveal see no
        // stale answer.
        selectedAnswer = null;
        releaseMediaPlayer();
        mediaPlayer =  MediaPlayer.create(this, R.raw.bgm_guesssong_welcome_nextsong);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onNextSongDismissed() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_SONG_VIDEO);
        }
    }

    @Override
    public void onGuideRequested() {
    }

    @Override
    public void onAnswerSelected(String answer) {
        //答案选择
        selectedAnswer = answer;
    }

    @Override
    public void onCountdownTick(int second) {
        //倒数计时
        if (second == 4 && TextUtils.isEmpty(selectedAnswer)) {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(this, R.raw.bgm_left_three_seconds);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }
    /**
     * 单题答案公布
     */
    @Override
    public void onQuestionFinished(String answer) {
        // The answer passed here replaces any earlier onAnswerSelected value and is what the
        // reveal shows and records.
        selectedAnswer = answer;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PUBLISH_ANSWER);
        }
    }

    @Override
    public void onReliveFlagChanged(boolean isUseAds) {
        // Reviving skips the reveal music and moves straight to the next question's intro.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        LogUtils.log(" onUseReliveCard isUseAds="+isUseAds+"  index="+currentIndex);
        if (currentIndex <songQuestions.size()) {
            ToastUtil.showToastQuick(this, getString(R.string.relive_success));
            // The flag set here becomes adLife or useLife in the submitted record, so the two
            // relive paths stay distinguishable.
            if(isUseAds){
                songQuestions.get(currentIndex).isPlayed=true;
                MobclickAgent.onEvent(CBApp.getAppContext(),"ClickToReviveByWatchingAD");
            }else {
                songQuestions.get(currentIndex).isFavorite=true;
                MobclickAgent.onEvent(CBApp.getAppContext(),"ClickToReviveByUsingCard");
            }
            // Advances past the question that was failed; the relive replaces a correct answer for
            // moving on.
            reliveCardUsedTimes++;
            currentIndex++;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WELCOME_NEXT_SONG);
            }
        }
    }

    @Override
    public void onAnswerShown() {
        //答案公布通知
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm_publish_correct);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    /**
     * 答案播放结束
     */
    @Override
    public void onPlayMusicFinished() {
        LogUtils.log(" onSelectCorrectAnswer  index="+currentIndex);
        // isLocked marks the question as answered correctly and is sent as right.
        if (currentIndex <songQuestions.size()) {
            songQuestions.get(currentIndex).isLocked=true;
        }
        // Example with six questions: at index 5, 5+1 >= 6 posts MSG_WINNER; at index 2, the index
        // becomes 3 and the next intro is posted.
        if (currentIndex+1 >= songQuestions.size()) {
            //赢家布局
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WINNER);
            }
        } else {
            //下一首歌曲准备中
            currentIndex++;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WELCOME_NEXT_SONG);
            }
        }
    }

    @Override
    public void onShowPublishHint() {
        releaseMediaPlayer();
        // Wrong-answer cue. isSoundPlaying is set after start, and the completion listener clears
        // it again.
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm_select_wrong_answer);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isSoundPlaying=false;
                }
            });
            isSoundPlaying=true;
        }
    }

    @Override
    public void onShareRequested() {
        // Stops any cue, then leaves the activity so the share flow can take over.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        exitActivity();
    }

    @Override
    public void onBackClick() {
        // On the winner screen the round is over, so back exits directly; during play it asks for
        // confirmation first.
        if (contentContainer != null && contentContainer.indexOfChild(winnerLayout) >= 0) {
            exitActivity();
        } else {
            exitDialog.showPopupWindow();
        }
    }

    @Override
    public void onReliveCardNotAvailable() {
        LogUtils.log(" ==onFailedFinishAllQuestions==");
        // Marks the round failed before anything else, so saved state and the home receiver see it
        // even if submission fails.
        answerFailed=true;
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm_select_wrong_answer);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isSoundPlaying=true;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isSoundPlaying=false;
                }
            });
        }
        // Builds one JSON object per question, from every question in the list, including those
        // not yet reached, and sends them to the presenter with the user token and segmentId.
        if(answerSubmitter!=null){
            JSONArray jsonArray=new JSONArray();
            for (int i = 0; i < songQuestions.size(); i++) {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("questionId",songQuestions.get(i).questionId);
                    jsonObject.put("answer",songQuestions.get(i).placeholder);
                    jsonObject.put("useLife",songQuestions.get(i).isFavorite);
                    jsonObject.put("adLife",songQuestions.get(i).isPlayed);
                    jsonObject.put("hardLevel",songQuestions.get(i).hardLevel);
                    // Each JSON key maps to the record field set during play: placeholder,
                    // isFavorite, isPlayed and isLocked.
                    jsonObject.put("right",songQuestions.get(i).isLocked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.add(jsonObject);
            }
            answerSubmitter.submitAnswer(CBApp.getAppContext(), UserUtils.getMD5Token(CBApp.getAppContext()),jsonArray,segmentId);
        }


    }

    @Override
    public void onWinnerClick() {
        // Only silences the current clip; the winner layout handles the click itself.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    @Override
    public void onSubmitted() {
        releaseMediaPlayer();
        // Plays the winner music once the winner layout reports that its submission is done.
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm_winner);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isSoundPlaying=true;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isSoundPlaying=false;
                }
            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChanged(SlotHolder.Padding event) {
        Log.d("PlayingGameActivity","devTest onEventUserInfoChanged");
        // Runs on the main thread by the Subscribe annotation, so the view can be updated
        // directly; null events are only logged.
        if (event == null) {
            Log.w("PlayingGameActivity","onEventUserInfoChanged event == null");
        } else {
            reliveCardNumberView.setText(String.valueOf(UserInfoManager.getInstance().getUserInfo().getLifeCount()));
        }
    }
    private static class GameHandler extends Handler {
        /**
         * Holds the activity softly, so a queued message does not keep a finished activity
         * reachable; each case checks that the reference is still set.
         */
        private SoftReference<PlayingGameActivity> activityRef = null;
        public GameHandler(PlayingGameActivity activity) {
            if (activity != null) {
                activityRef = new SoftReference<>(activity);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread whose looper created the handler, so layout changes happen
            // outside the callback that posted them.
            switch (msg.what) {
                case MSG_WARM_UP:
                    //展现预热实现
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showWarmUpLayout();
                    }
                    break;
                case MSG_WELCOME_NEXT_SONG:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showWelcomeNextSongLayout();
                    }
                    break;
                case MSG_SONG_VIDEO:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showSongVideoLayout();
                    }
                    break;
                case MSG_PUBLISH_ANSWER:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showPublishAnswerLayout();
                    }
                    break;
                case MSG_WINNER:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showWinnerLayout();
                    }
                    break;
                case MSG_COUNTDOWN:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().refreshOnlineCount();
                    }
                    break;
            }
        }
    }

    @Override
    public void onAnswerError(int code, String message) {

    }

    @Override
    public void onSuccess(AnswerResultBean answerResultBean) {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the sharing library so share flows started from the winner screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放播放器
     */
    private void releaseMediaPlayer() {
        // release() frees the player in any state, so no stop() is needed before it; nulling the
        // field lets the callers' null checks work.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 预下载视频：后面第二题的视频，倒数第二题时预下载广告视频
     */
    @Override
    public void onReliveQuestion(int currQuestionIndex) {
        // Pre-downloads the video two questions ahead. Example with six questions: indexes 0 to 3
        // fetch videos 2 to 5, index 4 fetches the ad video instead, and index 5 fetches nothing.
        if(currQuestionIndex>=0 && currQuestionIndex<songQuestions.size()-2){
            DownloadOperator.download(songQuestions.get(currQuestionIndex+2).videoUrl,songQuestions.get(currQuestionIndex+2).questionId+"", StorageUtils.getCacheDirPath(CACHE_DIR_NAME), 3,null);
        }else if(currQuestionIndex==songQuestions.size()-2){ //只有广告视频
            // The ad URL comes from preferences, and an empty URL skips the download.
            String advUrl = (String) SpUtils.get(mContext, "redGameAd_url_config", "");
            if(!TextUtils.isEmpty(advUrl) && advUrl.contains(EMPTY_VALUE)){
                AdsVideoPlayActivity.downloadAdVideo(advUrl);
            }
        }
    }

    private static final String EMPTY_STRING_I = "";


    public static final String QUESTIONS_EXTRA="questions";
    public static final String MAX_ONLINES_EXTRA="maxOnlines";
    public static final String EMPTY_STRING_D = "";
    public static final String CACHE_DIR_NAME = "guesssongVideo";
    public static final String EMPTY_STRING_G = "";
    public static int sequenceCounter = 0;

    /**
     * Builds the path under the video cache directory, using "unknown" when the question id is
     * null. showSongVideoLayout plays the video from this path.
     */
    public static String buildVideoPath(String filename) {
        String cacheDir = StorageUtils.getCacheDirPath(CACHE_DIR_NAME);
        String videoPath = cacheDir + File.separator + (filename == null ? "unknown" : filename) + EMPTY_STRING_G;
        return videoPath;
    }


    /**
     * Lets a failed round close when the user leaves through system UI, instead of staying on a
     * dead game screen.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                LogUtils.log("PlayingGameActivityHomeReceiver  mIsAnswerFail="+answerFailed);
                // A round that has not failed keeps running, so a player who has not failed can
                // come back to it.
                if(answerFailed){
                    exitActivity();
                }

            }
        }
    };


}
