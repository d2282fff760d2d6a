/*
 * Holds a list of records with time, money, status and status-text strings under databody; the
 * nested record class exposes getters but no setters.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.util.List;

public class ProcessListBean {
    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() {
        return databody;
    }

    public void setDatabody(List<DatabodyBean> databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        private String time;
        private String money;
        private String status;
        private String statusStr;
        private String info;

        /**
         * Ignores the info field and builds a space-separated line from time, money and statusStr;
         * a null part prints as the text null, e.g. "10:00", "5" and null give "10:00 5 null".
         */
        public String getInfo() {
            return time+" "+money+" "+statusStr;
        }

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
