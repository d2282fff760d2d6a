/*
 * Loads two things for the view held in mView: the share-money figure and a page of income
 * records. Each method starts its own request through RetrofitManager, so the two can be called in
 * any order and their results arrive separately. Successful results go to the view unchecked, even
 * when null.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.ShareMoneyBean;
import com.renlevio.eggvideo.guesssong.callback.ShareMoneyListener;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class GuessSongShareMoneyPresenter extends BasePresenter<ShareMoneyListener> {

    public GuessSongShareMoneyPresenter() {
    }

    /**
     * If this request fails, nothing reaches the view. A view waiting for the share-money figure
     * has to cope with it never arriving.
     */
    public void loadShareMoney(Context context) {
        RetrofitManager.getInstance().getShareMoney(new BaseProgressObservable<ShareMoneyBean>(context) {
            @Override
            public void onSuccess(ShareMoneyBean shareMoneyBean) {
                if (mView != null) {
                    mView.onShareMoneyLoaded(shareMoneyBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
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
                // Account failures have their own onAccountError, so the view can tell them
                // apart from the share-money request.
                if (mView != null) {
                    mView.onAccountError();
                }
            }
        }, page, size);
    }
}
