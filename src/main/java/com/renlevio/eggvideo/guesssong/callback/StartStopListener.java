/*
 * Callback with paired start and stop notifications, carrying no data.
 */
package com.renlevio.eggvideo.guesssong.callback;

public interface StartStopListener {
    void onStart();
    void onStop();
}
