/*
 * Holds the gold amount a finished task awards, read through databody.
 */
package com.renlevio.eggvideo.bean;

public class TaskGoldBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
