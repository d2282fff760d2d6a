/*
 * Holds a list of friend entries with a timestamp and an invalidList string at the top level. Each
 * DatabodyBean entry keeps its display data as strings (name, age, sex, avatar, user id, message
 * count and online status) and adds two int codes, source and relationType.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class FriendsBean {

    private long timestamp;
    /**
     * This is a single String, not a list, so any splitting or parsing is left to the caller.
     */
    private String invalidList;
    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(String invalidList) {
        this.invalidList = invalidList;
    }

    public static class DatabodyBean {
        private String name;
        private String age;
        private String sex;
        private String avatarUrl;
        private String userId;
        /**
         * messageCount is text, so numeric use needs Integer.parseInt, which throws on null or
         * non-numeric values.
         */
        private String messageCount;
        private String onlineStatus;
        /**
         * source and relationType are ints that default to 0, so an unset value equals an explicit
         * 0.
         */
        private int source;
        private int relationType;

        /**
         * This is the only constructor, so there is no no-argument one. Code that creates entries
         * must supply avatarUrl and name, and the other fields start as null or 0 until they are
         * set.
         */
        public DatabodyBean(String avatarUrl, String name) {
            this.avatarUrl = avatarUrl;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }
    }
}
