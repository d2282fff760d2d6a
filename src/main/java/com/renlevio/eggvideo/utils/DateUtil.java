/*
 * Formats epoch milliseconds as text in the default time zone, either by a caller's pattern or as
 * a short time-or-date label.
 */
package com.renlevio.eggvideo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * A new SimpleDateFormat is created per call with the default locale; an invalid pattern makes
     * its constructor throw IllegalArgumentException.
     */
    public static String formatDate(long milliseconds, String format)
    {
        Date date = new Date(milliseconds);

        SimpleDateFormat formatter = new SimpleDateFormat(format);

        return formatter.format(date);
    }

    /**
     * Gives zero-padded "HH:mm" when time falls on today's year, month and day, and "MM-dd"
     * otherwise; e.g. 9:05 today gives "09:05", while 3 March of another day or year gives
     * "03-03".
     */
    public static String formatTime(long time) {
        Date now = new Date();
        int curYear = now.getYear();
        int curMonth = now.getMonth();
        int curDate = now.getDate();
        String retVal = null;

        Date create_time = new Date(time);
        int year = create_time.getYear();
        int month = create_time.getMonth();
        int date = create_time.getDate();
        int hours = create_time.getHours();
        int mins = create_time.getMinutes();

        String minsStr = new String();
        if (mins < 10) {
            minsStr = "0" + String.valueOf(mins);
        } else {
            minsStr = String.valueOf(mins);
        }
        if (curYear == year && curMonth == month && curDate == date) {
            String mHours;
            if (hours < 10) {
                mHours = "0" + String.valueOf(hours);
            } else {
                mHours = String.valueOf(hours);
            }

            retVal = mHours + ":" + minsStr;
        } else {
            String mMonth;
            // getMonth is zero-based, so one is added before padding.
            if (month + 1 < 10) {
                mMonth = "0" + String.valueOf(month + 1);
            } else {
                mMonth = String.valueOf(month + 1);
            }

            String mDate;
            if (date < 10) {
                mDate = "0" + String.valueOf(date);
            } else {
                mDate = String.valueOf(date);
            }

            retVal = mMonth + "-" + mDate;
        }
        return retVal;
    }
}
