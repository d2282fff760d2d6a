// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;

public class PackageUtils {
    /** The message shown for an app download: the app's title. */
    public static String getDownloadMessage(String appTitle, Context context) {
        return appTitle;
    }
}
