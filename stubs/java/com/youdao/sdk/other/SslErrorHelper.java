// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public class SslErrorHelper {
    /** A page with a certificate error is not loaded. */
    public void handleSslError(SslErrorHandler handler, SslError error, Context context) {
        handler.cancel();
    }
}
