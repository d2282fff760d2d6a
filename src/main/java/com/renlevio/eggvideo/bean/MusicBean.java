/*
 * Pairs a song name with a second attributes string, both set by the single constructor. With no
 * no-argument constructor, every instance starts from those two values, which may still be null.
 */
package com.renlevio.eggvideo.bean;

public class MusicBean {

    private String name;
    private String name_attributes;

    public String getName() {
        return name;
    }

    public String getName_attributes() {
        return name_attributes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_attributes(String name_attributes) {
        this.name_attributes = name_attributes;
    }

    public MusicBean(String name, String name_attributes) {
        this.name = name;
        this.name_attributes = name_attributes;
    }
}
