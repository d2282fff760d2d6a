/*
 * Holds the text, file paths, icons and title formatting used for in-app APK downloads, exposed
 * through the DownloadConfig interface. SdkHolder keeps one shared instance, and callers read and
 * change it through the getters and setters. Every plain setting is a volatile field with a
 * default, so a change made on one thread is seen by a later read on another. Titles come from two
 * swappable TitleProvider strategies, a primary one and a fallback, and both start as the static
 * instances declared here.
 */
package com.youdao.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.DownloadConfig;
import com.youdao.sdk.other.PackageUtils;

/**
 * 应用内下载配置项
 *
 * @deprecated
 */
@Deprecated
public class DownloadOptions implements DownloadConfig {
    /**
     * Default primary provider: builds the text from the ad's app title through
     * PackageUtils.getDownloadMessage, which also needs the Context.
     */
    static final TitleProvider packageTitleProvider = new TitleProvider() {
        @Override
        public String provideTitle(NativeResponse ad, Context context) {
            return PackageUtils.getDownloadMessage(ad.getAppTitle(), context);
        }
    };

    /**
     * Default fallback provider: returns the ad's own title, or the fixed label 推广 when that title
     * is null or empty, since TextUtils.isEmpty covers both cases.
     */
    static final TitleProvider defaultTitleProvider = new TitleProvider() {
        @Override
        public String provideTitle(NativeResponse ad, Context context) {
            return TextUtils.isEmpty(ad.getTitle()) ? "推广" : ad.getTitle();
        }
    };

    /**
     * The two provider fields are plain, not volatile, and their setters accept null without a
     * check, so a caller that clears one gets null back from the getter.
     */
    private TitleProvider titleProvider = packageTitleProvider;
    private TitleProvider fallbackTitleProvider = defaultTitleProvider;

    private volatile boolean confirmDialogEnabled = true;
    private volatile String title = "应用下载";
    private volatile String startTips = "开始下载...";
    private volatile String failTips = "下载失败";
    private volatile String failNotWifiTips = "网络环境为非WiFi，已停止下载";
    private volatile String apkDownloadPath = "/sdcard/update/";
    private volatile String networkOutTip = "无法连接网络，请稍后再试";
    private volatile String taskDownloading = "已有任务正在下载，请稍后再试";
    private volatile String okText = "确定";
    private volatile String cancelText = "取消";
    /**
     * Resource ids default to 0, which Android never assigns to a real resource, so 0 means no
     * icon has been set.
     */
    private volatile int iconResId = 0;
    private volatile int smallIconResId = 0;


    @Override
    public boolean isConfirmDialogEnabled() {
        return confirmDialogEnabled;
    }

    /**
     * 设置是否弹出确认框，默认弹出
     */
    public void setConfirmDialogEnabled(boolean confirmDialogEnabled) {
        this.confirmDialogEnabled = confirmDialogEnabled;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getStartTips() {
        return startTips;
    }

    public void setStartTips(String startTips) {
        this.startTips = startTips;
    }

    @Override
    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    @Override
    public String getTempApkPath(String title) {
        // The path is plain concatenation, so the directory must end with a separator: with the
        // default, title demo gives /sdcard/update/demo.temp, while a directory set to /sdcard/dl
        // would give /sdcard/dldemo.temp.
        return getApkDownloadPath() + title + ".temp";
    }

    @Override
    public String getApkPath(String title) {
        // Follows the same rule as the temporary path but ends in .apk; both go through
        // getApkDownloadPath, so an override of that method moves both files.
        return getApkDownloadPath() + title + ".apk";
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    @Override
    public String getNetworkOutTip() {
        return networkOutTip;
    }

    public void setNetworkOutTip(String networkOutTip) {
        this.networkOutTip = networkOutTip;
    }

    @Override
    public String getTaskDownloading() {
        return taskDownloading;
    }

    public void setTaskDownloading(String taskDownloading) {
        this.taskDownloading = taskDownloading;
    }

    @Override
    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * 用于格式化title展示形式
     */
    public interface TitleProvider {
        String provideTitle(NativeResponse ad, Context context);
    }

    /**
     * 获取格式化title展示形式实现类
     */
    public TitleProvider getTitleProvider() {
        return titleProvider;
    }

    public void setTitleProvider(TitleProvider titleProvider) {
        this.titleProvider = titleProvider;
    }

    /**
     * 获取格式化title展示形式实现类
     */
    public TitleProvider getFallbackTitleProvider() {
        return fallbackTitleProvider;
    }

    public void setFallbackTitleProvider(TitleProvider fallbackTitleProvider) {
        this.fallbackTitleProvider = fallbackTitleProvider;
    }

    @Override
    public String getFailTips() {
        return failTips;
    }

    public void setFailTips(String failTips) {
        this.failTips = failTips;
    }

    @Override
    public String getFailNotWiFiTips() {
        return failNotWifiTips;
    }

    public void setFailNotWifiTips(String failNotWifiTips) {
        this.failNotWifiTips = failNotWifiTips;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    /**
     * 设置通知的大图标
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public int getSmallIconResId() {
        return smallIconResId;
    }

    /**
     * 设置通知的小图标
     */
    public void setSmallIconResId(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }
}
