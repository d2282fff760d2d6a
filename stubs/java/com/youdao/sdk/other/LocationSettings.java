// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

public class LocationSettings {
    /** Decimal places kept in TRUNCATED mode. */
    private static int locationPrecision = 6;
    private static LocationPrecision.PrecisionMode locationAwareness = LocationPrecision.PrecisionMode.NORMAL;

    public static int getLocationPrecision() {
        return locationPrecision;
    }

    public static LocationPrecision.PrecisionMode getLocationAwareness() {
        return locationAwareness;
    }
}
