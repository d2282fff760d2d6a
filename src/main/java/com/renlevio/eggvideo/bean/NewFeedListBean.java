/*
 * Payload for a page of the video feed: the list of entries plus a flag that says whether another
 * page exists. Each entry reports its type as the adapter's row type, so the list can mix video
 * rows and placeholder rows.
 */
package com.renlevio.eggvideo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewFeedListBean {

    /**
     * Sits beside status, msg and databody in the response.
     */
    private boolean hasNextPage;
    /**
     * This is null when the response has no databody key, and empty when the page has no entries.
     */
    private List<DatabodyBean> databody;

    /**
     * When this is false, no further page should be requested. It defaults to false if the key is
     * missing.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    /**
     * One feed entry. It implements MultiItemEntity, so a multi-type adapter picks the row layout
     * from getItemType.
     */
    public static class DatabodyBean implements MultiItemEntity {

        private String id;
        /**
         * Row type of the feed adapters: 1 and 2 are videos, 99 an empty placeholder row.
         */
        private int type;
        /**
         * The cover image shown before playback starts.
         */
        private String cover;
        private String avatar;
        private String nickname;
        private String des;
        private String title;
        /**
         * URL of the video file.
         */
        private String endPoint;
        /**
         * Length of the video in seconds.
         */
        private int duration;
        /**
         * Play and like counts as the server sent them. Only the like count can be changed
         * afterwards.
         */
        private int countOfPlay;
        private int countOfFavor;
        /**
         * 1 when the current user liked this video, else 0.
         */
        private int favored;
        /**
         * 1 marks a hot video.
         */
        private int isHot;

        /**
         * This returns the same value as getType, so changing what type means also changes which
         * row layout is chosen.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDes() {
            return des;
        }

        public String getTitle() {
            return title;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public int getDuration() {
            return duration;
        }

        public int getCountOfPlay() {
            return countOfPlay;
        }

        public int getCountOfFavor() {
            return countOfFavor;
        }

        /**
         * This lets a like show at once without loading the page again, and it should be changed
         * together with favored.
         */
        public void setCountOfFavor(int countOfFavor) {
            this.countOfFavor = countOfFavor;
        }

        public int getFavored() {
            return favored;
        }

        /**
         * Set to 1 or 0 when the user likes or unlikes the entry.
         */
        public void setFavored(int favored) {
            this.favored = favored;
        }

        public int getIsHot() {
            return isHot;
        }
    }
}
