/*
 * Holds the user's cash balance in yuan, read through databody.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class QueryUserBalanceBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
        /**
         * Balance in yuan.
         */
        private double money;

        /**
         * A double, so amounts such as 0.1 are only approximate; format the value before showing
         * it.
         */
        public double getMoney() {
            return money;
        }
    }
}
