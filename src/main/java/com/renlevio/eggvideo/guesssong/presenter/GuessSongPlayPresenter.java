/*
 * Checks the inputs for playing a segment, then requests its play info and reports the outcome
 * through Callback. playSegment rejects a null Context, an empty token or an empty id with code -1
 * before any network call. requestPlayInfo keeps the Disposable of the running request, so a later
 * call can cancel an earlier one that is still in flight. When a listener is set, each outcome
 * reaches it as onSuccess or onError, including a response that has no databody.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renlevio.eggvideo.bean.GuesssongPlayInfoBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class GuessSongPlayPresenter {

    private static final String TAG = "GuesssongPlayGamePreseneter";
    /**
     * Holds the handle of the latest request, stored from onStart. requestPlayInfo disposes it
     * while it is still live, so a replaced request stops reporting to the listener.
     */
    private Disposable disposable = null;
    private Callback listener;

    public GuessSongPlayPresenter(Callback listener) {
        this.listener = listener;
    }

    /**
     * The checks run in the order context, token, id, and only the first failure is reported. For
     * example, a null context together with an empty token yields only "context == null".
     */
    public void playSegment(Context context, String token, String id) {
        if (context == null) {
            if (listener != null) {
                listener.onError(-1, "context == null");
            }
            return;
        }

        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onError(-1, "token == null");
            }
            return;
        }

        if (TextUtils.isEmpty(id)) {
            if (listener != null) {
                listener.onError(-1, "segmentId == null");
            }
            return;
        }

        requestPlayInfo(context, token, id, 1, 1);
    }

    private void requestPlayInfo(Context context, String token, String segmentId, int page, int size) {
        // cancel a request that is still running before starting a new one
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        RetrofitManager.getInstance().getPlayInfo(new BaseProgressObservable<GuesssongPlayInfoBean>
                (context, 3) {
            @Override
            public void onStart(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(GuesssongPlayInfoBean guesssongPlayInfoBean) {
                // A response without a databody becomes onError with code -1, so onSuccess can
                // rely on getDatabody() being non-null.
                if (guesssongPlayInfoBean == null || guesssongPlayInfoBean.getDatabody() == null) {
                    LogUtils.log("---play bean.getDatabody is null");

                    if (listener != null) {
                        listener.onError(-1, "bean.getDatabody() == null");
                    }
                    return;
                }

                if (listener != null) {
                    listener.onSuccess(guesssongPlayInfoBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.log("-start--play  code=" + code + " getMessage is" + msg);
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        }, token, segmentId);
    }

    public interface Callback {
        void onSuccess(GuesssongPlayInfoBean bean);
        void onError(int code, String msg);
    }
}
