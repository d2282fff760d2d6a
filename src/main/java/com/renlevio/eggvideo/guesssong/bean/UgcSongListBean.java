/*
 * Holds a song list under databody plus an advise flag. Each song record carries a name, an id,
 * lyric and mp3 URLs, an author, an image URL, a red-packet display flag and a start offset for
 * playback. The outer class stores only a reference to the list.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.io.Serializable;
import java.util.List;

public class UgcSongListBean {

    private boolean advise;
    private List<DatabodyBean> databody;

    public boolean isAdvise() {
        return advise;
    }

    public void setAdvise(boolean advise) {
        this.advise = advise;
    }

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    /**
     * Only this nested class is Serializable, so single song records can pass through Java
     * serialization, such as an Intent extra, while the outer bean cannot; with no
     * serialVersionUID declared, the value is computed from the class shape and changes when a
     * field is added.
     */
    public static class DatabodyBean implements Serializable {

        private String singName;
        private String singId;
        private String lyricurl;
        private String mp3url;
        private String author;
        private String imageUrl;
        /**
         * The getter is isShowRedPacket and the setter setShowRedPacket, so bean tools infer a
         * property named showRedPacket; defaults to false.
         */
        private boolean isShowRedPacket;
        /**
         * An int, so the start offset holds only whole values and reads as 0, the start, when
         * never assigned.
         */
        private int mp3BeginSecond;

        public boolean isShowRedPacket() {
            return isShowRedPacket;
        }

        public void setShowRedPacket(boolean showRedPacket) {
            isShowRedPacket = showRedPacket;
        }

        public String getSingName() {
            return singName;
        }

        public void setSingName(String singName) {
            this.singName = singName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSingId() {
            return singId;
        }

        public void setSingId(String singId) {
            this.singId = singId;
        }

        public String getLyricurl() {
            return lyricurl;
        }

        public void setLyricurl(String lyricurl) {
            this.lyricurl = lyricurl;
        }

        public String getMp3url() {
            return mp3url;
        }

        public void setMp3url(String mp3url) {
            this.mp3url = mp3url;
        }

        public int getMp3BeginSecond() {
            return mp3BeginSecond;
        }

        public void setMp3BeginSecond(int mp3BeginSecond) {
            this.mp3BeginSecond = mp3BeginSecond;
        }
    }
}
