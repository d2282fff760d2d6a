/*
 * One timed lyric line: the time tag as written, its start in milliseconds, and the text. parseLrc
 * turns one LRC line that may carry several leading time tags into one row per tag, all sharing
 * the same text. parseTime converts each tag to milliseconds. compareTo orders rows by that time,
 * so a parsed list can be sorted into playback order.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 *   歌词行
 */
public class LrcRow implements Serializable, Comparable<Object> {

    public static final String TAG = "LrcRow";
    //歌词时间 00:00.00
    public String timeTag;
    //歌词开始时间 毫秒值
    public long timeMillis;
    //歌词内容
    public String lyricText;

    @Override
    public int compareTo(Object o) {
        // The argument is cast to LrcRow, so comparing with any other type throws
        // ClassCastException.
        return compareTime((LrcRow) o);
    }

    public LrcRow() {
    }

    public LrcRow(String timeTag, long timeMillis, String lyricText) {
        this.timeTag = timeTag;
        this.timeMillis = timeMillis;
        this.lyricText = lyricText;
    }

    @Override
    public String toString() {
        return "[" + timeTag + " ]" + lyricText;
    }

    /**
     * 解析歌词 由一行歌词字符串转化为该类的一个对象
     * String oneLineLrc = "[00:24.93]让遗憾都随风而去";
     *
     * @param oneLineLrc
     * @return
     */
    public static List<LrcRow> parseLrc(String oneLineLrc) {
        // Returns null when the line lacks a leading '[' with a ']' at index 9 or 10, and also
        // when any step throws, including on null input.
        List<LrcRow> rowList = null;
        try {
            // 判断字符串是否是以"["开头并且"]"出现在第10或11个位置
            //正常的lrc是每句开头的"[00:33:14]"是10个字符长度,00分钟 33秒 14毫秒 如果时间是3位数就是11个字节
            if (oneLineLrc.indexOf("[") == 0
                    && (oneLineLrc.indexOf("]") == 9 || oneLineLrc.indexOf("]") == 10)) {
                //得到最后一个“]”的位置
                int position = oneLineLrc.lastIndexOf("]");
                //得到歌词信息
                String lyricText = oneLineLrc.substring(position + 1, oneLineLrc.length());
                //得到时间信息
                String timesStr = oneLineLrc.substring(0, position + 1);
                //得到所有时间.例如[00:33:14][00:44:14],，得到的时间进行分割.得到("00:33:14","00:44:14") 长度为2
                String[] timeSplits = timesStr.replace("[", "-").replace("]", "-").split("-");
                // For "[00:24.93][01:02.10]abc", the text after the last ']' is "abc". The tag
                // part becomes "-00:24.93--01:02.10-", which splits into "", "00:24.93", "" and
                // "01:02.10", giving two rows.
                rowList = new ArrayList<LrcRow>();
                for (String time : timeSplits) {
                    // Skipping blank pieces drops the empty strings produced between adjacent
                    // brackets.
                    if (time.trim().length() != 0) {
                        LrcRow lyricRow = new LrcRow(time, parseTime(time), lyricText);
                        rowList.add(lyricRow);
                    }
                }
            }
        } catch (Exception e) {
            // A single bad tag discards the whole line, not just that tag.
            Log.e(TAG, "createRows exception:" + e.getMessage());
            rowList = null;
        }
        return rowList;
    }


    /**
     * 将字符串的开始时间(00:00:00)转为毫秒
     *
     * @param timeStr
     * @return
     */
    private static long parseTime(String timeStr) {
        //00:00.00
        String[] arr = timeStr.replace('.', ':').split(":");
        // For example, "00:24.93" becomes 24*1000 + 93*10 = 24930, with a two-digit third field
        // read as hundredths. Too few fields or a non-number throws, which parseLrc turns into null.
        long miniSecond = 0;
        // For "01:02.10" the fields give 60000 + 2000 + 100 = 62100 ms.
        miniSecond += Integer.valueOf(arr[0]) * 60 * 1000;
        miniSecond += Integer.valueOf(arr[1]) * 1000;
        long millis = Integer.valueOf(arr[2]);
        // A three-digit field is taken as milliseconds as it stands, for example "00:24.930" gives
        // 24930.
        if (arr[2].length() == 2) {
            millis *= 10;
        }
        miniSecond += millis;
        return miniSecond;
    }

    /**
     * 比较当前行的时间先后
     *
     * @param another
     * @return
     */
    public int compareTime(LrcRow another) {
        // Negative when this row starts earlier. The long difference is cast to int.
        return (int) (this.timeMillis - another.timeMillis);
    }
}
