/*
 * Reply to the Alipay binding call, whose empty databody acts only as a presence flag.
 */
package com.renlevio.eggvideo.guesssong.bean;

/**
 * Callers only check that databody is present, which marks the Alipay account as bound.
 */
public class GetALiAuthBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
    }
}
