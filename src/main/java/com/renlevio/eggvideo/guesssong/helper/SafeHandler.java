/*
 * A Handler that holds its MessageCallback through a WeakReference and forwards messages only
 * while that callback is still reachable, so the handler itself does not keep the callback alive.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private WeakReference<MessageCallback> callbackRef;

    /**
     * Binds to the calling thread's Looper, which must exist.
     */
    public SafeHandler(MessageCallback callback) {
        this.callbackRef = new WeakReference<MessageCallback>(callback);
    }

    public SafeHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {

        // Once the callback has been collected, messages are dropped without notice.
        MessageCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMsg(msg);
        }
    }

    public interface MessageCallback {
        void handleMsg(Message msg);
    }
}
