/*
 * Requests one page of income records and reports to the view inherited from BasePresenter as
 * mView. Page and size go unchanged to getIncomeInfoList. On success the AccountBean is delivered
 * as received, even when null. On failure the view gets onFinish, and the code and message are
 * dropped.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.callback.AccountResultListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class GuessSongAccountPresenter extends BasePresenter<AccountResultListener> {

    public GuessSongAccountPresenter() {
    }

    public void loadAccount(Context context, int page, int size) {
        RetrofitManager.getInstance().getIncomeInfoList(new BaseProgressObservable<AccountBean>(context) {
            @Override
            public void onSuccess(AccountBean accountBean) {
                if (mView != null) {
                    mView.onAccountLoaded(accountBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onFinish();
                }
            }
        }, page, size);
    }
}
