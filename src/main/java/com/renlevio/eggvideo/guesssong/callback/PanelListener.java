/*
 * Callback notified when a panel is shown and when it is dismissed.
 */
package com.renlevio.eggvideo.guesssong.callback;

public interface PanelListener {

    void onShow();
    void onDismiss();
}
