/*
 * Wraps one databody whose nested type declares no fields, so only its presence or null carries
 * meaning.
 */
package com.renlevio.eggvideo.bean;

public class MicExitBean {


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
