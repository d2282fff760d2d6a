/*
 * Checks whether the topmost running task belongs to a given package, using
 * ActivityManager.getRunningTasks limited to one entry.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class TaskUtil {
    public static boolean isAppInForeground(Context context) {
        // Since API 21, getRunningTasks reports only the caller's own tasks. An empty list is
        // treated as not in the foreground.
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most one task, the most recent, is requested.
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        // The top task's package is compared with the package name from Umeng's ContextUtil; a
        // null or empty name counts as not in the foreground.
        String topActivityName = tasks.get(0).topActivity
                .getPackageName();
        boolean result = false;
        if (!TextUtils.isEmpty(topActivityName) && topActivityName.equals(ContextUtil.getPackageName())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Unlike isAppInForeground, compares against a fixed package-name literal rather than the
     * running app's, and prints the top package to standard output; an empty task list gives
     * false.
     */
    public static boolean isAppTopActivity(Activity context) {
        boolean isTopActivity = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            System.out.println("---------------包名-----------" + runningTaskInfos.get(0).topActivity.getPackageName());
            if ("com.xiangchang".equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                isTopActivity = true;
            }


        }
        return isTopActivity;
    }

}
