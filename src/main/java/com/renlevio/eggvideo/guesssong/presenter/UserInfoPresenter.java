/*
 * Queries the user's profile through RetrofitManager.queryClientUserInfo and hands the
 * UserProfileBean to a UserInfoCallback, or logs the failure and calls onError.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserProfileBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Loads the user's profile for the settings page.
 */
public class UserInfoPresenter extends BasePresenter {
    private static final String TAG = "UserInfoPresenter";

    private UserInfoCallback callback;

    public UserInfoPresenter(UserInfoCallback callback) {
        this.callback = callback;
    }

    public void fetchUserInfo(Context context) {
        // Unlike the profile update, no token is passed from here; how the user is identified is
        // left to RetrofitManager.
        RetrofitManager.getInstance().queryClientUserInfo(new BaseProgressObservable<UserProfileBean>(context) {
            @Override
            public void onSuccess(UserProfileBean bean) {
                callback.onProfileLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "queryClientUserInfo onDataError code=" + code + " s= " + s);
                callback.onError();
            }
        });
    }

    public interface UserInfoCallback {
        void onProfileLoaded(UserProfileBean bean);

        void onError();
    }
}
