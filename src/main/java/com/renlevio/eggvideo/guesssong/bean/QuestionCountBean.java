/*
 * Holds a single video count under databody; getDatabody returns null until setDatabody has been
 * called.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class QuestionCountBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        /**
         * An int that reads as 0 when never assigned.
         */
        private int videoCount;

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }
    }
}
