/*
 * Sends the profile fields with the user's MD5 token to updateClientUserInfo, then reports either
 * the UserProfileBean the server returns or its error message.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserProfileBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Saves the edited profile. A failure hands on the server's message.
 */
public class UserProfilePresenter extends BasePresenter {

    private UserProfileCallback callback;

    public UserProfilePresenter(UserProfileCallback callback) {
        this.callback = callback;
    }

    /**
     * All six fields go out as given, with no checks here, so their formats must be whatever
     * updateClientUserInfo accepts.
     */
    public void fetchUserProfile(Context context, String avatarUrl, String nickname, int sex, String birthday, String region, String signature) {
        RetrofitManager.getInstance().updateClientUserInfo(new BaseProgressObservable<UserProfileBean>(context) {
            @Override
            public void onSuccess(UserProfileBean bean) {
                callback.onUserInfo(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                // Only the message is passed on and the code is dropped; nothing is logged here.
                callback.onProfileError(s);
            }
        }, UserUtils.getMD5Token(context), avatarUrl, nickname, sex, birthday, region, signature);
    }

    public interface UserProfileCallback {
        void onUserInfo(UserProfileBean bean);

        void onProfileError(String message);
    }
}
