/*
 * Callback with separate play and pause notifications, carrying no data.
 */
package com.renlevio.eggvideo.guesssong.callback;

public interface PlayerListener {
    void onPlay();
    void onPause();
}
