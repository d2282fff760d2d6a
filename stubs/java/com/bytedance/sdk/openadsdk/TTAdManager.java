// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdManager setAppId(String appId);

    TTAdManager setName(String name);

    TTAdManager setTitleBarTheme(int theme);

    TTAdManager setAllowShowNotifiFromSDK(boolean allowed);

    TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allowed);

    TTAdManager openDebugMode();

    TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener);

    TTAdManager setDirectDownloadNetworkType(int... types);

    TTAdNative createAdNative(Context context);
}
