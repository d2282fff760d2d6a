/*
 * Date helpers that measure whole days between two timestamps, format millisecond times, test
 * whether a date string falls on today or yesterday, and record per-user share dates in the
 * "isTodayFirstShare" preferences file. isToday and isYesterday parse through the per-thread
 * "yyyy-MM-dd" formatter from getDateFormat, while the other methods build a new formatter on each
 * call. isFirstShareToday compares the stored value with today as "yyyy-MM-dd" by string equality,
 * so a shareTime saved by saveShareRecord only counts as today when it is written in that same
 * form.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 *
 */

public class DateUtils {

    /**
     * 计算两个日期之间的天数
     */
    public static long daysBetween(String startTime,String endTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long between_days = 0;
        try {
            Date date1 = simpleDateFormat.parse(startTime);

            Date date2 = simpleDateFormat.parse(endTime);
            // The difference is start minus end, so it is positive when startTime is the later
            // time; e.g. a startTime 50 h 30 min after endTime gives days 2, hours 2, mins 30, and
            // integer division truncates toward zero when the gap is negative.
            long diff = date1.getTime() - date2.getTime();

            // 86,400,000 ms per day still fits in an int, so the literal product does not overflow
            // before it meets the long diff.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff-days * (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
            long mins = (diff-days * (1000 * 60 * 60 * 24)-hours*(1000 * 60*60))/(1000 * 60);

            Logger.d((Object) ("天数"+days+"小时"+hours+"分钟"+mins));

            return days;

        } catch (Exception e) {
            // Any parse failure yields 0, which callers cannot tell apart from two times less than
            // a day apart.
            return 0;
        }

    }

    /*
     * 获取系统时间
     */
    public static String getToday() {
        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(today);
    }
    /**
     * 判断是否是今天
     *
     * @throws ParseException
     */
    public static boolean isToday(String sdate) throws ParseException {
        boolean b = false;

        Date today = new Date(System.currentTimeMillis());

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(today);

        Calendar otherCal = Calendar.getInstance();
        // parse(String) reads a leading yyyy-MM-dd and ignores trailing text such as a time part;
        // text that does not start with a date throws ParseException to the caller.
        otherCal.setTime(getDateFormat().parse(sdate));

        // Both calendars use the default time zone; a match needs the same year and the same day
        // of year.
        b = otherCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && otherCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR) == 0;

        return b;
    }

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance, created
     * lazily by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>();
    /**
     * 获得日期格式
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == dateFormatHolder.get()) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatHolder.get();
    }

    /**
     * 判断是否是昨天
     *
     * @throws ParseException
     */
    public static boolean isYesterday(String sdate) throws ParseException {
        boolean b = false;

        Date today = new Date(System.currentTimeMillis());

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(today);

        Calendar otherCal = Calendar.getInstance();
        otherCal.setTime(getDateFormat().parse(sdate));

        // Yesterday here means the same calendar year and a day of year exactly one below today's.
        b = otherCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && otherCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR) == -1;

        return b;
    }

    /**
     * 按给定格式格式化毫秒时间
     */
    public static String formatMillis(long when, String whenFormat) {
        Date dt = new Date(when);
        // The pattern and output follow the default locale and time zone; an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(whenFormat);
        return formatter.format(dt);
    }


    /**
     * 当天是否第一次分享
     */
    public static boolean isFirstShareToday(Context activity, String userNo) {

        SharedPreferences preferences = activity.getSharedPreferences("isTodayFirstShare", Context.MODE_PRIVATE);
        //这里给默认值是为了可以和当前的时间区分开
        String lastShareDate = preferences.getString(userNo, "2017-04-08");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = formatter.format(new Date());

        // True for a user with no record, because the default cannot equal the current date, and
        // false only when the stored string equals today's date exactly.
        return !lastShareDate.equals(currentDate);

    }

    /**
     * 保存这个userNo的最后一次分享日期
     */
    public static void saveShareRecord(Context activity, String userNo, String shareTime) {

        SharedPreferences preferences = activity.getSharedPreferences("isTodayFirstShare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userNo, shareTime);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate isFirstShareToday already sees the new value.
        editor.apply();

    }
}
