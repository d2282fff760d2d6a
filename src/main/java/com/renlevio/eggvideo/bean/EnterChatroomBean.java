/*
 * Wraps only an empty DatabodyBean, so the object's arrival and a non-null databody are all it
 * conveys.
 */
package com.renlevio.eggvideo.bean;

public class EnterChatroomBean {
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
