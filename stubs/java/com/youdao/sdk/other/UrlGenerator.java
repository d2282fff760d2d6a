// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.net.Uri;

/** Builds a request URL: host and path, then key=value params (null or empty values are left out). */
public abstract class UrlGenerator {
    private StringBuilder url;

    public abstract String generateUrlString(String hostname);

    protected void initUrlString(String hostname, String path) {
        url = new StringBuilder("https://").append(hostname).append(path);
    }

    protected void addParam(String key, String value) {
        if (value != null && !value.isEmpty()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(value));
        }
    }

    protected String getFinalUrlString() {
        return url.toString();
    }

    protected void setRequestVersion(String version) { addParam("v", version); }
    protected void setOsVersion(String osVersion) { addParam("osv", osVersion); }
    protected void setBundleId(String bundleId) { addParam("bundle", bundleId); }

    protected void setScreenSize(int width, int height, float density) {
        addParam("w", String.valueOf(width));
        addParam("h", String.valueOf(height));
        addParam("sc_a", String.valueOf(density));
    }
}
