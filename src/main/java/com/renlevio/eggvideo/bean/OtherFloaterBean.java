/*
 * Holds a list of user entries, each with a nickname, avatar address, bottle id and sing count,
 * wrapped under databody.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class OtherFloaterBean {

    private List<DatabodyBean> databody;

    /**
     * Returns the stored list itself, or null before setDatabody.
     */
    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * nickname : xxxxxxxxx
         * bottleId : 120
         */

        private String nickname;
        private String avatarUrl;
        /**
         * A String although the sample value is numeric, so comparisons are textual unless the
         * caller parses it: "120" sorts before "90".
         */
        private String bottleId;
        /**
         * Defaults to 0 when never set.
         */
        private int singCount;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getBottleId() {
            return bottleId;
        }

        public void setBottleId(String bottleId) {
            this.bottleId = bottleId;
        }

        public int getSingCount() {
            return singCount;
        }

        public void setSingCount(int singCount) {
            this.singCount = singCount;
        }
    }
}
