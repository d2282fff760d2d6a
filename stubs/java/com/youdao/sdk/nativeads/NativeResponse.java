// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.nativeads;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getAppTitle();

    boolean isImpressionRecorded();

    void prepare(View view);

    void destroy();
}
