// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Screen, system and package facts only; the stand-in reads no device identifiers (null). */
public class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;
    private final BatteryInfo batteryInfo = new BatteryInfo();

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public String getNsv() { return null; }
    public int getScreenWidth() { return metrics().widthPixels; }
    public int getScreenHeight() { return metrics().heightPixels; }
    public float getScreenDensity() { return metrics().density; }
    public float getScreenScale() { return metrics().density; }
    public int getDpi() { return metrics().densityDpi; }
    public String getOsVersion() { return Build.VERSION.RELEASE; }
    public String getDeviceModel() { return Build.MODEL; }
    public String getPackageName() { return context.getPackageName(); }
    public String getAppVersion() { return null; }
    public String getNetworkType() { return null; }
    public String getConnectionType() { return null; }
    public String getCarrierName() { return null; }
    public String getAndroidId() { return null; }
    public String getImei() { return null; }
    public String getMacAddress() { return null; }
    public String getLanguage() { return Locale.getDefault().getLanguage(); }

    public String getOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
    }

    public BatteryInfo getBatteryInfo() { return batteryInfo; }
    /** {total, free} */
    public String[] getRomInfo() { return new String[2]; }
    /** {total, free, threshold, low} */
    public String[] getRamInfo() { return new String[4]; }
    /** {total, free} */
    public String[] getSdCardInfo() { return new String[2]; }
}
