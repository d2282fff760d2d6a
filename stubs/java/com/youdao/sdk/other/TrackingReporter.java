// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;

public class TrackingReporter {
    /** Landing pages belong to ads, and no ad ever loads: nothing is reported. */
    public void report(Context context, String adId, String pageType, int sequence, String content,
                       long sinceLastSubmit, long time, long loadingTime, long loadRemoveTime,
                       String trackingSource, String channel, String extraInfo, String eventType) {
    }
}
