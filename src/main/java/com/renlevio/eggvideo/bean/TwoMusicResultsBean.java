/*
 * Shares OneMusicResultBean's payload type, a nested class with no fields, so the value is either
 * an instance or null.
 */
package com.renlevio.eggvideo.bean;

public class TwoMusicResultsBean {


    private OneMusicResultBean.DatabodyBean databody;

    public OneMusicResultBean.DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(OneMusicResultBean.DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

    }
}
