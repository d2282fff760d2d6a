/*
 * Holds one databody of a field-less nested type, which SingSucessBean, TwoMusicResultBean and
 * TwoMusicResultsBean reuse as their payload type.
 */
package com.renlevio.eggvideo.bean;

public class OneMusicResultBean {


    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

    }
}
