/*
 * Returns an int count and a double money amount inside DatabodyBean.
 */
package com.renlevio.eggvideo.bean;

public class AnswerResultBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        private int count;
        /**
         * The money amount is a double, so it can carry fractions and binary rounding; for
         * example, 0.1 + 0.2 gives 0.30000000000000004, so format the value before display.
         */
        private double money;

        public int getCount() {
            return count;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
