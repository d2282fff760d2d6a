/*
 * Wraps LocalBroadcastManager so that broadcasts go only to receivers registered through it and
 * never leave the process. Callers register a receiver with a filter, send intents, and must
 * unregister the same receiver object when done.
 */
package com.renlevio.eggvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-app broadcasts: receivers registered here get only what is sent here.
 */
public class BroadcastHelper {
    private final LocalBroadcastManager manager;

    private BroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Each call builds a new wrapper, but LocalBroadcastManager.getInstance returns one manager
     * per process, so a receiver registered through one wrapper still gets intents sent through
     * another.
     */
    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Must be given the same receiver object that was registered; a different instance with the
     * same filter stays registered.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }
}
