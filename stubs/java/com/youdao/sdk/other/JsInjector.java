// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;

public class JsInjector {
    /** No landing-page script: null, so nothing is injected. */
    public static String getScript(Context context) {
        return null;
    }
}
