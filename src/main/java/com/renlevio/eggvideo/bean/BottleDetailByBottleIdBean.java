/*
 * Holds the details of one bottle: song name, introduction, author, user and song identifiers, and
 * URLs for the avatar, accompaniment, lyrics, video, song and image, plus size, part and timing
 * values. Everything lives in DatabodyBean behind pass-through accessors with no validation. It
 * shares the singPart, videoTime, ATime, BTime and singTime fields with BottleChorusPlayBean, but
 * it holds a single avatarUrl and a single videoUrl instead of per-side pairs.
 */
package com.renlevio.eggvideo.bean;

public class BottleDetailByBottleIdBean {

    /**
     * databody : {"singName":"","avatarUrl":"","introduce":"","author":"","userId":"",
     * "accompanyUrl":"","singId":"","lrcUrl":"","chorusTime":"",
     * "videoUrl":"","size":"","singUrl":""}
     */

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        private String singName;
        private String avatarUrl;
        private String introduce;
        private String author;
        /**
         * userId and singId are strings, so compare them with equals rather than ==.
         */
        private String userId;
        private String accompanyUrl;
        private String singId;
        private String lrcUrl;
        /**
         * chorusTime is kept as text, so parse it before any time arithmetic.
         */
        private String chorusTime;
        private String videoUrl;
        /**
         * size is a String, so comparing or summing sizes needs parsing, which fails on null or
         * non-numeric text.
         */
        private String size;
        private String singUrl;
        /**
         * imageUrl and the fields after it are not in the sample shape above, so a payload
         * matching that sample leaves them null or 0.
         */
        private String imageUrl;
        /**
         * This is a primitive int, so an absent part reads as 0.
         */
        private int singPart;
        private String videoTime;
        /**
         * ATime and BTime are boxed and stay null when unset, while singTime between them is
         * primitive and defaults to 0, so the three behave differently when a value is missing.
         */
        private Integer ATime;
        private int singTime;
        private Integer BTime;

        public int getSingTime() {
            return singTime;
        }

        public void setSingTime(int singTime) {
            this.singTime = singTime;
        }

        /**
         * This may return null, so unbox it only after a null check.
         */
        public Integer getATime() {
            return ATime;
        }

        public void setATime(Integer ATime) {
            this.ATime = ATime;
        }

        public Integer getBTime() {
            return BTime;
        }

        public void setBTime(Integer BTime) {
            this.BTime = BTime;
        }

        public String getSingName() {
            return singName;
        }

        public void setSingName(String singName) {
            this.singName = singName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccompanyUrl() {
            return accompanyUrl;
        }

        public void setAccompanyUrl(String accompanyUrl) {
            this.accompanyUrl = accompanyUrl;
        }

        public String getSingId() {
            return singId;
        }

        public void setSingId(String singId) {
            this.singId = singId;
        }

        public String getLrcUrl() {
            return lrcUrl;
        }

        public void setLrcUrl(String lrcUrl) {
            this.lrcUrl = lrcUrl;
        }

        public String getChorusTime() {
            return chorusTime;
        }

        public void setChorusTime(String chorusTime) {
            this.chorusTime = chorusTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSingUrl() {
            return singUrl;
        }

        public void setSingUrl(String singUrl) {
            this.singUrl = singUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getSingPart() {
            return singPart;
        }

        public void setSingPart(int singPart) {
            this.singPart = singPart;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
