/*
 * Shows the answer reveal for one song quiz question, then decides whether the player is knocked
 * out or may revive. The host sets the question, selected answer, progress, stage id and listener,
 * then calls showQuestion. That colours the options and starts a timed chain: the hint flips away,
 * the song zone slides in, the cover spins and music may play, then the verdict slides in and
 * judgeUseReliveCard runs. LayoutHandler messages and animation end callbacks drive each step.
 * Results from the presenter and the KnickoutLayout overlay return through the same listener, and
 * release() must be called to stop playback and drop pending steps.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.SeeAdLifeBean;
import com.renlevio.eggvideo.guesssong.bean.UseLivecardBean;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.presenter.ReliveCardPresenter;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.renlevio.eggvideo.utils.image.ImageLoaderHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Acts as the ReliveCardCallback of its own presenter, receiving card, ad-life, ad and error
 * results. It is also the KnickoutListener of the overlay it builds, so it reacts to that
 * overlay's buttons.
 */
public class PublishCorrectAnswerLayout extends FrameLayout implements ReliveCardPresenter.ReliveCardCallback,
        KnickoutLayout.KnickoutListener {
    private static final String TAG = "PublishCorrectAnswerLayout";
    /**
     * Distinct message codes for LayoutHandler. Each one maps to a single step of the reveal chain
     * in handleMessage.
     */
    private static final int MSG_START_PUBLISH_HINT = 0xbe;
    private static final int MSG_START_YUANCHANG = 0xbf;
    private static final int MSG_START_CORRECT_OR_WRONG = 0xc0;
    private static final int MSG_JUDGE_RELIVE_CARD = 0xc1;
    private static final int MSG_PLAY_ANSWER_MUSIC = 0xc2;
    private static final int MSG_COVER_ROTATE = 0xc3;


    private TextView questionIndexText;
    private TextView publishHintText;
    private ViewGroup container;
    private ViewGroup yuanchangZone;
    private ViewGroup correctOrWrongZone;
    private TextView correctOrWrongText;
    private TextView questionText;
    private TextView answer1Text;
    private TextView answer2Text;
    private TextView answer3Text;
    private TextView musicTitleText;
    private TextView musicSingerText;
    private CircleImageView coverImage;

    /**
     * Zero-based index. showQuestion prints it plus one, and it equals questionCount - 1 on the
     * last question, e.g. index 9 when the count is 10.
     */
    private int questionIndex;
    private int questionCount;
    private QuizQuestion songQuestion;
    /**
     * A null or empty value means nothing was chosen. showQuestion and judgeUseReliveCard both
     * treat that as a wrong answer.
     */
    private String selectedAnswer;
    private String stageId;
    /**
     * Set by showQuestion and again by judgeUseReliveCard. It decides whether music plays, whether
     * the completion listener reports a finish, and whether the cover spin is stopped at judging
     * time.
     */
    private boolean answerRight;

    /**
     * Loaded once and reused for every cover spin.
     */
    private Animation roundAnim;
    /**
     * A Handler built with no Looper argument posts to the thread that constructs this view.
     * release() sets it to null, so every scheduling site checks for null and does nothing
     * afterwards.
     */
    private LayoutHandler handler = new LayoutHandler(this);
    private ReliveCardPresenter reliveCardPresenter;

    /**
     * Ad lives reported by the last onSeeAdLife, reset to 0 by onAdLoadFailed. judgeUseReliveCard
     * offers ad-based revival only when this is at least 1.
     */
    private int adLifeCount;
    /**
     * Supplied by the host. A value of one or more makes judgeUseReliveCard refuse a revive.
     */
    private int reliveCardUsedTimes = 0;
    private SeeAdsPopup reliveDialog;
    private KnickoutLayout knickoutLayout;
    private MediaPlayer mediaPlayer;
    /**
     * Guards mediaPlayer and preparing between release() and the playback thread.
     */
    private final Object playerLock = new Object();
    /**
     * True while the playback thread holds the player, from taking it until its finally block.
     * While it is true, release() leaves the actual MediaPlayer.release() to that thread.
     */
    private boolean preparing = false;
    /**
     * Read by LayoutHandler to drop messages. release() sets it and onActivityResumed clears it.
     */
    private boolean released = false;

    private PublishCorrectAnswerListener listener;

    public PublishCorrectAnswerLayout(Context context) {
        this(context, null);
    }

    public PublishCorrectAnswerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame and caches its views. It builds the knockout overlay
     * without attaching it. It also creates the single MediaPlayer that every playback reuses
     * through reset().
     */
    public PublishCorrectAnswerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(CBApp.getAppContext(), R.layout.layout_publish_correct_answer, this);
        questionIndexText = (TextView) findViewById(R.id.current_question_index);
        publishHintText = (TextView) findViewById(R.id.publish_hint);
        container = (ViewGroup) findViewById(R.id.yuanchang_and_correct_container);
        yuanchangZone = (ViewGroup) findViewById(R.id.yuanchang_zone);
        correctOrWrongZone = (ViewGroup) findViewById(R.id.correct_or_wrong_zone);
        correctOrWrongText = (TextView) findViewById(R.id.correct_or_wrong_tv);
        questionText = (TextView) findViewById(R.id.question_tv);
        answer1Text = (TextView) findViewById(R.id.answer1_tv);
        answer2Text = (TextView) findViewById(R.id.answer2_tv);
        answer3Text = (TextView) findViewById(R.id.answer3_tv);
        musicTitleText = (TextView) findViewById(R.id.tv_music_title);
        musicSingerText = (TextView) findViewById(R.id.tv_music_songer);
        coverImage = (CircleImageView) findViewById(R.id.cover_img);
        // The overlay is only attached by judgeUseReliveCard and only detached by
        // hideQuestionViews.
        knickoutLayout = new KnickoutLayout(getContext());
        knickoutLayout.setOnKnickoutListener(this);
        roundAnim = AnimationUtils.loadAnimation(getContext(), R.anim.round_anim);
        // 添加旋转动画的线性效果
        roundAnim.setInterpolator(new LinearInterpolator());
        mediaPlayer = new MediaPlayer();
        // Acts only for a right answer: it stops the cover spin and tells the host the music is
        // done. For a wrong answer no music is started, and judgeUseReliveCard has already cleared
        // the spin.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.log("PublishCorrectAnswer PlayMusic onCompletion  mIsAnswerRight="+ answerRight);
                if(answerRight) {
                    if (coverImage != null)
                        coverImage.clearAnimation();
                    if (listener != null)
                        listener.onPlayMusicFinished();
                }
            }
        });
        reliveCardPresenter = new ReliveCardPresenter(context, this);
    }

    /**
     * Sets released first, so any chain message handled afterwards is ignored. If no preparation
     * is in progress, it stops and releases the player at once. In every case it nulls the field,
     * then releases the presenter, drops all queued messages and closes the revive popup.
     */
    public void release() {
        released = true;
        synchronized (playerLock) {
            if (mediaPlayer != null) {
                try {
                    // A player still being prepared is released by its playback thread instead.
                    if (!preparing) {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    // Nulling the field even while preparing is the signal to the playback thread.
                    // Its finally block releases any player that is no longer the current one.
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        reliveCardPresenter.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (reliveDialog != null && reliveDialog.isShowing()) {
            reliveDialog.dismiss();
        }

    }

    /**
     * Clears released so chain messages run again. If the presenter recorded an ad being shown
     * while the activity was away, it tells the host with true and resets the flag, so each ad is
     * reported once.
     */
    public void onActivityResumed() {
        released = false;
        LogUtils.log("PublishCorrectAnswer onActivityResumed isShowAlAds="+reliveCardPresenter.isAdShown());
        if(reliveCardPresenter.isAdShown()){
            if(listener != null)
                listener.onReliveFlagChanged(true);
            reliveCardPresenter.resetAdShown();
        }
    }

    /**
     * Last step of the chain, run from MSG_JUDGE_RELIVE_CARD. A right answer only reports
     * onReliveQuestion. A wrong answer is checked in this order: no cards and no ad lives, a card
     * already used, last question, otherwise a revive offer. The first three show share options
     * with heart image 0 and call onReliveCardNotAvailable. Example: 2 cards, adLifeCount 0, used
     * 0 times, index 3 of 10 gives the revive offer with the use-now button enabled.
     */
    private void judgeUseReliveCard() {
        Log.d(TAG, "yaoTest handleMsgJudgeUseReliveCard");
        // Needs songQuestion to be set. The match is an exact string comparison against
        // correctAnswer.
        if(!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.equals(songQuestion.correctAnswer)){
            answerRight = true;
            if(listener != null)
                listener.onReliveQuestion(questionIndex);
        }else {
            answerRight = false;
            // Knocked out when the card count is zero or below and no ad life is left.
            if (UserInfoManager.getInstance().getUserInfo().getLifeCount() <= 0 && adLifeCount <1) {
                knickoutLayout.showShareOptions();
                knickoutLayout.setUseReliveCardHintString("");
                knickoutLayout.setHeartImage(0);
                knickoutLayout.setTitle(getContext().getString(R.string.string_knickout_title));
                if(listener != null)
                    listener.onReliveCardNotAvailable();
            }else if (reliveCardUsedTimes >= 1){
                knickoutLayout.showShareOptions();
                knickoutLayout.setHeartImage(0);
                knickoutLayout.setUseReliveCardHintString(getContext().getString(R.string.has_used_once_relivecard));
                knickoutLayout.setTitle(getContext().getString(R.string.string_knickout_title));
                if(listener != null)
                    listener.onReliveCardNotAvailable();
            }else  if (questionIndex == questionCount - 1){
                knickoutLayout.showShareOptions();
                knickoutLayout.setHeartImage(0);
                knickoutLayout.setUseReliveCardHintString(getContext().getString(R.string.can_not_use_relivecard_last_question));
                knickoutLayout.setTitle(getContext().getString(R.string.string_knickout_title));
                if(listener != null)
                    listener.onReliveCardNotAvailable();
            }else{ //可以复活
                if(listener != null)
                    listener.onReliveQuestion(questionIndex);
                knickoutLayout.setUseReliveCardHintString("");
                knickoutLayout.showCardOrAdsLayout();
                knickoutLayout.setHeartImage(1);
                knickoutLayout.setTitle(getContext().getString(R.string.string_uses_card_go_on));
                if(listener != null)
                    listener.onShowPublishHint();
                // With cards in hand, available ad lives add an ad option through
                // showReliveCardAds; otherwise only the use-now button shows. Without cards,
                // showReliveAds offers the ad lives instead.
                if(UserInfoManager.getInstance().getUserInfo().getLifeCount()>0){
                    if(adLifeCount>=1){
                        knickoutLayout.showReliveCardAds(adLifeCount);
                    }else{
                        knickoutLayout.showUseNowButton(true);
                    }
                }else{
                    if(adLifeCount>=1){
                        knickoutLayout.showReliveAds(adLifeCount);
                    }else{
                        knickoutLayout.showUseNowButton(false);
                    }
                }
            }

            // Runs after every wrong-answer branch. It re-applies the last-question hint and sets
            // the card label to the count, or to a fixed text when no cards remain.
            if (UserInfoManager.getInstance().getUserInfo().getLifeCount() > 0) {
                if (questionIndex == questionCount - 1)
                    knickoutLayout.setUseReliveCardHintString(getContext().getString(R.string.can_not_use_relivecard_last_question));
                knickoutLayout.setReliveCardNumber("" + UserInfoManager.getInstance().getUserInfo().getLifeCount());
            } else {
                if (questionIndex == questionCount - 1)
                    knickoutLayout.setUseReliveCardHintString(getContext().getString(R.string.can_not_use_relivecard_last_question));
                knickoutLayout.setReliveCardNumber("已经用光啦～");
            }
            // Removing first keeps the overlay from being added twice, since addView throws for a
            // view that already has a parent; removeView does nothing when it is absent. Adding it
            // last makes it draw above the other children.
            removeView(knickoutLayout);
            addView(knickoutLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LogUtils.log("PublishCorrectAnswer fail show reliveCard  id="+songQuestion.questionId);
        }
        // On a wrong answer the spin stops here. On a right answer it keeps going until the
        // completion listener stops it.
        if(!answerRight){
            if (coverImage != null)
                coverImage.clearAnimation();
        }
    }

    /**
     * Queries ad lives with an empty stage id. onSeeAdLife preloads an ad only for an empty stage
     * id, so this is the query that can trigger a preload.
     */
    public void setShowAds(boolean showAds){
        if(showAds)
            reliveCardPresenter.querySeeAdLife(CBApp.getAppContext(), "");
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    /**
     * Takes a zero-based index and the total. Call it before showQuestion so the counter label and
     * the last-question checks use these values.
     */
    public void setQuestionProgress(int questionIndext, int total) {

        questionIndex = questionIndext;
        questionCount = total;
    }

    public void setReliveCardUsedTimes(int reliveCardUsedTimes) {
        this.reliveCardUsedTimes = reliveCardUsedTimes;
    }

    public void setOnPublishCorrectAnswerListener(PublishCorrectAnswerListener listener) {
        this.listener = listener;
    }


    /**
     * Flips the hint text about the X axis from 0 to 90 degrees over 1000 ms, leaving it edge-on.
     * On end it posts MSG_START_YUANCHANG instead of calling the next step directly, so release()
     * can cut the chain. An Animator that is cancelled also reaches onAnimationEnd, so a cancel
     * still advances the chain.
     */
    private void startPublishHintAnim() {
        Log.d(TAG, "yaoTest handleMsgStartPublishHintAnim");
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(publishHintText, "rotationX", 0f, 90f);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "yaoTest handleMsgStartPublishHintAnim onAnimationEnd");
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_START_YUANCHANG);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.setDuration(1000);
            animator.start();
        }
    }

    /**
     * Shows the container and the song zone, then slides the zone from one parent height below
     * (fromY 1.0 relative to the parent) into place over 2000 ms. On end it starts the cover spin
     * directly.
     */
    private void startYuanchangAnim() {
        Log.d(TAG, "yaoTest handleMsgStartYuanchangAnim ");
        {
            if (container != null && container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (yuanchangZone != null && yuanchangZone.getVisibility() != View.VISIBLE) {
                yuanchangZone.setVisibility(View.VISIBLE);
            }
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            anim.setDuration(2000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(TAG, " handleMsgStartYuanchangAnim onAnimationEnd");
                    startCoverRotate();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            yuanchangZone.startAnimation(anim);
        }
    }

    /**
     * Same slide-in for the verdict zone, over 1000 ms. On end it queues the judging step.
     */
    private void startCorrectOrWrongAnim() {
        Log.d(TAG, "yaoTest handleMsgStartCorrectOrWrongAnim ");
        {
            if (container != null && container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (correctOrWrongZone != null && correctOrWrongZone.getVisibility() != View.VISIBLE) {
                correctOrWrongZone.setVisibility(View.VISIBLE);
            }
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scheduleJudgeRelive();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            correctOrWrongZone.startAnimation(anim);
        }
    }

    public void setSongQuestion(QuizQuestion songQuestion) {
        this.songQuestion = songQuestion;
    }

    public void setSelectedAnswer(String answer) {
        this.selectedAnswer = answer;
    }

    /**
     * Resets the reveal views, fills in the texts and colours the three options in one of three
     * cases. No selection gives a wrong verdict with the correct option marked. A wrong selection
     * marks the chosen option wrong and the correct one correct. A right selection marks the
     * chosen option correct. It then notifies onAnswerShown and schedules the hint flip 3000 ms
     * later.
     */
    public void showQuestion() {
        hideQuestionViews();
        if (songQuestion != null) {
            //load cover
            ImageLoaderHolder.loadUrl(getContext(), songQuestion.mp3CoverUrl, coverImage);
            // Example: index 0 with a count of 10 prints "1/10".
            questionIndexText.setText(String.valueOf(questionIndex + 1) + "/" + String.valueOf(questionCount));
            musicTitleText.setText(songQuestion.singName);
            musicSingerText.setText(songQuestion.author);
            questionText.setText(songQuestion.title);
            // Requires the answers list to hold at least three entries.
            answer1Text.setText(songQuestion.answers.get(0));
            answer2Text.setText(songQuestion.answers.get(1));
            answer3Text.setText(songQuestion.answers.get(2));
            if(TextUtils.isEmpty(selectedAnswer)){
                answerRight = false;
                correctOrWrongText.setText(getContext().getString(R.string.answer_wrong));
                correctOrWrongText.setBackgroundResource(R.drawable.shape_answer_wrong);
                // Options are matched by their displayed text, so the order of the answers list
                // does not matter. Any option equal to the correct answer gets highlighted.
                if (answer1Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer1Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer1Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }
                if (answer2Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer2Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer2Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }
                if (answer3Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer3Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer3Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }
            }else if (!selectedAnswer.equals(songQuestion.correctAnswer)) {
                correctOrWrongText.setText(getContext().getString(R.string.answer_wrong));
                answerRight = false;
                correctOrWrongText.setBackgroundResource(R.drawable.shape_answer_wrong);
                // The selected text is tested before the correct one. In this branch they differ,
                // so each option receives exactly one of the three backgrounds.
                if (answer1Text.getText().toString().equals(selectedAnswer)) {
                    answer1Text.setBackgroundResource(R.drawable.shape_answer_wrong);
                } else if (answer1Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer1Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer1Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }

                if (answer2Text.getText().toString().equals(selectedAnswer)) {
                    answer2Text.setBackgroundResource(R.drawable.shape_answer_wrong);
                } else if (answer2Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer2Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer2Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }

                if (answer3Text.getText().toString().equals(selectedAnswer)) {
                    answer3Text.setBackgroundResource(R.drawable.shape_answer_wrong);
                } else if (answer3Text.getText().toString().equals(songQuestion.correctAnswer)) {
                    answer3Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer3Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }
            }else{
                correctOrWrongText.setText(getContext().getString(R.string.answer_correct));
                correctOrWrongText.setBackgroundResource(R.drawable.shape_answer_correct);
                if (answer1Text.getText().toString().equals(selectedAnswer)) {
                    answer1Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer1Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }

                if (answer2Text.getText().toString().equals(selectedAnswer)) {
                    answer2Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer2Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }

                if (answer3Text.getText().toString().equals(selectedAnswer)) {
                    answer3Text.setBackgroundResource(R.drawable.shape_answer_correct);
                } else {
                    answer3Text.setBackgroundResource(R.drawable.bg_white_gray_shape);
                }
                answerRight = true;
            }

        }
        if(listener != null)
            listener.onAnswerShown();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_START_PUBLISH_HINT, 3000);
        }
        LogUtils.log("PublishCorrectAnswer mSelectedAnswer="+selectedAnswer+" correctAnswer="+songQuestion.correctAnswer);
    }

    /**
     * Resets rotationX because the hint flip leaves the text at 90 degrees. The overlay is removed
     * only when indexOfChild finds it; otherwise it returns -1 and nothing is removed.
     */
    public void hideQuestionViews() {
        if (container != null && container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
        if (yuanchangZone != null && yuanchangZone.getVisibility() != View.GONE) {
            yuanchangZone.setVisibility(View.GONE);
        }
        if (correctOrWrongZone != null && correctOrWrongZone.getVisibility() != View.GONE) {
            correctOrWrongZone.setVisibility(View.GONE);
        }
        publishHintText.setRotationX(0f);
        int pos = indexOfChild(knickoutLayout);
        if (pos >= 0)
            removeViewAt(pos);

    }

    /**
     * Applies the same last-question rule as judgeUseReliveCard, using a toast. Otherwise it asks
     * the presenter to spend a card for this stage with the user's token. The result comes back
     * through onReliveCardUsed or onError.
     */
    @Override
    public void onUseReliveCard() {

        if (questionIndex == questionCount - 1) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.can_not_use_relivecard_last_question));
        } else {
            if (reliveCardPresenter != null) {
                reliveCardPresenter.useReliveCard(CBApp.getAppContext(), UserUtils.getMD5Token(CBApp.getAppContext()),
                        stageId);
            }
        }
    }

    /**
     * The overlay's close button is passed on to the host as a share request.
     */
    @Override
    public void onCloseClicked() {
        if (listener != null)
            listener.onShareRequested();
    }

    //分享
    @Override
    public void onShareTarget(SHARE_MEDIA target) {
        Resources resources = getContext().getResources();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.today_song);
        ShareUtils.shareUserWeb(getContext(), target, shareListener, "http://m.share.example/guesssongs/shareSongs?",
                bitmapDrawable.getBitmap(), UserInfoManager.getInstance().getUserInfo().getNickname(), UserInfoManager.getInstance().getUserInfo().getUserId(),
                UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode(), UserInfoManager.getInstance().getUserInfo().getAvatarUrl());
    }
    //分享监听
    public UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_med) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {
            ToastUtil.showToast(getContext(), t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            ToastUtil.showToast(getContext(), "取消分享");
        }
    };

    //看广告
    @Override
    public void onWatchAds() {

        reliveCardPresenter.showAds();
        reliveCardPresenter.querySeeAdLife(
                CBApp.getAppContext(), stageId);
    }



    @Override
    public void onReliveCardUsed(UseLivecardBean reliveCardPojo) {
        if (reliveCardPojo != null && reliveCardPojo.getDatabody() != null) {
            UserInfoManager.getInstance().setReliveCardCount((int) reliveCardPojo.getDatabody().getLifeCount(), true);
            LogUtils.log("onUseReliveCardSuccess lifecount ="+reliveCardPojo.getDatabody().getLifeCount());
        }
        LogUtils.log("onUseReliveCardSuccess mListener ="+listener);
        if(listener != null)
            listener.onReliveFlagChanged(false);
    }

    /**
     * Ignores the code and message and shows a generic server-error toast.
     */
    @Override
    public void onError(int reqCode, String msg) {
        ToastUtil.showToast(getContext(), getContext().getString(R.string.server_error));
    }



    @Override
    public void onSeeAdLife(SeeAdLifeBean reliveCardPojo, String stageId) {
        adLifeCount = reliveCardPojo.getDatabody().getAdLifeCount();
        if(adLifeCount > 0 && TextUtils.isEmpty(stageId)) {
            try{
                reliveCardPresenter.loadAds();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


    @Override
    public void onAdClosed() {

        if (reliveDialog != null && reliveDialog.isShowing()) {
            reliveDialog.dismiss();
        }

        if(listener != null)
            listener.onReliveFlagChanged(true);
    }

    @Override
    public void onAdStopped() {
        showReliveDialog();
    }

    @Override
    public void onAdLoadFailed() {
        adLifeCount = 0;
    }

    /**
     * Sent as a message rather than called directly, so a release() before handling drops the
     * step.
     */
    private void scheduleJudgeRelive() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_JUDGE_RELIVE_CARD);
        }


    }

    /**
     * Without a network it only shows a warning; playback is still attempted. A separate thread
     * runs the blocking prepare(). An IOException retries through MSG_PLAY_ANSWER_MUSIC after 3000
     * ms while the player is still current. Any other exception reports onPlayMusicFinished for a
     * right answer, because no completion callback will come.
     */
    private void playAnswerMusic() {
        if (!NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
            ToastUtil.showNetworkBrokenToast();
        }
        LogUtils.log("PublishCorrectAnswer startPlayMusic="+this.songQuestion.mp3Url);
        new Thread() {
            @Override
            public void run() {
                final MediaPlayer player;
                // Takes the player and marks preparing under the lock, so release() will not free
                // it in the middle of prepare().
                synchronized (playerLock) {
                    player = mediaPlayer;
                    if (player == null)
                        return;
                    preparing = true;
                }
                try {
                    player.reset();
                    player.setDataSource(songQuestion.mp3Url);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.prepare();
                    // Starts only if release() has not detached this player during prepare().
                    synchronized (playerLock) {
                        if (mediaPlayer == player)
                            player.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.log("PublishCorrectAnswer startPlayMusic IOException ="+e);
                    // Copied to a local because release() may null the field on the UI thread at
                    // any time.
                    LayoutHandler h = handler;
                    if (h != null && isCurrentPlayer(player)) {
                        h.sendEmptyMessageDelayed(MSG_PLAY_ANSWER_MUSIC, 3000);
                    }
                }catch (Exception e){
                    Log.d(TAG, " handleMsgStartYuanchangAnim e.getMessage() : " + e.getMessage());
                    LogUtils.log("PublishCorrectAnswer startPlayMusic error="+e);
                    e.printStackTrace();
                    if(answerRight && listener != null && isCurrentPlayer(player))
                        listener.onPlayMusicFinished();
               } finally {
                    // Clears preparing. If release() detached this player, this thread is the one
                    // that frees it.
                    synchronized (playerLock) {
                        preparing = false;
                        if (mediaPlayer != player)
                            player.release();
                    }
                }
            }
        }.start();
    }

    /**
     * Compares under the lock so the read agrees with release()'s write.
     */
    private boolean isCurrentPlayer(MediaPlayer player) {
        synchronized (playerLock) {
            return mediaPlayer == player;
        }
    }

    /**
     * Spins the cover and plays music only for a right answer. It schedules the verdict slide 1000
     * ms later through the handler.
     */
    private void startCoverRotate() {
        coverImage.startAnimation(roundAnim);
        if(answerRight)
            playAnswerMusic();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_START_CORRECT_OR_WRONG, 1000);
        }
    }



    private void showReliveDialog() {
        if (reliveDialog == null) {
            reliveDialog = new SeeAdsPopup(getContext());
        }
        reliveDialog.showPopupWindow();
    }



    /**
     * Implemented by the host. onReliveQuestion fires both for a right answer and for a wrong
     * answer that can still be revived. onReliveFlagChanged gets true after an ad is watched or
     * closed, and false after a card is used.
     */
    public interface PublishCorrectAnswerListener{
        //用于判断是否可以复活
        void onReliveQuestion(int questionIndex);
        void onReliveCardNotAvailable();
        void onShareRequested();
        void onShowPublishHint();
        void onAnswerShown();
        void onReliveFlagChanged(boolean updateViews);
        void onPlayMusicFinished();
    }

    /**
     * Holds the layout through a SoftReference, so queued messages do not keep it strongly
     * reachable. Each case re-checks that the reference is still set before calling into the
     * layout.
     */
    private static final class LayoutHandler extends Handler {

        private SoftReference<PublishCorrectAnswerLayout> layoutRef = null;

        public LayoutHandler(PublishCorrectAnswerLayout publishCorrectAnswerLayout) {
            layoutRef = new SoftReference<>(publishCorrectAnswerLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the layout is released, every message is dropped until onActivityResumed clears
            // the flag.
            if (layoutRef != null && layoutRef.get() != null && layoutRef.get().released) {
                return;
            }
            switch (msg.what) {
                case MSG_START_PUBLISH_HINT: {
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().startPublishHintAnim();
                    }
                    break;
                }
                case MSG_START_YUANCHANG: {
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().startYuanchangAnim();
                    }
                    break;
                }
                case MSG_START_CORRECT_OR_WRONG: {
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().startCorrectOrWrongAnim();
                    }
                    break;
                }
                case MSG_JUDGE_RELIVE_CARD: {
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().judgeUseReliveCard();
                    }
                    break;
                }
                case MSG_PLAY_ANSWER_MUSIC: {
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().playAnswerMusic();
                    }
                    break;
                }
                case MSG_COVER_ROTATE:{
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().startCoverRotate();
                    }
                    break;
                }
                default:
                    break;

            }
        }
    }

}
