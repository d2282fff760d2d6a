/*
 * Holds a player's life count and bind status under databody.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class QueryGameInfoBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        private int lifeCount;
        /**
         * A boxed Boolean, so it is null when never set, and unboxing getBindStatus() into a
         * boolean in that case throws NullPointerException.
         */
        private Boolean bindStatus;

        public int getLifeCount() {
            return lifeCount;
        }

        public void setLifeCount(int lifeCount) {
            this.lifeCount = lifeCount;
        }

        public Boolean getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(Boolean bindStatus) {
            this.bindStatus = bindStatus;
        }
    }
}
