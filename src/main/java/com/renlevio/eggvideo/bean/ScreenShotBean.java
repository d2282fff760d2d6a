/*
 * Wraps one payload holding a single image address.
 */
package com.renlevio.eggvideo.bean;

public class ScreenShotBean {


    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {
        /**
         * Stored under the name avatarUrl but exposed as getImageUrl and setImageUrl. Code that
         * maps by field name sees avatarUrl, while callers of the accessors see imageUrl.
         */
        private String avatarUrl;

        public String getImageUrl() {
            return avatarUrl;
        }

        public void setImageUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
