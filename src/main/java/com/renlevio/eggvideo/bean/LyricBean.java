/*
 * Holds a list of song records, each with the name, author, audio and lyric addresses and timing
 * fields of one song. The outer object only wraps that list under databody, and callers read
 * entries through the nested class's getters. Every field starts as null, or 0 for rowNo, until a
 * setter or a mapper fills it.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class LyricBean {

    /**
     * The getter returns this list itself, not a copy, so callers get null until setDatabody runs
     * and share the same list object afterwards.
     */
    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    /**
     * Static, so an entry can be built without an outer LyricBean instance.
     */
    public static class DatabodyBean {
        /**
         * name : a
         * singUrl : b
         * accompanyUrl : c
         * author : d
         * lyricurl : e
         * rowNo : 1
         * singType : 2
         * singId : f
         * duration : g
         * timeSlice : h
         */
    /*    name	歌曲名字
        singUrl	歌曲唱段地址
accompanyUrl	歌曲伴唱地址
        author	歌曲作者
        lyricurl	歌词文件地址
        rowNo	索引号
        singType	歌曲类型
        singId	歌曲ID
        duration	歌曲长度
        timeSlice	歌曲时间切片长度，单位毫秒*/
        private String name;
        private String singUrl;
        private String accompanyUrl;
        private String author;
        private String lyricurl;
        /**
         * This is the only numeric field here, so an absent value reads as 0 rather than null.
         * singType, duration and timeSlice stay strings, and the caller must parse them before any
         * arithmetic.
         */
        private int rowNo;
        private String singType;
        private String singId;
        /**
         * Kept as text, and this class does no parsing or unit check.
         */
        private String duration;
        private String timeSlice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSingUrl() {
            return singUrl;
        }

        public void setSingUrl(String singUrl) {
            this.singUrl = singUrl;
        }

        public String getAccompanyUrl() {
            return accompanyUrl;
        }

        public void setAccompanyUrl(String accompanyUrl) {
            this.accompanyUrl = accompanyUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLyricurl() {
            return lyricurl;
        }

        public void setLyricurl(String lyricurl) {
            this.lyricurl = lyricurl;
        }

        public int getRowNo() {
            return rowNo;
        }

        public void setRowNo(int rowNo) {
            this.rowNo = rowNo;
        }

        public String getSingType() {
            return singType;
        }

        public void setSingType(String singType) {
            this.singType = singType;
        }

        public String getSingId() {
            return singId;
        }

        public void setSingId(String singId) {
            this.singId = singId;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTimeSlice() {
            return timeSlice;
        }

        public void setTimeSlice(String timeSlice) {
            this.timeSlice = timeSlice;
        }
    }
}
