/*
 * Carries an account summary: integer balances and daily figures, two lists of history entries,
 * and a flag that tells whether another page of history exists. The outer class only wraps
 * DatabodyBean. Both detail lists reuse the same GoldDetailBean entry type, so one piece of
 * row-handling code can serve gold and cash entries alike.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class AccountBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * Every amount here is an int, so fractional values cannot be held and totals beyond
         * Integer.MAX_VALUE cannot be represented.
         */
        private int cashAmount;
        private int totalAmount;
        private int gold;
        private int yesterdayCash;
        private int todayCash;
        private int todayGold;
        /**
         * Either list stays null until it is set, so check for null before iterating; an empty
         * list and a missing list are distinct states.
         */
        private List<GoldDetailBean> goldDetail;
        private List<GoldDetailBean> cashDetail;
        /**
         * This defaults to false, so a payload that never sets it reads as the last page and stops
         * further paging.
         */
        private boolean hasNextPage;

        public int getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(int cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getYesterdayCash() {
            return yesterdayCash;
        }

        public void setYesterdayCash(int yesterdayCash) {
            this.yesterdayCash = yesterdayCash;
        }

        public int getTodayCash() {
            return todayCash;
        }

        public void setTodayCash(int todayCash) {
            this.todayCash = todayCash;
        }

        public int getTodayGold() {
            return todayGold;
        }

        public void setTodayGold(int todayGold) {
            this.todayGold = todayGold;
        }

        public List<GoldDetailBean> getGoldDetail() {
            return goldDetail;
        }

        public void setGoldDetail(List<GoldDetailBean> goldDetail) {
            this.goldDetail = goldDetail;
        }

        public List<GoldDetailBean> getCashDetail() {
            return cashDetail;
        }

        public void setCashDetail(List<GoldDetailBean> cashDetail) {
            this.cashDetail = cashDetail;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * This type is shared by goldDetail and cashDetail. Its amount is an int, and createTime
         * is a long, so values past the int range fit.
         */
        public static class GoldDetailBean {

            private int amount;
            private String summary;
            private long createTime;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
