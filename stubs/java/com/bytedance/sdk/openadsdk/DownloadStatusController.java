// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

/** Returned by TTFeedAd.getDownloadStatusController(); the app only fetches it. */
public interface DownloadStatusController {
}
