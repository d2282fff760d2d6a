/*
 * Two-method callback for confirm and cancel outcomes, carrying no data.
 */
package com.renlevio.eggvideo.guesssong.callback;

public interface LifecycleListener {
    void onConfirm();
    void onCancel();
}
