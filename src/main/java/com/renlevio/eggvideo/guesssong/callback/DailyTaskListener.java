/*
 * Callback for the daily task list that reports an integer progress rate, a task to reward, and a
 * tapped task.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.bean.DailyTaskBean;

public interface DailyTaskListener {
    void onProgress(int rate);
    void onTaskReward(DailyTaskBean.DatabodyBean.TaskListBean rewardTask);
    void onTaskClick(DailyTaskBean.DatabodyBean.TaskListBean taskBean);
}
