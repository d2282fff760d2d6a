/*
 * Reuses UgcSongListBean.DatabodyBean as its record type, so search results and song lists share
 * one song record class and can be handed to the same code.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.util.List;

public class UgcSearchSongBean {
    private boolean advise;
    private List<UgcSongListBean.DatabodyBean> databody;

    /**
     * Named getAdvise here, while UgcSongListBean uses isAdvise for the same field, so code
     * handling both beans must call different accessors.
     */
    public boolean getAdvise() {
        return advise;
    }

    public void setAdvise(boolean advise) {
        this.advise = advise;
    }

    public List<UgcSongListBean.DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<UgcSongListBean.DatabodyBean> databody) {
        this.databody = databody;
    }
}
