/*
 * Holds wallet data under databody: the current balance and historical total as doubles, an
 * account string and a bind flag.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class QueryUserWallerInfoBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        /**
         * Both amounts are doubles, so a value like 0.1 is stored as a binary approximation and
         * sums can show small rounding errors.
         */
        private double money;
        private double historyMoney;
        private String account;
        private boolean isBind;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getHistoryMoney() {
            return historyMoney;
        }

        public void setHistoryMoney(double historyMoney) {
            this.historyMoney = historyMoney;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Named getIsBind rather than isBind, so JavaBeans-style introspection derives a property
         * called isBind instead of bind.
         */
        public boolean getIsBind() {
            return isBind;
        }

        public void setIsBind(boolean isBind) {
            this.isBind = isBind;
        }
    }
}
