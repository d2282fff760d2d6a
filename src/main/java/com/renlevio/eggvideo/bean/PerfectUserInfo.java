/*
 * Profile payload under databody. It holds the user id, two tokens, sex, nickname, avatar, a
 * new-user flag, age, phone, a list of image URLs and a user number.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class PerfectUserInfo {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        private String userId;
        /**
         * This is kept apart from token, and each has its own getter.
         */
        private String wytoken;
        private String token;
        /**
         * This is stored as a short. The values come from the server, and this class gives them no
         * meaning.
         */
        private short sex;
        private String nickname;
        private String avatarurl;
        /**
         * Because the field is named isnew, the getter is isIsnew, and the JSON key must be
         * exactly "isnew".
         */
        private boolean isnew;
        private int age;
        private String phone;
        /**
         * This is null when the key is missing and empty when the user has no images.
         */
        private List<String> images;
        /**
         * This is a String, so any leading zeros in the number are kept.
         */
        private String userNo;

        public String getUserId() {
            return userId;
        }

        public String getWytoken() {
            return wytoken;
        }

        public String getToken() {
            return token;
        }

        public short getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public boolean isIsnew() {
            return isnew;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getImages() {
            return images;
        }

        public String getUserNo() {
            return userNo;
        }
    }
}
