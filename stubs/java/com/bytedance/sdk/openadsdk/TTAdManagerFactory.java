// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManagerFactory {
    private static final TTAdManager MANAGER = new Manager();

    public static TTAdManager getInstance(Context context) {
        return MANAGER;
    }

    /**
     * Every setter ignores its argument and returns itself, and getInstance ignores its context,
     * whereas the SDK applies these settings to its ad requests.
     */
    private static class Manager implements TTAdManager {
        @Override
        public TTAdManager setAppId(String appId) {
            return this;
        }

        @Override
        public TTAdManager setName(String name) {
            return this;
        }

        @Override
        public TTAdManager setTitleBarTheme(int theme) {
            return this;
        }

        @Override
        public TTAdManager setAllowShowNotifiFromSDK(boolean allowed) {
            return this;
        }

        @Override
        public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allowed) {
            return this;
        }

        @Override
        public TTAdManager openDebugMode() {
            return this;
        }

        @Override
        public TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener) {
            return this;
        }

        @Override
        public TTAdManager setDirectDownloadNetworkType(int... types) {
            return this;
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    }

    /** Answers every load with "no ad" through the caller's onError, on the main thread. */
    private static class NoAdNative implements TTAdNative {
        private static final int NO_AD = 20001;
        private static final String NO_AD_MESSAGE = "no ad";
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
            // The timeout is ignored, so onTimeout never fires; the SDK calls it when a splash
            // load runs too long.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                }
            });
        }
    }
}
