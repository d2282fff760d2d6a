/*
 * Answers API-level checks against Build.VERSION.SDK_INT and compares dotted version strings part
 * by part as numbers.
 */
package com.renlevio.eggvideo.utils;

import android.os.Build;

public class SdkVersionUtil {

    public static final boolean isJellyBeanOrLater() {
        return isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN); // API 16
    }

    public static final boolean isKitKatOrLater() {
        return isSdkAtLeast(Build.VERSION_CODES.KITKAT); // API 19
    }

    /**
     * Inclusive check: on API 19, isSdkAtLeast(19) is true while isSdkAbove(19) is false.
     */
    public static boolean isSdkAtLeast(int targetVersion) {
        return Build.VERSION.SDK_INT >= targetVersion;
    }

    public static boolean isSdkAbove(int targetVersion) {
        return Build.VERSION.SDK_INT > targetVersion;
    }

    /**
     * 比较两个版本号
     * @return 当前版本号大于给定版本号 -> 1
     *         当前版本号等于给定版本号 -> 0
     *         当前版本号小于给定版本号 -> -1
     */
    public static int compareVersions(String org, String tar) {
        // Identical strings return 0 without parsing; otherwise every compared part must be a
        // decimal integer or parseInt throws NumberFormatException.
        if (!org.equals(tar)) {
            String[] versions1 = org.split("\\.");
            String[] versions2 = tar.split("\\.");

            int min = Math.min(versions1.length, versions2.length);//取最小长度值
            int diff = 0;
            int idx = 0;
            // Stops at the first differing part; diff keeps that difference, or stays 0 when all
            // shared parts match.
            while (idx < min
                    && (diff = Integer.parseInt(versions1[idx]) - Integer.parseInt(versions2[idx])) == 0) {
                idx++;
            }
            if (diff == 0) {
                for (int i = idx; i < versions1.length; i++) {
                    if ( Integer.parseInt(versions1[i]) > 0) return 1; //org有号值，tar没有值，返回1，比较org和tar 1.2.1 1.2   org有值1，tar没有，返回1
                }
                for (int i = idx; i < versions2.length; i++) {  //org 1.2 ，tar 1.2.1比较tar有值1 返回-1
                    if ( Integer.parseInt(versions2[i]) > 0) return -1;
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1; //比较1.2.3 1.2.2
            }
        } else
            return 0;
    }
}
