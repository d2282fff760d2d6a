/*
 * Makes a view pulse by scaling it between 0.9 and 1 on both axes, one linear 1000 ms step at a
 * time. Each step builds a new AnimatorSet and flips the expanding flag, so grow and shrink steps
 * alternate. When a step ends it starts the next one, and the loop runs until cancel is called.
 * start begins a loop only when none is running.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BreathingAnimator {

    ObjectAnimator growX;
    ObjectAnimator growY;
    ObjectAnimator shrinkX;
    ObjectAnimator shrinkY;
    AnimatorSet animatorSet;
    /**
     * Length in milliseconds of one grow or shrink step; a full pulse takes two steps.
     */
    private final int DURATION = 1000;
    /**
     * Checked before each new step, because AnimatorSet.cancel also delivers onAnimationEnd, which
     * would otherwise start another step.
     */
    boolean cancelled = false;

    public BreathingAnimator() {
        this.cancelled = false;
    }


    public void cancel() {
        this.cancelled = true;
        if (animatorSet != null) {
            animatorSet.cancel();
            // Resetting to null lets a later start call begin a new loop.
            animatorSet = null;
        }
    }

    public void start(final View view) {

        // A running loop is left as it is, so repeated calls do not stack animators on the same
        // view.
        if (animatorSet == null) {
            cancelled = false;
            animate(view, false);
        }
    }


    private void prepareGrow(View view) {

        growX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9F, 1F});
        growY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9F, 1F});
    }

    private void prepareShrink(View view) {

        shrinkX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1F, 0.9F});
        shrinkY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1F, 0.9F});
    }

    private void animate(final View image, final boolean increasedAfterLastStop) {

        if (cancelled) {
            return;
        }
        animatorSet = new AnimatorSet();
        prepareGrow(image);
        prepareShrink(image);
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());

        // expanding starts true, so the first step grows from 0.9 to 1; every step then flips it.
        if (expanding) {
            animatorSet.playTogether(growX, growY);
            expanding = false;
        } else {
            animatorSet.playTogether(shrinkX, shrinkY);
            expanding = true;
        }
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateAgain(image, true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private boolean expanding = true;

    private void animateAgain(final View image, boolean increasedAfterLastStop) {

        animate(image, increasedAfterLastStop);
    }
}
