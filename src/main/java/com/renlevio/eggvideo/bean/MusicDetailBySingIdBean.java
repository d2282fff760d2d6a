/*
 * Describes one song in detail. The nested DatabodyBean holds its name, author, audio and lyric
 * addresses, size, duration, cover image, chorus time and sing count. The outer class holds that
 * single object under databody, not a list as the song-list beans do. All values start as null or
 * 0 until set.
 */
package com.renlevio.eggvideo.bean;

public class MusicDetailBySingIdBean {


    /**
     * databody : {"size":"3453244","chorusTime":"222112"}
     * header :
     */

    private DatabodyBean databody;

    /**
     * Returns the held object itself, or null when nothing was set.
     */
    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * size : 3453244.0
         * name : a
         * singUrl : b
         * accompanyUrl : c
         * author : d
         * lyricurl : e
         * singId : f
         * duration : g
         * singCount : 13
         */

        private String size;
        private String name;
        private String singUrl;
        private String accompanyUrl;
        private String author;
        private String lyricurl;
        private String singId;
        private String duration;
        /**
         * An int here, so a missing count reads as 0. SelectSongBean and SongEntity keep the same
         * count as a String.
         */
        private int singCount;
        /**
         * Only settable through setImageUrl; nothing here checks its form.
         */
        private String imageUrl;
        /**
         * Text rather than a number; the sample in the class comment is a plain digit string, and
         * turning it into a time is left to callers.
         */
        private String chorusTime;

        public String getChorusTime() {
            return chorusTime;
        }

        public void setChorusTime(String chorusTime) {
            this.chorusTime = chorusTime;
        }

        /**
         * size is a String although the sample shows 3453244.0. Integer.parseInt fails on a value
         * with a decimal point, while Double.parseDouble accepts both forms.
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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

        public int getSingCount() {
            return singCount;
        }

        public void setSingCount(int singCount) {
            this.singCount = singCount;
        }
    }
}
