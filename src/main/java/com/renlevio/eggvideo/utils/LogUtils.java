/*
 * Sends debug-level messages to Logcat under one fixed tag.
 */
package com.renlevio.eggvideo.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EggVideo";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
