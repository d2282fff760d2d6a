/*
 * Carries one payload holding a single string id, rid, through its accessors.
 */
package com.renlevio.eggvideo.bean;

public class PpResultBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        /*
        rid	当前房间的唯一ID
         */
        String rid;

        /**
         * rid is package-private, so classes in the same package can also read or assign it
         * without these accessors.
         */
        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
