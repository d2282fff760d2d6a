/*
 * Listener for the ad SDK's app downloads, built with a Context and adding no methods of its own.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * The ad SDK's listener for the apps its ads download. The SDK in use downloads nothing, so it is
 * never told of a download.
 */
public class AdDownloadListener implements TTGlobalAppDownloadListener {

    public AdDownloadListener(Context context) {
    }
}
