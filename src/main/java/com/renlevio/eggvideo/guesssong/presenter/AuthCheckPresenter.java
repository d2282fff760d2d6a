/*
 * Sends a cash withdrawal request with the user's MD5 token and the amount, and reports the
 * outcome to the listener. On failure it logs the code, shows the server's message as a toast and
 * then tells the listener; on success it tells the listener without looking at the reply.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.GetALiAuthBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

/**
 * Sends the withdraw screen's cash withdrawal to Alipay; a refusal shows the server's message.
 */
public class AuthCheckPresenter extends BasePresenter {
    private static final String TAG = "AuthCheckPresenter";

    /**
     * Set once in the constructor and called on every reply.
     */
    private AuthCheckListener listener;

    public AuthCheckPresenter(AuthCheckListener listener) {
        this.listener = listener;
    }

    /**
     * amount is in yuan, as typed.
     */
    public void applyCashWithdrawal(Context context, String amount) {
        RetrofitManager.getInstance().applicationCashWithdrawal(new BaseProgressObservable<GetALiAuthBean>(context) {
            @Override
            public void onSuccess(GetALiAuthBean bean) {
                // The reply bean is not checked; any successful reply counts as a granted
                // withdrawal.
                listener.onAuthSuccess();
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "applicationCashWithdrawal onDataError code=" + code + " s= " + s);
                // Shows the server's message text as is, so the user sees why the withdrawal was
                // refused.
                ToastUtil.showToast(context, s);
                listener.onAuthError();
            }
        }, UserUtils.getMD5Token(context), amount);
    }

    public interface AuthCheckListener {
        void onAuthSuccess();

        void onAuthError();
    }
}
