// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;
import android.location.Location;

import com.youdao.sdk.nativeads.LocationErrorCode;

public abstract class AdUrlGenerator extends UrlGenerator {
    protected Context context;
    protected String slotId;
    protected String keywords;
    protected Location location;

    public AdUrlGenerator(Context context) {
        this.context = context;
    }

    public abstract AdUrlGenerator withSlotId(String slotId);

    protected abstract void addNsvParam(String nsv);

    protected void setAdUnitId(String adUnitId) { addParam("id", adUnitId); }
    protected void setKeywords(String keywords) { addParam("q", keywords); }
    protected void setExternalStoragePermission(boolean granted) { addParam("mr", granted ? "1" : "0"); }
    protected void setDeviceModel(String model) { addParam("dn", model); }
    protected void setPackageName(String packageName) { addParam("pkg", packageName); }
    protected void setAppVersion(String appVersion) { addParam("av", appVersion); }
    protected void setNetworkType(String networkType) { addParam("net", networkType); }
    protected void setTimeZone(String timeZone) { addParam("z", timeZone); }
    protected void setOrientation(String orientation) { addParam("o", orientation); }
    protected void setScreenScale(float scale) { addParam("scale", String.valueOf(scale)); }
    protected void setAndroidId(String androidId) { addParam("aid", androidId); }
    protected void setUdid(String udid) { addParam("udid", udid); }
    protected void setImei(String imei) { addParam("imei", imei); }
    protected void setMacAddress(String mac) { addParam("mac", mac); }
    protected void setDpi(int dpi) { addParam("dpi", String.valueOf(dpi)); }
    protected void setConnectionType(String connectionType) { addParam("ct", connectionType); }
    protected void setCarrierName(String carrierName) { addParam("cn", carrierName); }
    protected void setLanguage(String language) { addParam("lang", language); }

    protected void setLocation(Location location, LocationErrorCode code) {
        if (location != null) {
            addParam("ll", location.getLatitude() + "," + location.getLongitude());
        }
        addParam("llerr", code == null ? null : code.name());
    }

    /** The stand-in sends only the params set above; these groups add nothing more. */
    protected void addCommonParams() {
    }

    protected void addScreenParams() {
    }

    protected void addSystemParams() {
    }

    protected String finalizeUrl(String url) {
        return url;
    }
}
