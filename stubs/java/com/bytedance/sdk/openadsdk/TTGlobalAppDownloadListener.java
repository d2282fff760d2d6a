// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

/** Marker for the app's global download listener; this stand-in never downloads, so it has no callbacks. */
public interface TTGlobalAppDownloadListener {
}
