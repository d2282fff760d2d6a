/*
 * Holds an image URL, description and video URL under databody, as public fields with no
 * accessors.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class VideoRoleBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    public static class DatabodyBean {

        public String imageUrl;
        public String desc;
        public String videoUrl;
    }
}
