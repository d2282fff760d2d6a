/*
 * Describes a chorus with two sides, A and B. Each side has an avatar URL, a video URL, a part and
 * a time, and there is also a combined video URL, lyrics and song URLs, and the song name and
 * author. All values sit in DatabodyBean behind plain accessors with no checks, so any field may
 * be null or 0 when it is absent.
 */
package com.renlevio.eggvideo.bean;

public class BottleChorusPlayBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        private String singName;
        private String oneAvatarUrl;
        private String twoAvatarUrl;
        private String author;
        private String oneVideoUrl;//A
        private String twoVideoUrl;//B
        private String videoUrl; //合成
        /**
         * chorusTime and videoTime are strings, not numbers, so arithmetic on them needs parsing
         * first, and that parsing fails on null or non-numeric text.
         */
        private String chorusTime;
        private String lrcUrl;
        private String videoTime;
        private String singUrl;
        /**
         * twoSingPart and oneSingPart are primitive ints, so a missing value reads as 0 and cannot
         * be told apart from an explicit 0.
         */
        private int twoSingPart;//B
        private int oneSingPart;//A
        /**
         * ATime and BTime are boxed Integers, unlike singTime, so they stay null when unset;
         * unboxing either into an int without a check throws NullPointerException.
         */
        private Integer ATime;
        /**
         * singTime is a primitive int and defaults to 0 when it is not set.
         */
        private int singTime;
        private Integer BTime;

        public int getSingTime() {
            return singTime;
        }

        public void setSingTime(int singTime) {
            this.singTime = singTime;
        }

        /**
         * Returns the boxed value as stored, which is null if it was never set.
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

        public int getOneSingPart() {
            return oneSingPart;
        }

        public void setOneSingPart(int oneSingPart) {
            this.oneSingPart = oneSingPart;
        }

        /**
         * Returns the combined URL, which is separate from the per-side oneVideoUrl and
         * twoVideoUrl.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSingName() {
            return singName;
        }

        public void setSingName(String singName) {
            this.singName = singName;
        }

        public String getOneAvatarUrl() {
            return oneAvatarUrl;
        }

        public void setOneAvatarUrl(String oneAvatarUrl) {
            this.oneAvatarUrl = oneAvatarUrl;
        }

        public String getTwoAvatarUrl() {
            return twoAvatarUrl;
        }

        public void setTwoAvatarUrl(String twoAvatarUrl) {
            this.twoAvatarUrl = twoAvatarUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getOneVideoUrl() {
            return oneVideoUrl;
        }

        public void setOneVideoUrl(String oneVideoUrl) {
            this.oneVideoUrl = oneVideoUrl;
        }

        public String getTwoVideoUrl() {
            return twoVideoUrl;
        }

        public void setTwoVideoUrl(String twoVideoUrl) {
            this.twoVideoUrl = twoVideoUrl;
        }

        public int getTwoSingPart() {
            return twoSingPart;
        }

        public void setTwoSingPart(int twoSingPart) {
            this.twoSingPart = twoSingPart;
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

        public String getSingUrl() {
            return singUrl;
        }

        public void setSingUrl(String singUrl) {
            this.singUrl = singUrl;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
