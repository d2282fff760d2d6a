/*
 * Wraps a single playStatus boolean inside DatabodyBean, with a getter and setter on each level.
 */
package com.renlevio.eggvideo.bean;

public class CheckPlayBean {

    /**
     * databody : {"playStatus":false}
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
         * playStatus : false
         */

        private boolean playStatus;

        /**
         * Returns false both when the payload says false and when the value was never set, because
         * a primitive boolean defaults to false.
         */
        public boolean isPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(boolean playStatus) {
            this.playStatus = playStatus;
        }
    }
}
