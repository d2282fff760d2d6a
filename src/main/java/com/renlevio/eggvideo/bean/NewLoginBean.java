/*
 * Login payload under databody: the session token, the user's identity and profile fields, a
 * new-user flag, and the values that come with it.
 */
package com.renlevio.eggvideo.bean;

public class NewLoginBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        /**
         * This is the session token returned by this login.
         */
        private String token;
        private String id;
        private String userNo;
        private String nickName;
        private String avatarUrl;
        /**
         * Gson leaves this false when the key is missing, so a reply without it is handled as a
         * returning user.
         */
        private boolean newUser;
        /**
         * The values below are the new user's starting rewards; read only when newUser is true.
         */
        private int lifeCount;
        private int videoCount;
        /**
         * This is a double, so an amount such as 0.3 comes in as a binary fraction and may need
         * rounding before it is shown.
         */
        private double money;
        /**
         * This is false when the key is missing.
         */
        private boolean bindStatus;

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public int getLifeCount() {
            return lifeCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public double getMoney() {
            return money;
        }

        public boolean isBindStatus() {
            return bindStatus;
        }
    }
}
