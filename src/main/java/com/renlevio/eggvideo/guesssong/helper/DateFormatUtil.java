/*
 * Turns a time given as a string of epoch milliseconds into either relative Chinese text or a
 * formatted date. Both methods parse with Long.parseLong, so null or non-digit input throws
 * NumberFormatException.
 */
package com.renlevio.eggvideo.guesssong.helper;

import com.renlevio.eggvideo.utils.DateUtils;

/**
 * Display forms of a time given as milliseconds in a string.
 */
public class DateFormatUtil {

    /**
     * 刚刚, N分钟前, N小时前, N天前 within 30 days, then the date as yyyy-MM-dd.
     */
    public static String formatTimeAgo(String millis) {
        long time = Long.parseLong(millis);
        // Whole minutes elapsed, cut down by integer division; a time in the future gives a
        // negative value and so falls into 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Example: 90 minutes gives 90 / 60 = 1, so 1小时前.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            // Example: 3000 minutes gives 3000 / 1440 = 2, so 2天前.
            return minutes / (24 * 60) + "天前";
        }
        // From 43200 minutes (30 days) on, the calendar date is shown instead.
        return DateUtils.formatMillis(time, "yyyy-MM-dd");
    }

    /**
     * e.g. 2018年06月01日 09:30
     */
    public static String formatChineseDateTime(String millis) {
        return DateUtils.formatMillis(Long.parseLong(millis), "yyyy年MM月dd日 HH:mm");
    }
}
