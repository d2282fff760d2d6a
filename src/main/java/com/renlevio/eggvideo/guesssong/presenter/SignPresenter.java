/*
 * Requests a sign string with the user's MD5 token and passes the whole GetSignBean to a
 * SignListener, or logs the failure code and message and calls onSignError.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.GetSignBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Loads the signed string the Alipay auth step starts from.
 */
public class SignPresenter extends BasePresenter {
    private static final String TAG = "SignPresenter";

    private SignListener listener;

    public SignPresenter(SignListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new request. The bean is passed on as it is, so checking its contents is
     * left to the listener.
     */
    public void loadSign(Context context) {
        RetrofitManager.getInstance().getAlipayAuthSign(new BaseProgressObservable<GetSignBean>(context) {
            @Override
            public void onSuccess(GetSignBean bean) {
                listener.onSignLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getAlipayAuthSign onDataError code=" + code + " s= " + s);
                listener.onSignError();
            }
        }, UserUtils.getMD5Token(context));
    }

    public interface SignListener {
        void onSignLoaded(GetSignBean bean);

        void onSignError();
    }
}
