/*
 * Holds a list of selectable songs under databody. Each entry carries the song's name, author,
 * cover image, audio, accompaniment and lyric addresses, duration, chorus time, sing count and id,
 * all as strings. The outer class hands the list back unchanged.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class SelectSongBean {


    private List<DatabodyBean> databody;

    /**
     * Returns the stored list, not a copy, so changes made through it reach this bean; it is null
     * until set.
     */
    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    /**
     * Static nested type, so entries can be created without a SelectSongBean.
     */
    public static class DatabodyBean {
        /*
        chorusTime	合唱时间
        duration	时长
        imageUrl	照片URL
        lyricurl	歌词文件地址
        name	歌曲名字
        singCount	被唱次数
        singId	歌曲ID
        singUrl	第一口唱段地址
        accompanyUrl	歌曲伴唱地址
        author	歌曲作者
         */
        private String chorusTime;
        /**
         * Held as text with no unit recorded in this class, so arithmetic needs a parse first.
         */
        private String duration;
        private String imageUrl;
        private String lyricurl;
        private String name;
        /**
         * A String here, while MusicDetailBySingIdBean stores the same count as an int. Parse it
         * before comparing, since "9" sorts after "10" as text.
         */
        private String singCount;
        private String singId;
        private String singUrl;
        private String accompanyUrl;
        private String author;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getChorusTime() {
            return chorusTime;
        }

        public void setChorusTime(String chorusTime) {
            this.chorusTime = chorusTime;
        }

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

        public String getSingCount() {
            return singCount;
        }

        public void setSingCount(String singCount) {
            this.singCount = singCount;
        }
    }
}
