/*
 * Shows the quiz result after a stage. submitAnswers resets the view, sends every answer as a JSON
 * array through AnswerResultPresenter, and schedules a flip three seconds later. The flip rotates
 * the slogan area edge-on over one second, then reveals the score area and fills it from the
 * stored result. onSuccess credits the money and updates the score only if the score area is
 * already visible; otherwise showScoreZone fills it later. A WinnerHandler drives the delayed
 * steps. release stops it and closes popups, and the layout also opens the red packet ad and the
 * share popup.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.AnswerResultBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.adapter.ReviewHistoryAdapter;
import com.renlevio.eggvideo.guesssong.callback.ItemClickListener;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.presenter.AnswerResultPresenter;
import com.renlevio.eggvideo.guesssong.ui.activity.AdsVideoPlayActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.GuessSongAdsActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.VideoSharePopup;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.SpUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题结果布局
 */

public class WinnerLayout extends FrameLayout implements View.OnClickListener, AnswerResultPresenter.AnswerResultCallback, ItemClickListener{
    private static final String TAG = "WinnerLayout";
    /**
     * Message codes for the two delayed steps: start the flip, then show the score.
     */
    private static final int MSG_START_ANIMATION = 0xAB;
    private static final int MSG_SHOW_SCORE = 0xAC;

    private ViewGroup sloganZone;
    private ViewGroup scoreZone;
    private TextView winnerHint;
    private TextView bounceNumber;
    private RecyclerView reviewGrid;
    private ReviewHistoryAdapter reviewAdapter;
    private View shareView;
    private AnswerResultBean answerResult;
    private String stageId;
    /**
     * Starts empty, so a submit with no questions sends an empty array; the setter stores the
     * caller's list itself.
     */
    private List<QuizQuestion> songQuestionModels = new ArrayList<>();
    private AnswerResultPresenter submitter;
    private Activity activity;
    /**
     * Created on the first failed submit and reused afterwards.
     */
    private BonusPopupWindow errorPopup;
    private VideoSharePopup sharePopup;
    private CongratulationPopup congratulationPopup;

    private String redAdUrl="";
    public WinnerLayout(Context context) {
        this(context, null);
    }

    public WinnerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set to null by release and never recreated, so after release no delayed step is scheduled
     * even after resume.
     */
    private WinnerHandler handler = new WinnerHandler(this);
    private boolean detached = false;

    public WinnerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        inflate(CBApp.getAppContext(), R.layout.layout_winner, this);
        sloganZone = findViewById(R.id.slogan_zone);
        scoreZone = findViewById(R.id.winner_score_zone);
        winnerHint = findViewById(R.id.winner_hint);
        bounceNumber = findViewById(R.id.bounce_number);
        reviewGrid = findViewById(R.id.review_grid);
        // Review items are shown in a two-column grid.
        reviewGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        reviewAdapter = new ReviewHistoryAdapter(this);
        reviewGrid.setAdapter(reviewAdapter);
        shareView = findViewById(R.id.rl_share);
        shareView.setOnClickListener(this);
        findViewById(R.id.go_to_record).setOnClickListener(this);
        // The presenter reports back through onSuccess and onAnswerError on this layout.
        submitter = new AnswerResultPresenter(this);

        String showUserInfo = UserInfoManager.getInstance().getUserInfo().getNickname();
        String show = UserInfoManager.getInstance().getUserInfo().getUserId();
        com.orhanobut.logger.Logger.d("showUserInfo+"+showUserInfo+"show+"+show, new Object[0]);
        sharePopup = new VideoSharePopup(getContext(), (Activity) getContext(), "http://m.share.example/guesssongs/shareSongs?",showUserInfo,show);
        // The red packet shows unless a stored config value of false hides it; only a visible
        // packet gets the click listener.
        Boolean redShow = (Boolean) SpUtils.get(activity,"redShow_config",true);
        ImageView ivRedPacket = (ImageView)findViewById(R.id.iv_red_packet);
        if(!redShow){
            ivRedPacket.setVisibility(GONE);
        }else{
            ivRedPacket.setVisibility(VISIBLE);
            ivRedPacket.setOnClickListener(this);
        }


    }

    private WinnerListener winnerListener;

    public void setWinnerListener(WinnerListener winnerListener) {
        this.winnerListener = winnerListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_packet:
                String configuredAdUrl = (String) SpUtils.get(activity,"redGameAd_url_config","");
                // A configured url replaces redAdUrl; otherwise the previous value stays.
                if(!TextUtils.isEmpty(configuredAdUrl)){
                    redAdUrl = configuredAdUrl;
                }
                Bundle bundle = new Bundle();
                // The url reaches the opened activity under the key adUrl.
                bundle.putString("adUrl",redAdUrl);
                if(redAdUrl.contains("")){
                    ((BaseActivity)activity).openActivityWitchAnimation(AdsVideoPlayActivity.class,bundle);
                }else{
                    ((BaseActivity)activity).openActivityWitchAnimation(GuessSongAdsActivity.class,bundle);
                }
                break;
            case R.id.rl_share:
                sharePopup.showPopupWindow();
                break;
            default:
        }
    }

    /**
     * Marks the layout detached, drops any pending flip or score messages, and dismisses whichever
     * popups are showing.
     */
    public void release() {
        detached = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }

        dismissCongratulationPopup();
    }

    /**
     * Only clears the flag; a handler nulled by release stays null.
     */
    public void resume() {
        detached = false;
    }

    /**
     * onWinnerClick fires on any review item click; onSubmitted fires right after the answers are
     * sent.
     */
    public interface WinnerListener {
        void onWinnerClick();

        void onSubmitted();
    }


    @Override
    public void onItemClick(int position, View data) {
        if (winnerListener != null) {
            winnerListener.onWinnerClick();
        }
    }


    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setSongQuestionModels(List<QuizQuestion> songQuestionModels) {
        this.songQuestionModels = songQuestionModels;
    }

    /**
     * Does nothing until a result with a body exists. The congratulation popup appears only while
     * the stored is_show_congratue flag is false and the user's money is at least 17.0. At 16.9,
     * nothing shows and the flag stays false, so a later call can still show it. At 17.0, the
     * popup shows and the flag is set, so it never shows again.
     */
    public void updateScore() {
        if (answerResult != null && answerResult.getDatabody() != null) {
            String moneyStr = String.format("", answerResult.getDatabody().getMoney());
           // 赏金数字
            bounceNumber.setText(moneyStr);
            winnerHint.setText(String.format(CBApp.getAppContext().getString(R.string.winner_congratulation_peoples), answerResult.getDatabody().getCount()));

            if (!(Boolean) SpUtils.get(activity, "is_show_congratue", false)) {
                if (UserInfoManager.getInstance().getUserInfo().getMoney() >= 17.0) {
                    showCongratulationPopup();
                    SpUtils.put(activity, "is_show_congratue", true);
                }
            }

        }
    }

    /**
     * Runs after the flip ends: reveals the scores, then fills them and the review grid from
     * songQuestionModels.
     */
    private void showScoreZone() {
        if (scoreZone != null && scoreZone.getVisibility() != View.VISIBLE) {
            scoreZone.setVisibility(View.VISIBLE);
        }

        updateScore();
        reviewAdapter.setItems(songQuestionModels);
    }

    private void startRotateAnimation() {
        // At 90 degrees around X the slogan is edge-on and so not visible, which hands over to the
        // score area.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sloganZone, "rotationX", 0f, 90f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The handler may already be null if release ran during the one-second animation.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_SHOW_SCORE);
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

    /**
     * Timeline: at 0 s the view resets and the request is sent, at 3 s the flip starts, and at
     * about 4 s the scores appear. The JSON keys differ from the model fields: answer comes from
     * placeholder, useLife from isFavorite, adLife from isPlayed, and right from isLocked.
     */
    public void submitAnswers(){
        LogUtils.log( " ==startShowWinnerScore==");
        hideSloganZone();
        if (submitter != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < songQuestionModels.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("questionId", songQuestionModels.get(i).questionId);
                    json.put("answer", songQuestionModels.get(i).placeholder);

                    json.put("useLife", songQuestionModels.get(i).isFavorite);
                    json.put("adLife", songQuestionModels.get(i).isPlayed);
                    json.put("hardLevel", songQuestionModels.get(i).hardLevel);
                    json.put("right",songQuestionModels.get(i).isLocked);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                array.add(json);
            }
            submitter.submitAnswer(CBApp.getAppContext(), UserUtils.getMD5Token(CBApp.getAppContext()), array, stageId);
        }

        if (winnerListener != null) {
            winnerListener.onSubmitted();
        }

        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_START_ANIMATION, 3000);
        }
    }

    /**
     * Static, and it holds the layout only through a SoftReference, so queued messages do not keep
     * the layout strongly reachable. Messages are dropped once the layout is cleared or marked
     * detached.
     */
    private static final class WinnerHandler extends Handler {
        private SoftReference<WinnerLayout> layoutRef = null;

        public WinnerHandler(WinnerLayout winnerLayout) {
            layoutRef = new SoftReference<>(winnerLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layoutRef == null || layoutRef.get() == null
                    || layoutRef.get().detached) {
                return;
            }

            switch (msg.what) {
                case MSG_START_ANIMATION:
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().startRotateAnimation();
                    }
                    break;
                case MSG_SHOW_SCORE:
                    if (layoutRef != null && layoutRef.get() != null) {
                        layoutRef.get().showScoreZone();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Restores the starting state for the flip: slogan visible with rotation 0 and score area
     * gone, so a repeated submit replays the flip from the start.
     */
    private void hideSloganZone() {
        if (sloganZone != null && sloganZone.getVisibility() != View.VISIBLE) {
            sloganZone.setVisibility(View.VISIBLE);
        }
        sloganZone.setRotationX(0);

        if (scoreZone != null && scoreZone.getVisibility() != View.GONE) {
            scoreZone.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAnswerError(int returnCode, String message) {
        showErrorPopup();
    }

    @Override
    public void onSuccess(AnswerResultBean answerResultBean) {
        // A null result is ignored. If the response arrives at 1 s, it is stored and shown when
        // the scores appear at about 4 s. If it arrives at 6 s, the score area is already visible
        // and updateScore runs here.
        if (answerResultBean != null) {
            answerResult = answerResultBean;
            if (answerResult.getDatabody() != null) {
                UserInfoManager.getInstance().addMoney(answerResultBean.getDatabody().getMoney(), true);
                LogUtils.log( " ==onSendAnswerResultSuccess==getMoney="+answerResultBean.getDatabody().getMoney());
            }
            if (scoreZone != null && scoreZone.getVisibility() == VISIBLE) {
                updateScore();
            }
        }
    }

    private void showErrorPopup() {
        // Created once and reused for later failures.
        if (errorPopup == null) {
            errorPopup = new BonusPopupWindow(getContext());
        }
        errorPopup.showPopupWindow();
    }


    private void showCongratulationPopup() {
        if (congratulationPopup == null) {
            congratulationPopup = new CongratulationPopup(getContext());
        }
        congratulationPopup.showPopupWindow();
    }

    private void dismissCongratulationPopup() {
        // Dismisses only a popup that exists and is showing, so calling this repeatedly is
        // harmless.
        if (congratulationPopup != null && congratulationPopup.isShowing()) {
            congratulationPopup.dismiss();
        }
    }

}
