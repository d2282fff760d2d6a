/*
 * Click callback that passes the clicked position together with the item's View.
 */
package com.renlevio.eggvideo.guesssong.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(int position, View itemView);

}
