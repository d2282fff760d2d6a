/*
 * Lets the task page ask its hosting activity to switch tabs or show a loading view with a reward,
 * without knowing which activity it is.
 */
package com.renlevio.eggvideo.guesssong.callback;

/**
 * The activity that hosts the task page: MainActivity or BrushMainActivity.
 */
public interface TaskHost {
    void switchTab(int type);

    void showLoading(int reward, boolean isShowDetails);
}
