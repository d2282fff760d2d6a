/*
 * Parses LRC-style lyrics from a file or a string into LyricLine objects sorted by timestamp. Each
 * line starting with one or more [mm:ss.xx] tags becomes one LyricLine per tag, all sharing the
 * text after the tags. For drawing, a line keeps a centered StaticLayout built from a paint and
 * width, plus a vertical position that callers set.
 */
package com.renlevio.eggvideo.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：一行歌词
 */
public class LyricLine implements Comparable {
        private long timeMillis; // time millis
        private String text; // lyric text

        private StaticLayout layout; // static layout
        private TextPaint paint; // text paint, create layout will use
        private int width; // layout max width
        /**
         * Stays at Float.MIN_VALUE until a caller sets a position.
         */
        private float positionY = Float.MIN_VALUE;

        @Override
        public int compareTo(Object obj) {
                LyricLine item = (LyricLine) obj;
                return this.compareByTime(item);
        }

        private LyricLine(long timeMillis, String text) {
                this.timeMillis = timeMillis;
                this.text = text;
        }

        public String getText() {
                return text;
        }

        public void setText(String str) {
                text = str;
        }

        public void buildLayout() {
                // Reuses the paint and width stored by prepareLayout, so prepareLayout must have
                // run first, for example to rebuild the layout after setText.
                layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        }

        public void prepareLayout(TextPaint paint, int width) {
                this.paint = paint;
                this.width = width;
                // Line spacing multiplier 1, extra spacing 0 and no font padding, with each line
                // centered within width.
                this.layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        }

        public long getTimeMillis() {
                return timeMillis;
        }

        public StaticLayout getLayout() {
                return layout;
        }

        public int getLayoutHeight() {
                // Lines without a layout count as zero height.
                return layout == null ? 0 : layout.getHeight();
        }

        public float getPositionY() {
                return positionY;
        }

        public void setPositionY(float positionY) {
                this.positionY = positionY;
        }

        /**
         * compare with another lyric line by time millis
         *
         * @param item the another lyric line
         * @return -1 if item is null, otherwise the time difference in millis
         */
        public int compareByTime(LyricLine item) {
                // A null item sorts this line first.
                if (item == null)
                        return -1;

                // A negative result means this line is earlier. For example, 10000 ms compared
                // with 62340 ms gives -52340.
                return (int) (timeMillis - item.getTimeMillis());
        }

        /**
         * method for factory, return the sorted lyric lines. maybe null
         */
        public static List<LyricLine> parseLyricFile(File lrcFile) {
                List<LyricLine> lyricLines = null;
                // Returns null when the file is null or missing. Otherwise the result is a list,
                // possibly empty.
                if (lrcFile != null && lrcFile.exists()) {
                        lyricLines = new ArrayList<LyricLine>();

                        BufferedReader reader;
                        try {
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), "utf-8"));
                                String strLine = "";
                                while ((strLine = reader.readLine()) != null) {
                                        List strList = parseLine(strLine);
                                        if (strList == null || strList.isEmpty()) {
                                                continue;
                                        }

                                        lyricLines.addAll(strList);
                                }
                                reader.close();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }

                        // Lines with several tags add entries out of order, so the list is sorted
                        // by time ascending.
                        Collections.sort(lyricLines);
                }

                return lyricLines;
        }

        public static List<LyricLine> parseLyricText(String lyric) {
                List<LyricLine> lyricLines = null;
                // Null or empty text returns null rather than an empty list.
                if(TextUtils.isEmpty(lyric)){
                        return lyricLines;
                }

                lyricLines = new ArrayList<LyricLine>();
                // Splits only on \n, and parseLine's trim removes a trailing \r.
                String[] lyricals = lyric.split("\\n");
                for (String line : lyricals) {
                        List strList = parseLine(line);
                        if (strList == null || strList.isEmpty()) {
                                continue;
                        }

                        lyricLines.addAll(strList);
                }
                Collections.sort(lyricLines);

                return lyricLines;
        }

        private static List<LyricLine> parseLine(String line) {
                if (TextUtils.isEmpty(line)) {
                        return null;
                }
                // Trimming lets tags be found after leading whitespace.
                line = line.trim();
                List<LyricLine> lyricList = null;

                // The line must start with one or more tags of exactly two digits each, with at
                // least one character after them. Otherwise the method returns null.
                Pattern pattern = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d\\d\\])+)(.+)");
                Matcher matcher = pattern.matcher(line);
                // 普通的一行歌词
                if (matcher.matches()) {
                        String time = matcher.group(1);
                        String word = matcher.group(3);
                        lyricList = new ArrayList<LyricLine>();

                        Pattern pattern_ = java.util.regex.Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)\\]");
                        matcher = pattern_.matcher(time);
                        while (matcher.find()) {
                                long min = Long.parseLong(matcher.group(1));
                                long sec = Long.parseLong(matcher.group(2));
                                long mil = Long.parseLong(matcher.group(3));
                                // For example, [01:02.34] gives 1*60000 + 2*1000 + 34*10 = 62340
                                // ms, since the last field counts hundredths of a second.
                                long time_mills = min * 60 * 1000 + sec * 1000 + mil * 10;
                                // For example, "[01:02.34][00:10.00]Hi" yields two lines, at 62340
                                // ms and 10000 ms, both with the text "Hi".
                                LyricLine linearLyricLine = new LyricLine(time_mills, word);
                                lyricList.add(linearLyricLine);
                        }
                }

                return lyricList; // 不是歌词行时为 null
        }
}
