/*
 * Payload for the full-screen video feed. databody is the list of videos, each with its counters,
 * author, file URL and pixel size.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class FeedV2Bean {

    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    /**
     * One video. The like flag, like count and share count have setters, so the screen can change
     * them in place.
     */
    public static class DatabodyBean {

        private String id;
        /**
         * 1 keeps the video's own size; other types are stretched to the screen.
         */
        private int type;
        /**
         * 1 when the current user liked this video, else 0.
         */
        private int favored;
        /**
         * These counts are taken from the server as they are. Only the favor and share counts can
         * be changed afterwards.
         */
        private int countOfFavor;
        private int countOfComment;
        private int countOfShare;
        private String title;
        private String cover;
        /**
         * URL of the video file.
         */
        private String endPoint;
        private String avatar;
        private String nickname;
        private String des;
        /**
         * Size of the video in pixels.
         */
        private int width;
        private int height;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getFavored() {
            return favored;
        }

        /**
         * Set to 1 or 0 to show a like or unlike on screen without loading the feed again.
         */
        public void setFavored(int favored) {
            this.favored = favored;
        }

        public int getCountOfFavor() {
            return countOfFavor;
        }

        /**
         * This should be kept in step with favored. For example, a like moves favored from 0 to 1
         * and countOfFavor from 12 to 13.
         */
        public void setCountOfFavor(int countOfFavor) {
            this.countOfFavor = countOfFavor;
        }

        public int getCountOfComment() {
            return countOfComment;
        }

        public int getCountOfShare() {
            return countOfShare;
        }

        /**
         * This lets a finished share raise the shown count on the spot.
         */
        public void setCountOfShare(int countOfShare) {
            this.countOfShare = countOfShare;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getEndPoint() {
            return endPoint;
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

        /**
         * Together with height this gives the aspect ratio. For example, 720 by 1280 is 9:16,
         * which is used when type 1 keeps the video's own size.
         */
        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
