/*
 * Single-method refresh callback, carrying no data.
 */
package com.renlevio.eggvideo.guesssong.callback;

public interface RefreshListener {
    void onRefresh();
}
