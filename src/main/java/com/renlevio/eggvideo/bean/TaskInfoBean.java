/*
 * Holds one user's task and check-in state. It covers gold, the check-in count and the countdown
 * to the next check-in, a cash amount, viewing time, tomorrow's check-in gold, per-item daily
 * usage counts and the missed check-in days. The outer class wraps a single payload under
 * databody. Lists are returned as stored, and numbers default to 0 until set.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class TaskInfoBean {


    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * gold : xxx
         * signCount : yyy
         */
        /*signList	int数组;表示签到缺失的日期;返回当月签到缺失的日期;缺失[2,5,9]*/
        /*seeTime	视频观看时长
        signList	签到缺失日期
        cashAmount	返回用户恋兔钱包可用额度*/
        private int gold;
        private int signCount;
        /*
        nextTime	签到领天数的下一个倒计时	Long	毫秒数
         */
        private long nextTime;
        /**
         * An int, so fractional amounts cannot be held here.
         */
        private int cashAmount;
        /**
         * Kept as a String, and this class fixes no unit for it.
         */
        private String seeTime;
        private int signTomorrowGold;
        private List<EverydayCountBean> everydayCount;

        /**
         * Holds boxed Integers, so elements can be null and are compared with equals or intValue
         * rather than ==. With missed days [2, 5, 9], contains(5) is true.
         */
        private List<Integer> signList;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        /**
         * Milliseconds per the field note: 90000 is 90 seconds, so divide by 1000 for seconds or
         * by 60000 for minutes.
         */
        public long getNextTime() {
            return nextTime;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }

        public int getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(int cashAmount) {
            this.cashAmount = cashAmount;
        }

        public String getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(String seeTime) {
            this.seeTime = seeTime;
        }

        public List<Integer> getSignList() {
            return signList;
        }

        public void setSignList(List<Integer> signList) {
            this.signList = signList;
        }

        public List<EverydayCountBean> getEverydayCount() {
            return everydayCount;
        }

        public void setEverydayCount(List<EverydayCountBean> everydayCount) {
            this.everydayCount = everydayCount;
        }

        public int getSignTomorrowGold() {
            return signTomorrowGold;
        }

        public void setSignTomorrowGold(int signTomorrowGold) {
            this.signTomorrowGold = signTomorrowGold;
        }

        /**
         * One entry of everydayCount, pairing an id with a use count; both default to 0.
         */
        public static class EverydayCountBean {
            /**
             * id : 1
             * useTimes : 1
             */

            private int id;
            private int useTimes;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(int useTimes) {
                this.useTimes = useTimes;
            }
        }
    }
}
