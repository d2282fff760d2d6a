/*
 * Drives the relive-card flow of a game stage: spending a card, asking the server how many lives
 * an ad is worth, and loading and then showing one rewarded video ad. The two network calls report
 * to ReliveCardCallback through BaseProgressObservable and share onError. The ad path needs
 * loadAds first: onRewardVideoAdLoad stores the ad and hooks its listener, and showAds then plays
 * it once and clears it, so each showing needs a fresh load. adShown records that the ad appeared
 * and stays true until resetAdShown.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.SeeAdLifeBean;
import com.renlevio.eggvideo.guesssong.bean.UseLivecardBean;
import com.renlevio.eggvideo.guesssong.helper.AdManagerHolder;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Uses a relive card, queries the lives that watching an ad gives, and loads and shows that
 * rewarded ad. context must be the Activity the ad is shown over.
 */
public class ReliveCardPresenter {
    private static final String TAG = "ReliveCardPresenter";

    private Context context;
    private ReliveCardCallback callback;
    /**
     * Holds the last loaded ad until showAds or release clears it; null means nothing is ready to
     * show.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set when the ad appears, so the host can react once it is back in front.
     */
    private boolean adShown;

    public ReliveCardPresenter(Context context, ReliveCardCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The context argument, not the field, backs the progress observable, and token and stageId
     * are passed through unchanged.
     */
    public void useReliveCard(Context context, String token, String stageId) {
        RetrofitManager.getInstance().useLife(new BaseProgressObservable<UseLivecardBean>(context) {
            @Override
            public void onSuccess(UseLivecardBean bean) {
                callback.onReliveCardUsed(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }
        }, token, stageId);
    }

    /**
     * stageId is final so the observer can pass it back with the result, which tells the caller
     * which stage the answer is for; the token is taken from the context argument.
     */
    public void querySeeAdLife(Context context, final String stageId) {
        RetrofitManager.getInstance().getSeeAdLife(new BaseProgressObservable<SeeAdLifeBean>(context) {
            @Override
            public void onSuccess(SeeAdLifeBean bean) {
                callback.onSeeAdLife(bean, stageId);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }
        }, UserUtils.getMD5Token(context), stageId);
    }

    /**
     * Loading is asynchronous and nothing is shown here. On success the ad is stored for showAds,
     * and on failure onAdLoadFailed is called. A second call before showAds replaces the stored ad
     * once its load completes.
     */
    public void loadAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(UserUtils.getUserId(context))
                .setOrientation(1)
                .build();
        AdManagerHolder.getAdManager(context).createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, " onError code=" + code + " message=" + message);
                callback.onAdLoadFailed();
            }

            // Caching is not waited for: the ad is stored as soon as it loads, so showAds may run
            // before the video is cached.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                // The listener is set before showAds can play the ad, so the show, close and
                // completion events reach this presenter.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adShown = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing reaches the callback whether or not the video finished;
                        // onAdStopped is the separate signal for a video played to its end.
                        callback.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Mapped to onAdStopped, which comes from video completion and is separate
                        // from onAdClose.
                        callback.onAdStopped();
                    }

                    // The reward verification result is ignored, and this presenter grants nothing
                    // by itself.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
            }
        });
    }

    /**
     * Shows the loaded ad once; without one nothing happens.
     */
    public void showAds() {
        if (rewardVideoAd != null) {
            // The cast needs the field context to be an Activity; any other Context type throws
            // ClassCastException here.
            rewardVideoAd.showRewardVideoAd((Activity) context);
            // The ad is cleared at once, so a second showAds call does nothing until loadAds
            // stores a new ad.
            rewardVideoAd = null;
        }
    }

    /**
     * Stays true from the first onAdShow until resetAdShown; this presenter never clears it on its
     * own.
     */
    public boolean isAdShown() {
        return adShown;
    }

    public void resetAdShown() {
        adShown = false;
    }

    /**
     * Drops the stored ad but leaves adShown and the callback in place, so a listener already set
     * on a playing ad can still call back.
     */
    public void release() {
        rewardVideoAd = null;
    }

    public interface ReliveCardCallback {
        void onReliveCardUsed(UseLivecardBean bean);

        void onError(int code, String msg);

        void onSeeAdLife(SeeAdLifeBean bean, String stageId);

        void onAdClosed();

        void onAdStopped();

        void onAdLoadFailed();
    }
}
