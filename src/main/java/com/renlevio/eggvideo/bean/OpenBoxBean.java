package com.renlevio.eggvideo.bean;

public class OpenBoxBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        private int gold;
        /**
         * When the box can be opened again, in milliseconds since the epoch.
         */
        private long nextTime;

        public int getGold() {
            return gold;
        }

        public long getNextTime() {
            return nextTime;
        }
    }
}
