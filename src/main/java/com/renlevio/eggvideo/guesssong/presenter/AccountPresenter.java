/*
 * Fetches the user's income information through the shared RetrofitManager and hands the result,
 * or a failure signal, to the AccountView given at construction.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class AccountPresenter extends BasePresenter {

    private AccountView view;

    public AccountPresenter(AccountView view) {
        this.view = view;
    }

    public void loadAccount(Context context){
        // The trailing 1,1 are passed unchanged to getIncomeInfoList. On failure the code and
        // message are dropped and only onError is called.
        RetrofitManager.getInstance().getIncomeInfoList(new BaseProgressObservable<AccountBean>(context) {
            @Override
            public void onSuccess(AccountBean s) {
                view.onAccount(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onError();
            }
        },1,1);
    }

    public interface AccountView{
        void onAccount(AccountBean bean);
        void onError();
    }
}
