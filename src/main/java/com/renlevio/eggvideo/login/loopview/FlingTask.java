/*
 * Decays a fling on a timer that runs every 20 ms. Each tick moves the view's scrollOffset by a
 * step proportional to the remaining velocity and pins the offset at the list ends when the view
 * is not cyclic. It then cuts the speed by 20 and posts message 1000 to the view's handler. Once
 * the speed is 20 or less, the task cancels its own timer and posts 2000 instead.
 */
package com.renlevio.eggvideo.login.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class FlingTask extends TimerTask {
    FlingTask(LoopView loopView, float velocityY, Timer timer) {
        this.loopView = loopView;
        this.velocity = velocityY;
        this.timer = timer;
        // A sentinel value that tells run() the starting velocity has not been taken yet.
        remainingVelocity = 2.147484E09F;
    }

    @Override
    public final void run() {
        if (remainingVelocity == 2.147484E09F) {
            // The starting speed is capped at 2000 either way: -3500 becomes -2000, while 800 is
            // kept as it is.
            if (Math.abs(velocity) > 2000F) {
                if (velocity > 0.0F)
                    remainingVelocity = 2000F;
                else
                    remainingVelocity = -2000F;
            } else {
                remainingVelocity = velocity;
            }
        }
        if (Math.abs(remainingVelocity) >= 0.0F && Math.abs(remainingVelocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each step is one hundredth of the velocity in pixels, truncated. A velocity of 2000
        // moves 20 px, and 35 moves 0.
        int i = (int) ((remainingVelocity * 10F) / 1000F);
        loopView.scrollOffset -= i;
        if (!loopView.cyclic) {
            // At the top bound the offset is pinned and the velocity is set to 40. After the cut
            // of 20 below, 20 is left, so the next tick stops the timer.
            if (loopView.scrollOffset <= (int) (-loopView.initialIndex * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
                remainingVelocity = 40F;
                loopView.scrollOffset = (int) (-loopView.initialIndex * (loopView.lineSpacingMultiplier * loopView.textHeight));
            } else if (loopView.scrollOffset >= (int) ((loopView.items.size() - 1 - loopView.initialIndex) * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
                // This mirrors the top case: -40 plus 20 leaves -20, which stops the scroll on the
                // next tick.
                loopView.scrollOffset = (int) ((loopView.items.size() - 1 - loopView.initialIndex) * (loopView.lineSpacingMultiplier * loopView.textHeight));
                remainingVelocity = -40F;
            }
        }
        // The speed shrinks by 20 per tick. A capped 2000 takes 99 ticks, about two seconds, to
        // reach 20.
        if (remainingVelocity < 0.0F)
            remainingVelocity += 20F;
        else
            remainingVelocity -= 20F;
        loopView.handler.sendEmptyMessage(1000);
    }

    /**
     * 速度
     */
    final float velocity;

    final Timer timer;

    final LoopView loopView;

    float remainingVelocity;

}
