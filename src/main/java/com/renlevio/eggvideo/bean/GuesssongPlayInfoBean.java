/*
 * Carries the question text, lifeCount, a minimum and maximum online count and an isNew flag in
 * DatabodyBean, each with a getter and a setter.
 */
package com.renlevio.eggvideo.bean;

public class GuesssongPlayInfoBean {
    /**
     * databody : {"question":"\"what is box?","lifeCount":1,"minOnlines":10,
     * "maxOnlines":100,"isNew":1}
     */

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * question : "what is box?
         * lifeCount : 1
         * minOnlines : 10
         * maxOnlines : 100
         * isNew : 1
         */

        private String question;
        /**
         * lifeCount defaults to 0 when it is absent.
         */
        private int lifeCount;
        /**
         * No code ties minOnlines to maxOnlines, so a pair such as minOnlines 100 with maxOnlines
         * 10 is stored unchanged.
         */
        private long minOnlines;
        private long maxOnlines;
        /**
         * isNew is an int, not a boolean; the sample shows 1, and an unset value reads as 0.
         */
        private int isNew;

        public String getQuestion() {
            return question;
        }

        public long getMinOnlines() {
            return minOnlines;
        }

        public long getMaxOnlines() {
            return maxOnlines;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setMinOnlines(long minOnlines) {
            this.minOnlines = minOnlines;
        }

        public void setMaxOnlines(long maxOnlines) {
            this.maxOnlines = maxOnlines;
        }

        public int getLifeCount() {
            return lifeCount;
        }

        public void setLifeCount(int lifeCount) {
            this.lifeCount = lifeCount;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }
    }
}
