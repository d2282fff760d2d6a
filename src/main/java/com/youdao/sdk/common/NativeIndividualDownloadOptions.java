/*
 * Per-ad download settings with the same defaults as the global download options, plus a download
 * message and an app title taken from one native ad. Lombok generates the public no-argument
 * constructor, getters, setters, equals, hashCode and toString, so the DownloadConfig getters come
 * straight from the fields. An instance made with the no-argument constructor has a null message
 * and title until fillDefaults is called with the ad.
 */
package com.youdao.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.DownloadConfig;
import com.youdao.sdk.other.PackageUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
@EqualsAndHashCode
@Getter
@Setter
public class NativeIndividualDownloadOptions implements DownloadConfig {

    private String message = null;
    private String appTitle = null;
    private volatile boolean isConfirmDialogEnabled = true;
    private volatile String title = "应用下载";
    private volatile String startTips = "开始下载...";
    private volatile String failTips = "下载失败";
    private volatile String failNotWiFiTips = "网络环境为非WiFi，已停止下载";
    private volatile String apkDownloadPath = "/sdcard/update/";
    private volatile String networkOutTip = "无法连接网络，请稍后再试";
    private volatile String taskDownloading = "已有任务正在下载，请稍后再试";
    private volatile String okText = "确定";
    private volatile String cancelText = "取消";
    private volatile int iconResId = 0;
    private volatile int smallIconResId = 0;


    /**
     * Reachable only from inside the class; it fills message and appTitle at once from the ad.
     */
    private NativeIndividualDownloadOptions(NativeResponse ad, Context context) {
        this.message = PackageUtils.getDownloadMessage(ad.getAppTitle(), context);
        this.appTitle = ad.getAppTitle();
    }


    @Override
    public String getTempApkPath(String title) {
        return getApkDownloadPath() + title + ".temp";
    }

    @Override
    public String getApkPath(String title) {
        return getApkDownloadPath() + title + ".apk";
    }

    /**
     * Fills only the values that are still null or empty, so a message or title the caller has set
     * is kept.
     */
    public void fillDefaults(NativeResponse ad, Context context) {
        if (TextUtils.isEmpty(message)) {
            this.message = PackageUtils.getDownloadMessage(ad.getAppTitle(), context);
        }
        if (TextUtils.isEmpty(appTitle)) {
            this.appTitle = ad.getAppTitle();
        }
    }
}
