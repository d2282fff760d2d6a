/*
 * Sends an Alipay auth code together with the user's MD5 token to the server and reports the reply
 * to the listener given to the constructor. A failure is logged with its code and message, and the
 * listener only learns that it failed.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.GetALiAuthBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Sends the Alipay auth code with the user's token, which binds the Alipay account.
 */
public class AliAuthPresenter extends BasePresenter {
    private static final String TAG = "AliAuthPresenter";

    /**
     * Set once in the constructor and called on every reply.
     */
    private AliAuthListener listener;

    public AliAuthPresenter(AliAuthListener listener) {
        this.listener = listener;
    }

    public void loadAliAuth(Context context, String authCode) {
        // The token comes from UserUtils.getMD5Token for the passed context at the time of the
        // call.
        RetrofitManager.getInstance().alipayUserInfo(new BaseProgressObservable<GetALiAuthBean>(context) {
            @Override
            public void onSuccess(GetALiAuthBean bean) {
                // The bean is passed through as is; its databody being present is what marks the
                // account as bound.
                listener.onAliAuthLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "alipayUserInfo onDataError code=" + code + " s= " + s);
                listener.onAliAuthError();
            }
        }, UserUtils.getMD5Token(context), authCode);
    }

    public interface AliAuthListener {
        void onAliAuthLoaded(GetALiAuthBean bean);

        void onAliAuthError();
    }
}
