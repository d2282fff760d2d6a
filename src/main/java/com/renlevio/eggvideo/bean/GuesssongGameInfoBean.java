/*
 * Carries one question string inside DatabodyBean.
 */
package com.renlevio.eggvideo.bean;

public class GuesssongGameInfoBean {

    /**
     * databody : {"question":"test"}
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
         * question : test
         */

        private String question;

        /**
         * There is no setter, so question stays null unless something writes the private field
         * directly.
         */
        public String getQuestion() {
            return question;
        }
    }
}
