/*
 * Sends a sung video (song id, video URL, cover URL and remark) as soon as the object is
 * constructed. Success or failure is reported through a PanelListener.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.callback.PanelListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class SubmitPresenter {
    public PanelListener listener;
    public Context context;

    /**
     * The request starts inside the constructor, so setListener must be called before the response
     * arrives; the callbacks use the listener without a null check.
     */
    public SubmitPresenter(Context context, String songId, String videoUrl, String videoCoverUrl, String remark) {
        this.context = context;
        submit(context, songId, videoUrl, videoCoverUrl, remark);
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * 提交
     */
    public void submit(Context context, String songId, String videoUrl, String videoCoverUrl, String remark) {
        // Uses the stored context, not the parameter, both for the observable and for getting the
        // token.
        BaseProgressObservable observable=new BaseProgressObservable<Void>(this.context) {
            @Override
            public void onSuccess(Void s) {
                com.orhanobut.logger.Logger.d("提交成功", new Object[0]);
                listener.onShow();
            }

            @Override
            public void onFailure(int code, String s) {
                com.orhanobut.logger.Logger.d("服务器异常 code ="+code+", s= " + s, new Object[0]);
                // On failure the panel is dismissed instead of shown, and the code and message
                // only go to the log.
                listener.onDismiss();
            }
        };
        RetrofitManager.getInstance().submitSingVideo(observable,UserUtils.getMD5Token(this.context), songId, videoUrl, videoCoverUrl, remark);

    }



}
