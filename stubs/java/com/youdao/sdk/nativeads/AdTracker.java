// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.nativeads;

import android.content.Context;

public class AdTracker {
    private static final AdTracker instance = new AdTracker();

    public static AdTracker getInstance() {
        return instance;
    }

    /** No ad is shown, so there is no hit to record. */
    public void recordHit(Context context) {
    }
}
