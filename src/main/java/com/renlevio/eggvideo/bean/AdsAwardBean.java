/*
 * Payload for an ad reward; the server's databody holds the reward text.
 */
package com.renlevio.eggvideo.bean;

public class AdsAwardBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
        /**
         * Reward shown as "+money", already formatted as text.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
