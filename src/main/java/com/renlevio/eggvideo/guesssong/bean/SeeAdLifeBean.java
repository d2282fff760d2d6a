/*
 * Holds a single ad-earned life count under databody; getDatabody returns null until set.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class SeeAdLifeBean {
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
        private int adLifeCount;

        public int getAdLifeCount() {
            return adLifeCount;
        }

        public void setAdLifeCount(int adLifeCount) {
            this.adLifeCount = adLifeCount;
        }
    }
}
