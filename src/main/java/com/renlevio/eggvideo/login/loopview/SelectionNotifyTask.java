/*
 * Reports the view's current item to its listener; the index is read when the task runs, not when
 * it is created.
 */
package com.renlevio.eggvideo.login.loopview;

final class SelectionNotifyTask implements Runnable {
    SelectionNotifyTask(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.listener.onItemSelected(LoopView.peekCurrentItem(loopView));
    }

    final LoopView loopView;
}
