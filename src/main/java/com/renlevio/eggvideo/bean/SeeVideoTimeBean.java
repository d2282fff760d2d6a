/*
 * Holds the reply to a watch-time check, read through databody, whose show flag alone decides
 * whether the red packet appears.
 */
package com.renlevio.eggvideo.bean;

public class SeeVideoTimeBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
        /**
         * 1 shows the red packet, anything else hides it.
         */
        private int show;

        public int getShow() {
            return show;
        }
    }
}
