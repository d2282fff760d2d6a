/*
 * Holds the reply to watching a video, read through databody, whose show flag and gold amount
 * decide whether a red packet appears and what it shows.
 */
package com.renlevio.eggvideo.bean;

public class SeeVideoBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
        /**
         * 1 shows the red packet with the gold earned, anything else hides it.
         */
        private int show;
        /**
         * Gold amount the red packet shows; it is only displayed when show is 1.
         */
        private int gold;

        public int getShow() {
            return show;
        }

        public int getGold() {
            return gold;
        }
    }
}
