/*
 * Holds a list of uploaded-video records under databody, and stores only a reference to that list,
 * so getDatabody returns null until set and otherwise the same list object that was stored. Each
 * record pairs a video URL and a cover URL with an id, a bonus amount, an integer platform status,
 * a long audit time and a flag for whether the bonus was taken.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.util.List;

public class MyUploadedVideoBean {

    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        private String videoUrl;
        private String videoCoverUrl;
        private String id;
        /**
         * Kept as a String, so any arithmetic on the amount needs parsing by the caller first.
         */
        private String bonusAmount;
        /**
         * Defaults to 0 when never assigned; this class attaches no meaning to the individual
         * values.
         */
        private int platformStatus;
        /**
         * A long that defaults to 0 when never assigned; this class fixes no unit for it.
         */
        private long auditTime;
        /**
         * Defaults to false when never assigned.
         */
        private boolean takeBonus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPlatformStatus() {
            return platformStatus;
        }

        public void setPlatformStatus(int platformStatus) {
            this.platformStatus = platformStatus;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public boolean isTakeBonus() {
            return takeBonus;
        }

        public void setTakeBonus(boolean takeBonus) {
            this.takeBonus = takeBonus;
        }

        public String getBonusAmount() {
            return bonusAmount;
        }

        public void setBonusAmount(String bonusAmount) {
            this.bonusAmount = bonusAmount;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }
    }
}
