/*
 * Holds one databody of a nested type that declares no fields, so the payload is either present or
 * null.
 */
package com.renlevio.eggvideo.bean;

public class ReportForceQuitBean {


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
