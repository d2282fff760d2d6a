/*
 * The outer class has no fields of its own; it only nests the types for a list of withdrawal
 * applications.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class UserMoneyListBean {

    public static class DatabodyBean {

        /**
         * One withdrawal application; every value is display text.
         */
        public static class InfoBean {

            /**
             * Amount applied for, as text for display.
             */
            private String applyAmount;
            private String type;
            private String applyDate;

            public String getApplyAmount() {
                return applyAmount;
            }

            public String getType() {
                return type;
            }

            public String getApplyDate() {
                return applyDate;
            }
        }
    }
}
