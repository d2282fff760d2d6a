/*
 * Wraps two video requests: one reports that a video was watched, the other fetches the watch-time
 * info. Each result with a body is forwarded to the SeeVideoView. Failures are only logged, so the
 * view hears nothing when a request fails.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class SeeVideoPresenter extends BasePresenter {
    /**
     * Log tag used by the failure logs of both requests.
     */
    private static final String TAG = "UpdateAppVersionPresenter";

    private SeeVideoView view;
    public SeeVideoPresenter(SeeVideoView view) {

        this.view = view;
    }

    public void loadSeeVideo(Context context) {
        RetrofitManager.getInstance().seeVideo(new BaseProgressObservable<SeeVideoBean>(context) {
            @Override
            public void onSuccess(SeeVideoBean s) {
                // A result reaches the view only when the bean and its databody are both non-null
                // and a view is set; otherwise it is dropped without a log.
                if (s != null&&s.getDatabody()!=null) {
                    if(view != null){
                        view.onSeeVideo(s);
                    }

                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "seeVideo onDataError code=" + code + " s= " + s);
            }
        });
    }
    public interface SeeVideoView {
        void onSeeVideo(SeeVideoBean bean);
        void onSeeVideoTime(SeeVideoTimeBean bean);
    }

    public void loadSeeVideoTime(Context context) {
        RetrofitManager.getInstance().getSeeVideoTime(new BaseProgressObservable<SeeVideoTimeBean>(context) {
            @Override
            public void onSuccess(SeeVideoTimeBean s) {
                // Uses the same delivery rule as loadSeeVideo: a bean with a body and a view, or
                // nothing at all.
                if (s != null&&s.getDatabody()!=null) {
                    if(view != null){
                        view.onSeeVideoTime(s);
                    }

                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getSeeVideoTime onDataError code=" + code + " s= " + s);
            }
        });
    }
}
