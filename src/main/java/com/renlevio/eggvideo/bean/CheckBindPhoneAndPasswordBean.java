/*
 * Reports two flags, whether a phone number is set and whether a password is set, together with
 * the phone string itself, all inside DatabodyBean.
 */
package com.renlevio.eggvideo.bean;

public class CheckBindPhoneAndPasswordBean {
    /**
     * databody : {"phone":"","passwordSet":false,"phoneSet":false}
     */

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * phone :
         * passwordSet : false
         * phoneSet : false
         */

        private String phone;
        /**
         * Both flags are primitive booleans that default to false, so a payload without them reads
         * as neither being set.
         */
        private boolean passwordSet;
        private boolean phoneSet;

        /**
         * No code here ties this string to phoneSet, so check the flag and the string separately.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isPasswordSet() {
            return passwordSet;
        }

        public void setPasswordSet(boolean passwordSet) {
            this.passwordSet = passwordSet;
        }

        public boolean isPhoneSet() {
            return phoneSet;
        }

        public void setPhoneSet(boolean phoneSet) {
            this.phoneSet = phoneSet;
        }
    }
}
