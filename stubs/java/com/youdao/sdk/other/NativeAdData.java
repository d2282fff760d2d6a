// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeResponse;

public class NativeAdData {
    private NativeResponse nativeAd;

    public NativeResponse getNativeAd() {
        return nativeAd;
    }
}
