/*
 * Holds the reply with the gold earned from shares, read through databody.
 */
package com.renlevio.eggvideo.bean;

public class ShareMoneyBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {
        /**
         * Gold earned from shares, as decimal digits (the caller parses it with Integer.parseInt).
         */
        private String gold;

        /**
         * Integer.parseInt throws NumberFormatException on null or non-digit text, so a missing
         * gold value makes the caller's parse throw.
         */
        public String getGold() {
            return gold;
        }
    }
}
