/*
 * Sets up the shared TTAdManager once and returns it to every caller. Both init and getAdManager
 * fetch the manager from TTAdManagerFactory on each call. Only the first caller to get past the
 * double-checked sInit guard runs doInit, which sets the app ID, name, title-bar theme,
 * notification and lock-screen options, debug mode, a global download listener and the
 * direct-download network types.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用该单例
 */
public class AdManagerHolder {
    /**
     * Set to true only after doInit returns, so later calls skip configuration and just hand back
     * the manager.
     */
    private static boolean sInit;
    /**
     * 初始化SDK
     * @param context 上下文
     * @return TTAdManager实例
     */
    public static TTAdManager init(Context context) {
        TTAdManager adManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            // Re-checking inside the class lock stops two threads that both read false from
            // configuring the manager twice.
            synchronized (AdManagerHolder.class) {
                if (!sInit) {
                    doInit(adManager,context);
                    sInit = true;
                }
            }
        }

        return adManager;
    }

    /**
     * Same as init: it also configures the manager if that has not happened yet.
     */
    public static TTAdManager getAdManager(Context context) {
        return init(context);
    }

    /**
     * Each setter returns the same manager, so the chain configures it in place; the download
     * listener keeps the context from the first init call.
     */
    private static void doInit(TTAdManager adManager, Context context) {
        adManager.setAppId("YOUR_APP_ID")
                .setName("鸡蛋视频")
                .setTitleBarTheme(-1)
                .setAllowShowNotifiFromSDK(true)//是否允许sdk展示通知栏提示
                .setAllowLandingPageShowWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                .openDebugMode()//打开调试模式，可以通过日志排查问题
                .setGlobalAppDownloadListener(new AdDownloadListener(context))
                .setDirectDownloadNetworkType(4, 3);//允许直接下载的网络状态集合
    }
}
