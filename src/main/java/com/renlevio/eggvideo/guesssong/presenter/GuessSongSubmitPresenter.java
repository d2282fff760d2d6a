/*
 * Submits the item with the given id by calling RetrofitManager.logout with that id and the user's
 * MD5 token. It then reports plain success or failure to the Callback given at construction. The
 * listener is called without a null check, so it must be set before submitGuess runs.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class GuessSongSubmitPresenter extends BasePresenter {

    private Callback listener;

    public GuessSongSubmitPresenter(Callback listener) {
        this.listener = listener;
    }

    public void submitGuess(Context context, String id) {
        BaseProgressObservable<Void> callback = new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void result) throws IOException {
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure();
            }
        };

        RetrofitManager.getInstance().logout(callback, id, UserUtils.getMD5Token(context));
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
