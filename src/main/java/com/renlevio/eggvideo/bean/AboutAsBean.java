/*
 * Holds one payload in a nested Databody of five strings. All fields are public, so they can be
 * read or written directly as well as through the accessors, and the outer object only wraps that
 * payload.
 */
package com.renlevio.eggvideo.bean;

public class AboutAsBean {
    /**
     * This field is public and null until assigned, so callers of getDatabody() must check for
     * null before reading any string in it.
     */
    public Databody databody;

    public Databody getDatabody() {
        return databody;
    }

    public void setDatabody(Databody databody) {
        this.databody = databody;
    }

    /**
     * It is static, so instances can be created without an outer AboutAsBean.
     */
    public static class Databody {
        public String about;
        public String couponcode;
        public String download;
        public String role;
        public String rprole;

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getCouponcode() {
            return couponcode;
        }

        public void setCouponcode(String couponcode) {
            this.couponcode = couponcode;
        }

        public String getRole() {
            return role;
        }

        public String getAbout() {
            return about;
        }

        public String getRprole() {
            return rprole;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setRprole(String rprole) {
            this.rprole = rprole;
        }
    }
}
