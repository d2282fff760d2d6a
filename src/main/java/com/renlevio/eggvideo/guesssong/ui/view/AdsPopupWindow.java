/*
 * Shows a popup that offers a rewarded video ad and reports a verified reward to the server. The
 * constructor wires the two text buttons and immediately starts an asynchronous ad load. When the
 * load succeeds, the ad is kept in rewardVideoAd and an interaction listener is attached to it.
 * Tapping the tip text plays that ad once; as soon as it shows, the popup is dismissed and the
 * hosting activity finishes. A verified reward calls reportReward, which sends a signed request
 * and posts the returned money on the EventBus. setAdParams should run before verification;
 * otherwise rewardCodeId is null and orientation is 0 in the report.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apk.jni.jnikey.JniAppKey;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.AdsAwardBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.helper.AdManagerHolder;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.CryptoUtils;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class AdsPopupWindow extends razerdp.basepopup.BasePopupWindow {

    private static final String TAG = "AdsPopupWindow";

    /**
     * Host context, cast to BaseActivity both to show the ad and to finish, so it must be a
     * BaseActivity.
     */
    private Context context;
    /**
     * Sent to the award endpoint and mixed into the signature; only setAdParams assigns it.
     */
    private String rewardCodeId;
    /**
     * Orientation reported with the award, separate from the fixed 1 that fetchAd passes to
     * loadRewardVideo.
     */
    private int orientation;
    private TTAdNative adNative;
    /**
     * The loaded ad waiting to be shown. It is null until onRewardVideoAdLoad and becomes null
     * again after one show, so each load plays at most once.
     */
    private TTRewardVideoAd rewardVideoAd;
    private ImageView adImage;

    private int tipPadding = 0;
    /**
     * Static, so every instance loads and reports with the same slot id.
     */
    private static String adCodeId = "";

    public AdsPopupWindow(Context context) {
        super(context);
        this.context = context;

        // These lookups rely on the popup view already existing once super(context) has returned.
        final TextView tipText = (TextView) findViewById(R.id.tv_reward_tip);
        final TextView noSeeText = (TextView) findViewById(R.id.tv_no_see);

        //设置按钮监听
        noSeeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button records an analytics event, then closes the popup and the
                // activity.
                MobclickAgent.onEvent(context, "");
                closeAndFinish();
            }
        });
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field after showing stops a second tap from replaying the same ad
                // object.
                if (rewardVideoAd != null) {
                    MobclickAgent.onEvent(context, "ClickSeeAds");
                    rewardVideoAd.showRewardVideoAd((BaseActivity) context);
                    rewardVideoAd = null;
                } else {
                    // No ad has loaded yet, or the last one was already shown: a short toast
                    // appears and no new load is started.
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tipPadding = DensityUtils.dp2px(context, 12);

        // Loading starts during construction so the ad can be ready before the user taps.
        fetchAd(this.context);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        // The layout must contain tv_reward_tip and tv_no_see, which the constructor looks up.
        return createPopupById(R.layout.popwindow_ads);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    /**
     * Creates a fresh TTAdNative from the application context on every call, then requests an ad
     * for adCodeId in orientation 1.
     */
    public void fetchAd(Context context) {
        Log.i(TAG," fetchAd");
        TTAdManager adManager = AdManagerHolder.getAdManager(CBApp.getAppContext());
        adNative = adManager.createAdNative(CBApp.getAppContext());

        loadRewardVideo(adCodeId, 1);
    }

    /**
     * Reached from the skip button and from onAdShow, so the host activity finishes as soon as the
     * ad starts playing.
     */
    public void closeAndFinish() {
        dismiss();
        ((BaseActivity) context).finish();
    }

    /**
     * Reads the relive code from the current user info, signs the request, and sends it with
     * adCodeId, rewardCodeId and orientation. Success with a non-null body posts a TextHolder
     * carrying the money, so subscribers can update. Failure shows the server message in a toast.
     */
    public void reportReward() {
        BaseProgressObservable<AdsAwardBean> getAdsAwardObs = new BaseProgressObservable<AdsAwardBean>(context) {
            @Override
            public void onSuccess(AdsAwardBean resultData) {
                // A null result or a null body posts nothing.
                if (resultData != null && resultData.getDatabody() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SlotHolder.TextHolder(resultData.getDatabody().getMoney()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToastQuick(CBApp.getAppContext(), msg);
            }
        };
        String guesssongReliveCode = UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode();
        // The signed text is rewardCodeId, then the relive code, then the JniAppKey key, joined
        // without separators; a null rewardCodeId becomes the text "null".
        String sign = CryptoUtils.encrypt(rewardCodeId + guesssongReliveCode + JniAppKey.getAppKey(), "utf-8");
        RetrofitManager.getInstance().getAdsAward(getAdsAwardObs, adCodeId, rewardCodeId, orientation, sign);
    }

    /**
     * Stores the values that only reportReward uses.
     */
    public void setAdParams(String rewardCodeId, int orientation) {
        this.rewardCodeId = rewardCodeId;
        this.orientation = orientation;
    }

    /**
     * Requests two ads at 1080x1920 with a reward amount of 3 for the current user. The
     * orientation parameter shadows the field. The result arrives asynchronously, and only
     * onRewardVideoAdLoad stores an ad.
     */
    private void loadRewardVideo(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(UserUtils.getUserId(context))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //异步请求激励视频广告，结果在onRewardVideoAdLoad和onRewardVideoCached中回调
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged and nothing retries, so rewardVideoAd stays null and the
                // tip tap falls to the toast branch.
                Log.i(TAG, " onError code=" + code + " message=" + message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, " onError rewardVideoAd video");
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, " rewardVideoAd loaded");
                // Any earlier unshown ad is replaced.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "rewardVideoAd show");
                        // Closing here means the popup and its activity are gone while the ad
                        // plays.
                        closeAndFinish();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "rewardVideoAd complete");
                        MobclickAgent.onEvent(context, "ClickEndBack");
                        // Shown after playback ends, while the ad screen is still open.
                        Toast.makeText(context, "点击右上角关闭可退出，下载应用可获得额外奖励", Toast.LENGTH_LONG).show();
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // Only verified rewards are reported to the server; unverified ones are
                        // just logged.
                        if (rewardVerify) {
                            reportReward();
                        }
                    }
                });
                // Every download callback is empty, so download progress causes no change in this
                // class.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }
}
