/*
 * Fetches the user's cash balance with the MD5 token and hands the reply, or a failure, to the
 * listener given to the constructor. Failures are logged with their code and message before the
 * listener is told.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.QueryUserBalanceBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Loads the user's cash balance with the token from UserUtils.getMD5Token.
 */
public class BalancePresenter extends BasePresenter {
    private static final String TAG = "BalancePresenter";

    /**
     * Set once in the constructor and called on every reply.
     */
    private BalanceListener listener;

    public BalancePresenter(BalanceListener listener) {
        this.listener = listener;
    }

    public void loadUserBalance(Context context) {
        RetrofitManager.getInstance().queryUserBalance(new BaseProgressObservable<QueryUserBalanceBean>(context) {
            @Override
            public void onSuccess(QueryUserBalanceBean bean) {
                // The whole bean is passed on; the balance is read from its databody as money in
                // yuan.
                listener.onBalanceLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "queryUserBalance onDataError code=" + code + " s= " + s);
                // Only the fact of failure reaches the listener; the code and message go to the
                // log.
                listener.onBalanceError();
            }
        }, UserUtils.getMD5Token(context));
    }

    public interface BalanceListener {
        void onBalanceLoaded(QueryUserBalanceBean bean);

        void onBalanceError();
    }
}
