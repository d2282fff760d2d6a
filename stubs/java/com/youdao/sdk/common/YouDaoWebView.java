// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.common;

import android.content.Context;
import android.webkit.WebView;

import com.youdao.sdk.nativeads.NativeResponse;

public class YouDaoWebView extends WebView {
    public YouDaoWebView(Context context) {
        super(context);
    }

    /** No ad ever loads, so no page belongs to one. */
    public NativeResponse getNativeResponse() {
        return null;
    }
}
