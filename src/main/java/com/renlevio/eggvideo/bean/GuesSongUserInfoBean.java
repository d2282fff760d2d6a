/*
 * Holds game-state values inside DatabodyBean: stage id, lifeCount, money totals, status, video
 * count, unit labels, a minimum amount and binding details. Both classes override toString to
 * print bracketed "key == value" text, and the outer one embeds the nested one's output, so
 * logging the outer object shows most of the payload.
 */
package com.renlevio.eggvideo.bean;

public class GuesSongUserInfoBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }


    public String toString() {
        String str = "[databody == " + databody;
        str += "]";
        return str;
    }

    public static class DatabodyBean {

        /**
         * stageId, lifeCount, begTime, money, processMoney, status, historyMoney, haibao and
         * userNo have getters but no setters, so only code that writes the private fields directly
         * can fill them.
         */
        private String stageId;
        private int lifeCount;
        private String begTime;
        private double money;
        /**
         * processMoney is a String while money and historyMoney are doubles, so mixing them in
         * arithmetic needs parsing first.
         */
        private String processMoney;
        private int status;
        private double historyMoney;
        private String desc;
        private int videoCount;
        private String unit;
        private String preunit;
        private double miniAmount;
        private String bindStatus;
        private String haibao;
        private String userNo;


        public double getMiniAmount() {
            return miniAmount;
        }

        public void setMiniAmount(double miniAmount) {
            this.miniAmount = miniAmount;
        }

        public String getPreunit() {
            return preunit;
        }

        public void setPreunit(String preunit) {
            this.preunit = preunit;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(String bindStatus) {
            this.bindStatus = bindStatus;
        }

        public String getHaibao() {
            return haibao;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getBegTime() {
            return begTime;
        }

        public int getLifeCount() {
            return lifeCount;
        }

        public double getMoney() {
            return money;
        }

        public String getProcessMoney() {
            return processMoney;
        }

        public int getStatus() {
            return status;
        }

        public String getStageId() {
            return stageId;
        }


        public double getHistoryMoney() {
            return historyMoney;
        }


        /**
         * Prints eleven fields and leaves out status, bindStatus, haibao and userNo; videoCount is
         * printed under the label questionCount.
         */
        public String toString() {
            String str = "[stageId == " + stageId;
            str += " lifeCount == " + lifeCount;
            str += " begTime == " + begTime;
            str += " money == " + money;
            str += " historyMoney == " + historyMoney;
            str += " processMoney == " + processMoney;
            str += " desc == " + desc;
            str += " questionCount == " + videoCount;
            str += " unit == " + unit;
            str += " preunit == " + preunit;
            str += " miniAmount == " + miniAmount;
            str += "]";
            return str;
        }
    }
}
