// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** The app's package name, once UMShareAPI.get() has been called. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
