/*
 * Requests a page of income records and gives the AccountBean to the AccountActionListener in
 * mView only when the bean and its databody are both non-null. A response without a body is
 * dropped silently, so the view hears nothing. A request failure calls onFailure.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.callback.AccountActionListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class GuessSongWithdrawPresenter extends BasePresenter<AccountActionListener> {

    public GuessSongWithdrawPresenter() {
    }

    public void loadAccount(Context context, int page, int size) {
        RetrofitManager.getInstance().getIncomeInfoList(new BaseProgressObservable<AccountBean>(context) {
            @Override
            public void onSuccess(AccountBean accountBean) {
                if (accountBean != null && accountBean.getDatabody() != null && mView != null) {
                    mView.onAccountLoaded(accountBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onFailure();
                }
            }
        }, page, size);
    }
}
