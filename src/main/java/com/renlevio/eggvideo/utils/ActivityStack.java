/*
 * Keeps two weak registries: a list of every added activity, which finishAll closes and empties,
 * and the most recently registered activity for currentActivity. addActivity and registerActivity
 * are separate calls, so an activity is both finishable and current only when both are made.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities, held weakly so a destroyed one is not kept alive.
 */
public class ActivityStack {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static WeakReference<Activity> current;

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Makes this the activity currentActivity returns, the latest created.
     */
    public static void registerActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity currentActivity() {
        // Null before any registration and after the registered activity has been
        // garbage-collected.
        return current == null ? null : current.get();
    }

    public static void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
