/*
 * Holds the SDK-wide switches for caching, location, landing pages, APK install and download, the
 * tracking interval, the video strategy and extra ad networks; SdkHolder keeps one shared
 * instance. Every field is volatile, so a setter call on one thread is seen by later reads on
 * others. Lombok's class-level @Getter adds a getter only where no method of that name is written
 * by hand, so the explicit methods here take precedence. The generated toString, equals and
 * hashCode cover all fields.
 */
package com.youdao.sdk.common;

import com.youdao.sdk.other.DefaultVideoStrategy;
import com.youdao.sdk.video.VideoStrategy;

import java.util.HashSet;
import java.util.Set;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Getter
public class YouDaoOptions {
    /**
     * 是否允许缓存广告 默认允许
     */
    private volatile boolean isWifiEnabled = true;

    /**
     * 允许在无网络情况下打开点击的着陆页 默认不允许
     */
    private volatile boolean openLandPageWithNoNet = false;

    /**
     * 是否允许获取定位信息 默认允许
     */
    private volatile boolean isPositionEnabled = true;

    /**
     * 是否允许sdk直接安装apk 默认允许
     */
    private volatile boolean isSdkOpenOtherApkEnabled = true;

    /**
     * 是否在sdk内使用webview打开着陆页<br>
     * 默认true，sdk内使用webview打开着陆页面
     */
    private volatile boolean isSdkBrowserOpenLandpageEnabled = true;

    /**
     * 是否允许SDK内下载APK <br>
     * 默认true
     */
    private volatile boolean isSdkDownloadApkEnabled = true;

    /**
     * Has no generated getter; the value is read only through isSevenDaysPreloadEnabled.
     */
    @Getter(AccessLevel.NONE)
    private volatile boolean is7DaysPreloadEnabled = false;

    private volatile long appTrackInterval = 60 * 1000;

    public void setAppTrackInterval(long appTrackInterval) {
        // Enforces a minimum of 60000 ms: 30000 is stored as 60000, while 120000 is kept as is.
        this.appTrackInterval = appTrackInterval < 60 * 1000 ? 60 * 1000 : appTrackInterval;
    }

    private volatile boolean openLandPageViewinQuickMode = true;

    /**
     * 视频播放策略
     */
    private volatile VideoStrategy videoStrategy;

    @Setter
    private volatile String faceBookAdId = "FACEBOOK_PLACEMENT_ID";

    /**
     * A raw Set of network names that stays null until an enable call adds one; the Lombok setter
     * replaces the whole set.
     */
    @Setter
    private volatile Set adnet = null;

    public void setWifiEnabled(boolean wifiEnabled) {
        this.isWifiEnabled = wifiEnabled;
    }

    public void setOpenLandPageWithNoNet(boolean openLandPageWithNoNet) {
        this.openLandPageWithNoNet = openLandPageWithNoNet;
    }

    public void setPositionEnabled(boolean positionEnabled) {
        this.isPositionEnabled = positionEnabled;
    }

    public void setSdkOpenOtherApkEnabled(boolean sdkOpenOtherApkEnabled) {
        this.isSdkOpenOtherApkEnabled = sdkOpenOtherApkEnabled;
    }

    /**
     * Creates the set on the first enable; disabling while the set is null does nothing, and
     * enabling twice still leaves a single entry because it is a set.
     */
    public void setFacebookAdnetEnabled(boolean facebookAdnetEnabled) {
        if (facebookAdnetEnabled) {
            if (this.adnet == null) {
                this.adnet = new HashSet();
            }

            this.adnet.add("facebook");
        } else if (this.adnet != null) {
            this.adnet.remove("facebook");
        }

    }

    /**
     * 开启SDK内webview打开着陆页<br>
     * 
     * @param sdkBrowserOpenLandpageEnabled
     */
    public void setSdkBrowserOpenLandpageEnabled(boolean sdkBrowserOpenLandpageEnabled) {
        this.isSdkBrowserOpenLandpageEnabled = sdkBrowserOpenLandpageEnabled;
    }

    /**
     * 开启SDK内下载APK <br>
     * 
     * @param sdkDownloadApkEnabled
     */
    public void setSdkDownloadApkEnabled(boolean sdkDownloadApkEnabled) {
        this.isSdkDownloadApkEnabled = sdkDownloadApkEnabled;
    }

    /**
     * 设置7日内广告上报
     */
    public void setSevenDaysPreloadEnabled(boolean sevenDaysPreloadEnabled) {
        this.is7DaysPreloadEnabled = sevenDaysPreloadEnabled;
    }

    /**
     * 设置快速模式下，是否打开降落页view获取appName
     */
    public void setOpenLandPageViewinQuickMode(boolean openLandPageViewinQuickMode) {
        this.openLandPageViewinQuickMode = openLandPageViewinQuickMode;
    }

    public boolean isWifiEnabled() {
        return isWifiEnabled;
    }

    public boolean isOpenLandPageWithNoNet() {
        return openLandPageWithNoNet;
    }

    public boolean isPositionEnabled() {
        return isPositionEnabled;
    }

    /**
     * 是否允许点击广告后通过sdk直接打开 other app<br>
     * 默认true 可以
     */
    public boolean isSdkOpenOtherApkEnabled() {
        return isSdkOpenOtherApkEnabled;
    }

    public boolean isSdkBrowserOpenLandpageEnabled() {
        return isSdkBrowserOpenLandpageEnabled;
    }

    public boolean isSdkDownloadApkEnabled() {
        return isSdkDownloadApkEnabled;
    }

    /**
     * 7日内广告上报
     */
    public boolean isSevenDaysPreloadEnabled() {
        return is7DaysPreloadEnabled;
    }

    /**
     * 获取上报间隔
     */
    public long getAppTrackInterval() {
        return appTrackInterval;
    }

    /**
     * 快速模式下，是否打开降落页view获取appName
     */
    public boolean isOpenLandPageViewinQuickMode() {
        return openLandPageViewinQuickMode;
    }

    /**
     * 获取视频策略
     *
     * @return
     */
    public VideoStrategy getVideoStrategy() {
        return videoStrategy;
    }

    public void setVideoStrategy(VideoStrategy videoStrategy) {
        this.videoStrategy = videoStrategy;
    }

    /**
     * Returns null for both a missing and an empty set, and otherwise the set's toString, for
     * example [facebook], or both names in HashSet iteration order when both networks are on.
     */
    public String getAdnet() {
        return this.adnet == null || this.adnet.size() == 0 ? null : this.adnet.toString();
    }

    /**
     * 创建视频播放策略
     *
     * @see com.youdao.sdk.other.DefaultVideoStrategy DefaultVideoStrategy
     * @return
     */
    public VideoStrategy createVideoStrategy() {
        // Returns a new DefaultVideoStrategy on each call and does not store it; getVideoStrategy
        // stays null until setVideoStrategy is called.
        return new DefaultVideoStrategy();
    }

    /**
     * Uses the same create-on-enable, remove-on-disable handling as the Facebook switch, with the
     * name google.
     */
    public void setGoogleAdnetEnabled(boolean googleAdnetEnabled) {
        if (googleAdnetEnabled) {
            if (this.adnet == null) {
                this.adnet = new HashSet();
            }

            this.adnet.add("google");
        } else if (this.adnet != null) {
            this.adnet.remove("google");
        }

    }
}
