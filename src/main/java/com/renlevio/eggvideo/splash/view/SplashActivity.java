/*
 * Shows the launch screen, waits for a short countdown, then either loads a full-screen splash ad
 * or leaves at once for the guide video or the main screen. onCreate asks the presenter for the
 * feed config and starts the countdown, and countDownTimeOut uses two stored preferences to decide
 * whether to show the ad. A delayed MSG_GO_MAIN message, the ad SDK callbacks and onResume all
 * lead to finshSplash. mHasLoaded stops the fallback message and the SDK error or timeout
 * callbacks from leaving twice, and a stop followed by a resume forces the exit.
 */
package com.renlevio.eggvideo.splash.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.model.RoundInfo;
import com.renlevio.eggvideo.guesssong.helper.AdManagerHolder;
import com.renlevio.eggvideo.guesssong.helper.SafeHandler;
import com.renlevio.eggvideo.guesssong.ui.activity.AdvertisementActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guide.GuideVideoActivity;
import com.renlevio.eggvideo.splash.contract.SplashContract;
import com.renlevio.eggvideo.splash.presenter.SplashPresenter;
import com.renlevio.eggvideo.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity<SplashContract.SplashView, SplashPresenter>
        implements SafeHandler.MessageCallback, SplashContract.SplashView {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.tv_verson_name)
    TextView tvVersonName;
    @BindView(R.id.ad_page_view)
    FrameLayout mAdPageView;
    /**
     * Serves both as the ad SDK's load timeout and as the delay of the MSG_GO_MAIN fallback, so
     * both give up after 2000 ms.
     */
    private static final int AD_TIME_OUT = 2 * 1000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set in onStop, so a return to this screen after it was hidden makes onResume leave at once.
     */
    private boolean mForceGoMain;//判断强制跳转至主页面
    /**
     * True once the ad SDK has reported an error, a timeout or a loaded ad, or the fallback has
     * left the splash; later fallback messages and SDK error or timeout callbacks are then ignored.
     */
    private boolean mHasLoaded;
    private SafeHandler mHandler = new SafeHandler(this);
    private TTAdNative mTTAdNative;
    private boolean isShowAd;
    private String adUrl;
    private int countDownTime = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(mContext);
    }


    @Override
    public void countDownTimeOut() {
        {
            Log.e(TAG, "SplashActivity countDownTimeOut");
            boolean result = (boolean) SpUtils.get(SplashActivity.this,"isFirstScreenAdShow", false);
            // The ad path runs only when isFirstScreenAdShow is true and andfirstScreenAd equals
            // "tt". The defaults, false and "", skip the ad. The fallback message is posted before
            // the load starts, so a request that never calls back still ends after AD_TIME_OUT.
            if (result && SpUtils.get(SplashActivity.this, "andfirstScreenAd", "").equals("tt")) {
                //广告未加载完成时超时跳转
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                //加载TT开屏广告
                loadSplashAd();
            }
            //不显示广告，直接跳转
            else {
               finshSplash();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate, ahead of anything the base class does
        // with the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        super.onCreate(savedInstanceState);
        mPresenter.getFeedConfig(String.valueOf(System.currentTimeMillis()));
        mTTAdNative = AdManagerHolder.getAdManager(getApplicationContext()).createAdNative(this);
        tvVersonName.setText("鸡蛋视频V"  + UserUtils.getAppVersion(this));
        // If Activity isn't task root, just close it
        if (!isTaskRoot()) {
            // A splash started into an existing task just closes, so it never starts the countdown
            // or navigates.
            finish();
        } else {
            setDoubleExit(true);
            // Registers the user id as a push alias only when one is stored and non-empty; the
            // result callback ignores the outcome.
            if (UserUtils.getUserId(this) != null && !UserUtils.getUserId(this).equals("")) {
                PushAgent.getInstance(this).addAlias(UserUtils.getUserId(this), "KOS_ID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {

                    }
                });
            }
            // The countdown starts only in the task-root branch, with countDownTime of 1.
            mPresenter.countDown(countDownTime);
        }
  }
    @Override
    protected void onResume() {
        // Once onStop has set mForceGoMain, pending fallback messages are dropped and the splash
        // leaves, so returning to this screen never shows it again.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            finshSplash();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("801733007")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，调用開屏广告异步请求接口，对请求回调的広告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load failure leaves only if neither the fallback nor another callback has already
            // done so.
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                if (!mHasLoaded) {
                    mHasLoaded = true;
                    finshSplash();
                }
            }
            // The SDK's own AD_TIME_OUT expiry, guarded by the same flag as onError and handleMsg.
            @MainThread
            @Override
            public void onTimeout() {
                if (!mHasLoaded) {
                    mHasLoaded = true;
                    finshSplash();
                }
            }
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the pending MSG_GO_MAIN so the fallback cannot leave while the ad is on
                // screen; from here only a skip or the ad's time-over ends the splash.
                mHandler.removeCallbacksAndMessages(null);
                if (ad != null) {
                    View view = ad.getSplashView();

                    // The container is cleared before adding, so a later load never stacks two ad
                    // views.
                    mAdPageView.removeAllViews();
                    //把开屏广告的view add到容器中


                    mAdPageView.addView(view);
                    //设置开屏广告交互监听
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(TAG, "onAdClicked");
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(TAG, "onAdShow");
                        }
                        @Override
                        public void onAdSkip() {
                            Log.d(TAG, "onAdSkip");
                            // A skip and the end of the ad's own countdown both leave through
                            // finshSplash; clicks and shows are only logged.
                            finshSplash();
                        }
                        @Override
                        public void onAdTimeOver() {
                            Log.d(TAG, "onAdTimeOver");
                            finshSplash();
                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Opens AdvertisementActivity with adUrl, records a click_ads event and closes the splash. A
     * null or empty adUrl makes the tap do nothing.
     */
    @OnClick(R.id.ad_page_view)
    public void onAdPageViewClick() {
        if (!TextUtils.isEmpty(adUrl)) {

            Bundle bundle = new Bundle();
            bundle.putString("adUrl", adUrl);
            openActivityWitchAnimation(AdvertisementActivity.class, bundle);
            MobclickAgent.onEvent(mContext, "click_ads");
            finish();
        }
    }


    /**
     * Handles the delayed MSG_GO_MAIN fallback. It leaves only if no SDK callback got there first,
     * and it sets mHasLoaded so a late onError or onTimeout is ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN && !mHasLoaded) {
            mHasLoaded = true;
            finshSplash();
        }
    }

    @Override
    public void updaeView(int roundInfos) {

    }

    /**
     * Picks the next screen by login state: a null or empty stored token goes to
     * GuideVideoActivity and any other goes to MainActivity. The splash then finishes, so Back
     * does not return to it.
     */
    private void finshSplash() {

        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            openActivityWitchAnimation(GuideVideoActivity.class);
        } else {
            openActivityWitchAnimation(MainActivity.class);
        }
        finish();
    }

    /**
     * Reads the "advertisement" preference as a JSON array of RoundInfo; a missing or empty string
     * gives a new empty list rather than null.
     */
    private ArrayList<RoundInfo> getAdInfo(Context context) {
        String jsonStr = (String) SpUtils.get(context, "advertisement", "");
        ArrayList<RoundInfo> mRoundInfos;
        if (!TextUtils.isEmpty(jsonStr)) {
            mRoundInfos = (ArrayList<RoundInfo>) JSON.parseArray(jsonStr, RoundInfo.class);
        } else {
            mRoundInfos = new ArrayList<>();
        }
        return mRoundInfos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();

    }
}
