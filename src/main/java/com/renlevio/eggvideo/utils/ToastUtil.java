/*
 * Shows short toasts through the application context, either as a new toast per call or by reusing
 * one static Toast that showSingleToast and showToastWithGravity share. The network-broken message
 * is throttled through a shared timestamp.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.widget.Toast;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;

public class ToastUtil {
    private static final String TAG = "ToastyUtils";
    private static Toast toast;
    private static volatile long lastNetworkErrorTime = 0;

    /**
     * Creates a new Toast per call, so rapid calls queue one after another; showToastQuick behaves
     * the same way.
     */
    public static void showToast(final Context context, final String text) {
        if (context != null)
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastQuick(final Context context, final String text) {
        if (context != null)
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSingleToast(final Context context, final String text) {
        if (context != null) {
            // Reusing the single toast replaces its text instead of queuing another, and keeps any
            // gravity set earlier by showToastWithGravity.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            }
            else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    public static void showToastWithGravity(final Context context, final String text, int gravity) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            }
            else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            // Only positive gravity is applied; 0 leaves whatever gravity the shared toast already
            // has.
            if (gravity > 0)
                toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    /**
     * 网络中断警告，每30s提示一次
     */
    public static void showNetworkBrokenToast() {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastNetworkErrorTime;
        // Shows at most once per 30 s; the first call always shows because the timestamp starts at
        // 0.
        if (diffTime > 30000) {
            showToastQuick(CBApp.getAppContext(), CBApp.getAppContext().getString(R.string.net_broken));
            lastNetworkErrorTime = currentTime;
        }
    }

    public static void showNetworkBrokenToastNow() {
        showToastQuick(CBApp.getAppContext(), CBApp.getAppContext().getString(R.string.net_broken));
        // Resets the window, so showNetworkBrokenToast stays silent for the next 30 s.
        lastNetworkErrorTime = System.currentTimeMillis();
    }
}
