/*
 * Sends the current user's MD5 token through RetrofitManager.logout and discards the outcome. Both
 * callback methods are empty, so reportSession gives its caller neither a result nor an error.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class GuessSongSessionPresenter {
    public void reportSession(Context context) {

        BaseProgressObservable<Void> callback = new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void result) throws IOException {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        };

        RetrofitManager.getInstance().logout(callback, UserUtils.getMD5Token(context));
    }
}
