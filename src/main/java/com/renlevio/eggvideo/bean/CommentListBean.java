/*
 * Holds a list of comments, each with author, text, creation time, like count, liked flag and an
 * optional list of replied-to entries. Nothing here assigns the fields, so every getter returns
 * whatever was filled in from outside, or null or zero when nothing was. Only the like count and
 * the liked flag have setters, so they are the only values these classes let code change
 * afterwards.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class CommentListBean {

    private List<CommentBean> databody;

    public List<CommentBean> getDatabody() {
        return databody;
    }

    /**
     * One comment; favorNum and favored can be updated in place, while the other fields are only
     * read here.
     */
    public static class CommentBean {

        private String id;
        private String avatar;
        private String nickname;
        private String content;
        /**
         * Milliseconds since the epoch.
         */
        private long createTime;
        private int favorNum;
        /**
         * 1 when the current user liked this comment, else 0.
         */
        private int favored;
        /**
         * The comment this one replies to, if any; only the first entry is shown.
         */
        private List<AtInfoBean> atInfo;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFavorNum() {
            return favorNum;
        }

        public void setFavorNum(int favorNum) {
            this.favorNum = favorNum;
        }

        public int getFavored() {
            return favored;
        }

        public void setFavored(int favored) {
            this.favored = favored;
        }

        public List<AtInfoBean> getAtInfo() {
            return atInfo;
        }

        public static class AtInfoBean {

            private String atNickname;
            private String atContent;

            public String getAtNickname() {
                return atNickname;
            }

            public String getAtContent() {
                return atContent;
            }
        }
    }
}
