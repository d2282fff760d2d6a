/*
 * Timer task that scrolls the wheel to item index target: the first run measures the pixel
 * distance from the current item, each later run moves scrollOffset by at most 10 pixels and posts
 * a redraw (1000), and once under one pixel remains it cancels its Timer and posts the settle
 * message (2000).
 */
package com.renlevio.eggvideo.login.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class FlingTask2 extends TimerTask {
    final LoopView loopView;
    final int target;
    final Timer timer;
    // 初始哨兵值，表示尚未计算剩余滚动距离
    float remaining = 2.147484E9F;
    float speed = 0.0F;

    FlingTask2(LoopView loopView, int target, Timer timer) {
        this.loopView = loopView;
        this.target = target;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (this.remaining == 2.147484E9F){
            this.remaining = (target - LoopView.peekCurrentItem(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;

            if (target > LoopView.peekCurrentItem(loopView)){
                this.speed = -1000.0F;
            }else {
                this.speed = 1000.0F;
            }

        }
        if (Math.abs(this.remaining) < 1.0F) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);
        } else {
            // ±1000 × 10 / 1000 gives ±10 pixels per run, with the sign opposite to remaining so
            // it shrinks toward zero; a shorter last step lands exactly, e.g. remaining 80 with
            // target above the current item takes 8 runs.
            int i = (int)(this.speed * 10.0F / 1000.0F);
            if (Math.abs(this.remaining) < Math.abs(i)) {
                i = (int)(-this.remaining);
            }
            loopView.scrollOffset -= i;
            this.remaining += i;
            this.loopView.handler.sendEmptyMessage(1000);
        }
    }
}
