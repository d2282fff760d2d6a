/*
 * Sends the user's MD5 token and an inviter's user number to the server to bind the two, reporting
 * the result to a PlayerListener. The context given to the constructor is used both for the
 * request and for reading the token.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.BindUserNoBean;
import com.renlevio.eggvideo.guesssong.callback.PlayerListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Binds the current user to an inviter's user number. Success is reported as onPlay, failure as
 * onPause.
 */
public class BindUserPresenter extends BasePresenter {
    private static final String TAG = "BindUserPresenter";

    /**
     * Kept from the constructor and used on every call, for the request and for getMD5Token.
     */
    private Context context;
    private PlayerListener listener;

    public BindUserPresenter(Context context, PlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call sends a new request; repeated calls are not merged.
     */
    public void bindUserNo(String userNo) {
        RetrofitManager.getInstance().bindUser(new BaseProgressObservable<BindUserNoBean>(context) {
            @Override
            public void onSuccess(BindUserNoBean bean) {
                // The reply bean holds nothing, so reaching onSuccess alone means the bind worked.
                listener.onPlay();
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "bindUser onDataError code=" + code + " s= " + s);
                // The failure is logged with its code and message; the listener only gets onPause.
                listener.onPause();
            }
        }, UserUtils.getMD5Token(context), userNo);
    }
}
