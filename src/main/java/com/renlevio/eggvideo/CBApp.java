/*
 * The application class. It saves itself in a static field, loads the stored user into
 * UserInfoManager, and writes the push registration id to shared preferences. It also holds one
 * process-wide flag that the screens read and clear.
 */
package com.renlevio.eggvideo;

import android.app.Application;
import android.content.Context;

import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.utils.SpUtils;
import com.umeng.message.PushAgent;

/**
 * The application. Keeps itself as the app-wide context and restores the signed-in user at start.
 */
public class CBApp extends Application {
    /**
     * This stays null until onCreate runs, so getAppContext and getInstance return null before the
     * application is created.
     */
    private static CBApp instance;
    /**
     * True until the first main or guide screen has registered the update-version receiver, which
     * then clears it.
     */
    private static boolean updateReceiverPending = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the calls below, so any code they reach can already use
        // getAppContext.
        instance = this;
        // Without this the user held in memory is empty after every restart.
        UserInfoManager.getInstance().init(this);
        // The push id the third-party login sends, read from "pushid".
        SpUtils.put(this, "pushid", PushAgent.getInstance(this).getRegistrationId());
    }

    public static Context getAppContext() {
        return instance;
    }

    public static CBApp getInstance() {
        return instance;
    }

    public static boolean isUpdateReceiverPending() {
        return updateReceiverPending;
    }

    /**
     * The flag lives only in memory, so it goes back to true each time the process starts.
     */
    public static void setUpdateReceiverPending(boolean updateReceiverPending) {
        CBApp.updateReceiverPending = updateReceiverPending;
    }
}
