/*
 * Sends a File to RetrofitManager.uploadAvatar with the user's MD5 token and turns the reply into
 * either an image URL or a plain failure for a ScreenShotCallback.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.ScreenShotBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.File;

/**
 * Uploads an image as the user's avatar and reports the URL it is served from.
 */
public class ScreenShotPresenter extends BasePresenter {
    private static final String TAG = "ScreenShotPresenter";

    private ScreenShotCallback callback;

    public ScreenShotPresenter(ScreenShotCallback callback) {
        this.callback = callback;
    }

    public void uploadScreenShot(Context context, File file) {
        RetrofitManager.getInstance().uploadAvatar(new BaseProgressObservable<ScreenShotBean>(context) {
            @Override
            public void onSuccess(ScreenShotBean bean) {
                // A successful reply without a databody counts as a failure, so callers get
                // onSuccess only when a databody is present.
                if (bean.getDatabody() != null) {
                    callback.onSuccess(bean.getDatabody().getImageUrl());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "uploadAvatar onDataError code=" + code + " s= " + s);
                // The code and message are only logged; the callback gets no detail, the same as
                // in the empty-databody case.
                callback.onFailure();
            }
        }, UserUtils.getMD5Token(context), file);
    }

    public interface ScreenShotCallback {
        void onSuccess(String url);

        void onFailure();
    }
}
