/*
 * Holds the rules text of the H5 game, read straight from a JSON file.
 */
package com.renlevio.eggvideo.guesssong.bean;

/**
 * Static JSON file with no envelope: {"desc": rules text of the H5 game}.
 */
public class GameDescBean {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
