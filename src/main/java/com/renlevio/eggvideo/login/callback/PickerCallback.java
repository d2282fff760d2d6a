/*
 * Single-method callback that receives the picked string item.
 */
package com.renlevio.eggvideo.login.callback;

public interface PickerCallback {
    void onItemSelected(String item);
}
