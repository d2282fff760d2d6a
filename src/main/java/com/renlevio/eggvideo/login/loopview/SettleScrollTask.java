/*
 * Timer task that centers an item once scrolling stops: the first run turns the leftover offset
 * into a pixel distance, each run then moves scrollOffset by a tenth of what remains (at least one
 * pixel) and posts a redraw, and at zero it cancels its Timer and posts the selection message
 * (3000).
 */
package com.renlevio.eggvideo.login.loopview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于滚动到选中中间位置的定时器
 */

final class SettleScrollTask extends TimerTask {

    final LoopView loopView;
    final int offset;
    final Timer timer;
    int remaining = Integer.MAX_VALUE;
    int step = 0;

    SettleScrollTask(LoopView loopView, int offset, Timer timer) {
        this.loopView = loopView;
        this.offset = offset;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            if (offset < 0){
                // More than half a row past means finishing the move to the next row boundary,
                // e.g. row height 40 and offset -25 gives remaining -15; otherwise it moves back
                // by -offset.
                if (-offset > loopView.lineSpacingMultiplier * loopView.textHeight / 2f) {
                    remaining = (int) (-loopView.lineSpacingMultiplier * loopView.textHeight - offset);
                } else {
                    remaining = -offset;
                }
            }else {
                if (offset > loopView.lineSpacingMultiplier * loopView.textHeight / 2f) {
                    remaining = (int) (loopView.lineSpacingMultiplier * loopView.textHeight - offset);
                } else {
                    remaining = -offset;
                }
            }
        }
        // A tenth of the distance eases the motion; when that rounds to 0 a ±1 step keeps the task
        // moving until remaining reaches 0.
        step = (int) (remaining * 0.1f);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remaining) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.scrollOffset += step;
            loopView.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
