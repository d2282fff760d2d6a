/*
 * Asks the server for one page of income history and passes the result, or a failure, to the view
 * attached to the presenter. Results that arrive when no view is attached are dropped.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.callback.AccountLoadListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Loads one page of account history for the attached AccountLoadListener. type goes out in the
 * income list's size parameter.
 */
public class AccountPresenter2 extends BasePresenter<AccountLoadListener> {

    /**
     * page picks the page of results; type is passed as the income list's size parameter.
     */
    public void loadAccountInfo(Context context, int page, int type) {
        RetrofitManager.getInstance().getIncomeInfoList(new BaseProgressObservable<AccountBean>(context) {
            @Override
            public void onSuccess(AccountBean accountBean) {
                // mView may be null once the view is detached, so a late reply is dropped.
                if (mView != null) {
                    mView.onAccountLoaded(accountBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are not passed on; the view only learns that the
                // load failed.
                if (mView != null) {
                    mView.onLoadFailed();
                }
            }
        }, page, type);
    }
}
