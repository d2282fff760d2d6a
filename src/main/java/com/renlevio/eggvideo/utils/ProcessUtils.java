/*
 * Finds the current process name by matching Process.myPid() against the running app processes,
 * rescanning every 100 ms until a non-empty name appears; the call blocks its thread and has no
 * time limit.
 */
package com.renlevio.eggvideo.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.Iterator;

public class ProcessUtils {
    // Polls every 100 ms until the current process appears in the running list
    public static final String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;

        do {
            Iterator iterator = activityManager.getRunningAppProcesses().iterator();

            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)iterator.next();
                if(info.pid == Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            if(!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while(true);
    }
}
