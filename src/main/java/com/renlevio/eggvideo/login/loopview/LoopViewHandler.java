/*
 * Main-thread handler for the loop view's timer tasks: message 1000 redraws, 2000 calls
 * settleScroll, and 3000 calls notifyItemSelected.
 */
package com.renlevio.eggvideo.login.loopview;

import android.os.Handler;
import android.os.Message;

final class LoopViewHandler extends Handler {

    final LoopView loopView;

    LoopViewHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.settleScroll(loopView);
        } else if (msg.what == 3000) {
            loopView.notifyItemSelected();
        }
        super.handleMessage(msg);
    }
}
