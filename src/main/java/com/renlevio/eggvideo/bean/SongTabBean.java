/*
 * Holds a list of tabs, each a display label paired with an int code. The sample uses code 0,
 * which is also what an unset code reads as.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class SongTabBean {

    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * tab : 偶像导师
         * code : 0
         */

        private String tab;
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }
    }
}
