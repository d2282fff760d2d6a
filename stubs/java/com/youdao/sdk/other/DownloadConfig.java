// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

public interface DownloadConfig {
    boolean isConfirmDialogEnabled();

    String getTitle();

    String getStartTips();

    String getFailTips();

    String getFailNotWiFiTips();

    String getApkDownloadPath();

    String getTempApkPath(String title);

    String getApkPath(String title);

    String getNetworkOutTip();

    String getTaskDownloading();

    String getOkText();

    String getCancelText();

    int getIconResId();

    int getSmallIconResId();
}
