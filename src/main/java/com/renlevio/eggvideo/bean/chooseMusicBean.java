/*
 * Maps a response whose databody object has no fields, so only whether databody is present or null
 * is kept.
 */
package com.renlevio.eggvideo.bean;

public class chooseMusicBean {


    /**
     * status : 0
     * databody : {}
     * msg :
     */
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
