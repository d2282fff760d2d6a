/*
 * Nests two callback interfaces for a loading display: one signals dismissal, the other receives
 * progress details along with a SpinKitView spinner and an ImageView, or an error message.
 */
package com.renlevio.eggvideo.login.callback;

import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

public class LoadingCallbacks {
    public interface LoadingListener {
        void onDismiss();
    }
    public interface LoadingView {
        void showProgress(String type,String text,String cancel, String description, SpinKitView spinkit,
                          ImageView image, String entity);
        void onError(String error);
    }
}
