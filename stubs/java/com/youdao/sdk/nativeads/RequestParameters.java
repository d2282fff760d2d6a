// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.nativeads;

import android.location.Location;

public class RequestParameters {
    private String keywords;
    private Location location;
    private String desiredAssets;

    public String getKeywords() {
        return keywords;
    }

    public Location getLocation() {
        return location;
    }

    public String getDesiredAssets() {
        return desiredAssets;
    }
}
