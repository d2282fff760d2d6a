/*
 * Wraps an empty DatabodyBean, so the only information is whether the object arrives and whether
 * databody is non-null.
 */
package com.renlevio.eggvideo.bean;

/**
 * 唱第二首歌回执
 */
public class AgreeSingAgainBean {
    /**
     * databody : {}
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
