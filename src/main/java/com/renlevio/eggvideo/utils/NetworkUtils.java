/*
 * Reads ConnectivityManager's active network to answer whether a connection exists or is mobile,
 * and also supplies the wall-clock time.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the type, not isConnected, so a mobile network that is still connecting also
        // counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The clock the stage times are compared with, in milliseconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; both callers then return false.
        return manager.getActiveNetworkInfo();
    }
}
