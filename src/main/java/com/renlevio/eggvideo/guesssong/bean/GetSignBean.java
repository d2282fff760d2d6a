/*
 * Holds one signature string nested under a databody object, reached as
 * getDatabody().getSignStr(); getDatabody returns null until setDatabody has been called.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class GetSignBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        private String signStr;

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }
    }
}
