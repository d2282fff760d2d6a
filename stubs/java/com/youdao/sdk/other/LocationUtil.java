// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.location.Location;

public class LocationUtil {
    /** A location is better than none, and better than another when newer or more accurate. */
    public static boolean isBetterLocation(Location location, Location current) {
        if (location == null) {
            return false;
        }
        return current == null || location.getTime() > current.getTime() || location.getAccuracy() < current.getAccuracy();
    }
}
