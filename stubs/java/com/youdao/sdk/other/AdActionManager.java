// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.nativeads.NativeResponse;

public class AdActionManager {
    private static final AdActionManager instance = new AdActionManager();

    public static AdActionManager getInstance() {
        return instance;
    }

    /** Ad actions come only from ads, and no ad ever loads. */
    public void handleUrl(Context context, String url, NativeResponse response) {
    }

    public void release() {
    }
}
