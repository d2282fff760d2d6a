/*
 * Holds a life count returned after using a live card, nested under databody.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class UseLivecardBean {
    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        /**
         * A long here, while QueryGameInfoBean keeps its lifeCount as an int, so assigning this
         * value to an int needs a cast.
         */
        private long lifeCount;

        public long getLifeCount() {
            return lifeCount;
        }

        public void setLifeCount(long lifeCount) {
            this.lifeCount = lifeCount;
        }
    }
}
