/*
 * Holds one frame taken from a video, with the path of its saved image and the frame's time in
 * milliseconds.
 */
package com.renlevio.eggvideo.guesssong.bean;

/**
 * One frame grabbed from a video for the cover chooser.
 */
public class VideoEditInfo {
    /**
     * File of the saved frame image; null when no frame was decoded.
     */
    public String path;
    /**
     * Position of the frame in the video, in milliseconds.
     */
    public long time;

    public String getPath() {
        return path;
    }
}
