/*
 * Describes one song: its name, author, audio, accompaniment, lyric and cover addresses, id, row
 * number, type, timing strings, sing count and a room id. SingBean holds a list of these. Every
 * value except rowNo is a string that starts null, and toString renders five of them.
 */
package com.renlevio.eggvideo.bean;

public class SongEntity {

    private String accompanyUrl;
    private String duration;
    private String lyricurl;
    private String name;
    private String singId;
    /**
     * The only int field, so an unset row number reads as 0.
     */
    private int rowNo;
    private String singType;
    private String author;
    private String singUrl;
    private String timeSlice;
    /**
     * Separate from author; neither setter touches the other field.
     */
    private String authorName;
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * The backing field imageUrl is declared after this method, which Java permits for instance
     * fields read inside methods.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;
    /**
     * A String here, unlike the int singCount in MusicDetailBySingIdBean, so parse it before any
     * arithmetic.
     */
    private String singCount;
    private String singName;
    private String singTime;

    public String getSingCount() {
        return singCount;
    }

    public void setSingCount(String singCount) {
        this.singCount = singCount;
    }

    public String getSingName() {
        return singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public String getSingTime() {
        return singTime;
    }

    public void setSingTime(String singTime) {
        this.singTime = singTime;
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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    @Override
    public String toString() {
        // Prints only name, singName, singId, singUrl and lyricurl, and a null shows as the text
        // null. For example: [name = a singName = null singId= b singUrl= c lyricurl = null].
        return "[name = " +name + " singName = "+singName+ " singId= "+ singId + " singUrl= "+singUrl+ " lyricurl = "+lyricurl +"]";
    }
}
