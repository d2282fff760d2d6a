/*
 * Loads the user's money list with the MD5 token and passes it, or a failure signal, to the
 * UserMoneyView.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.UserMoneyListBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class UserMoneyPresenter extends BasePresenter {

    private UserMoneyView view;

    public UserMoneyPresenter(UserMoneyView view) {
        this.view = view;
    }

    public void loadUserMoney(Context context){
        // The bean goes to onMoney without a null check; onError receives neither code nor
        // message.
        RetrofitManager.getInstance().getUserMoneyList(new BaseProgressObservable<UserMoneyListBean>(context) {
            @Override
            public void onSuccess(UserMoneyListBean s) throws IOException {
                view.onMoney(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onError();
            }
        },UserUtils.getMD5Token(context));
    }

    public interface UserMoneyView{
        void onMoney(UserMoneyListBean bean);
        void onError();
    }
}
