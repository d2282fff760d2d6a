/*
 * Receives the index of the selected wheel item.
 */
package com.renlevio.eggvideo.login.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
