/*
 * Runs a timed sequence on one Handler. Each pass of stepRunnable calls runStep, which uses step
 * as a cursor: first through the slogan groups, then through three countdown numbers. It shows the
 * matching content and reposts itself. stop() resets the cursor and plays from the first group.
 * release() removes the pending post and marks the run paused, and resume() reposts it so the
 * interrupted step runs next. Past the last countdown number, the cursor returns to -1 and
 * onCountdownFinished fires.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.guesssong.bean.WarmUpSloganGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 开场预热：shows each slogan group for two seconds, then counts down 3, 2, 1 and reports the end.
 */
public class WarmUpLayout extends FrameLayout {
    private static final int GROUP_MILLIS = 2000;
    private static final int COUNTDOWN_SECONDS = 3;

    /**
     * Bound to the looper of the thread that builds the view, so every step runs on that thread.
     */
    private final Handler handler = new Handler();
    private final LinearLayout sloganBox;
    private final TextView countdownText;
    /**
     * Empty until setWarmUpSloganGroupList is called; with no groups the run goes straight to the
     * countdown.
     */
    private List<WarmUpSloganGroup> sloganGroups = new ArrayList<>();
    private WarmUpListener warmUpListener;
    /**
     * Index of the next step: the slogan groups, then the countdown seconds. -1 when not running.
     */
    private int step = -1;
    /**
     * Set by release, so that resume can tell a paused run from one that was never started or has
     * finished.
     */
    private boolean released;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            runStep();
        }
    };

    public WarmUpLayout(Context context) {
        this(context, null);
    }

    public WarmUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sloganBox = new LinearLayout(context);
        sloganBox.setOrientation(LinearLayout.VERTICAL);
        sloganBox.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(sloganBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countdownText = newText(72);
        addView(countdownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setWarmUpListener(WarmUpListener listener) {
        warmUpListener = listener;
    }

    public void setWarmUpSloganGroupList(List<WarmUpSloganGroup> groups) {
        sloganGroups = groups;
    }

    /**
     * Stops a warm-up under way and plays it again from the first slogan group.
     */
    public void stop() {
        // Clears any pending step first, so two chains of steps never run at once.
        handler.removeCallbacks(stepRunnable);
        released = false;
        step = 0;
        if (warmUpListener != null) {
            warmUpListener.onWarmUpHidden();
        }
        // The first step runs at once, inside this call; the later ones come through the handler.
        runStep();
    }

    /**
     * Goes on from the step release() cut off, if the warm-up had not finished.
     */
    public void resume() {
        // step is -1 once the run finishes, so resuming after a finished run starts nothing.
        if (released && step >= 0) {
            released = false;
            handler.post(stepRunnable);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacks(stepRunnable);
    }

    private void runStep() {
        int groups = sloganGroups.size();
        // With 2 groups, steps 0 and 1 each show a group for 2 s, and steps 2, 3 and 4 show 3, 2
        // and 1 (2+3-2, 2+3-3, 2+3-4) for 1 s each. Step 5 then ends the run.
        if (step < groups) {
            // The post-increment moves the cursor past the group being shown, so resume after
            // release continues with the following step.
            showGroup(sloganGroups.get(step++));
            handler.postDelayed(stepRunnable, GROUP_MILLIS);
        } else if (step < groups + COUNTDOWN_SECONDS) {
            sloganBox.setVisibility(GONE);
            countdownText.setVisibility(VISIBLE);
            countdownText.setText(String.valueOf(groups + COUNTDOWN_SECONDS - step++));
            handler.postDelayed(stepRunnable, 1000);
        } else {
            step = -1;
            if (warmUpListener != null) {
                warmUpListener.onCountdownFinished();
            }
        }
    }

    private void showGroup(WarmUpSloganGroup group) {
        sloganBox.removeAllViews();
        // Replaces the previous group's lines with one 20 sp line per slogan in this group.
        for (int i = 0; i < group.getSize(); i++) {
            TextView line = newText(20);
            line.setText(group.getItemOfIndex(i).slogan);
            sloganBox.addView(line);
        }
        sloganBox.setVisibility(VISIBLE);
        countdownText.setVisibility(GONE);
    }

    private TextView newText(float sizeSp) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    public interface WarmUpListener {
        /**
         * The warm-up starts; the activity plays its music.
         */
        void onWarmUpHidden();

        /**
         * The countdown reached its end.
         */
        void onCountdownFinished();
    }
}
