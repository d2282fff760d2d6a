// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;

public class UrlUtils {
    /** Action types mark ad URLs, and no ad ever loads. */
    public static boolean hasActionType(String url, String actionType) {
        return false;
    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isDeepLink(String url) {
        return !isHttpUrl(url) && url.contains("://");
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
