/*
 * Holds the user's profile, read through databody: avatar URL, birthday, nickname, user number,
 * region, signature and sex. There are only getters, so the values stay as they were filled in.
 */
package com.renlevio.eggvideo.bean;

public class UserProfileBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        private String avatarUrl;
        private String birthday;
        private String nickname;
        /**
         * User number as text, kept as a string rather than a number.
         */
        private String userNo;
        /**
         * Region as shown, e.g. province and city.
         */
        private String regionVal;
        private String signature;
        /**
         * 0 female, 1 male.
         */
        private int sex;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getRegionVal() {
            return regionVal;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * An int field that is never filled in stays 0, which by the rule above reads as female.
         */
        public int getSex() {
            return sex;
        }
    }
}
