/*
 * Runs user setup only when a token is stored: it initializes the shared UserInfoManager with the
 * context and asks UserUtils for the rid.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserStatusBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseObservable;

public class UserStatusChecker {

    public static void checkUserStatus(String act, final Context context) {
        BaseObservable<UserStatusBean> observable = new BaseObservable<UserStatusBean>(context) {
            @Override
            public void onSuccess(UserStatusBean bean) {
            }
            @Override
            public void onFailure(String msg) {

            }
        };
        // TextUtils.isEmpty is true for both null and "", so a missing token skips the whole
        // setup.
        if (!TextUtils.isEmpty(UserUtils.getToken(context))) {
            UserInfoManager.getInstance().init(context);
            UserUtils.getRid(context);
        }

    }
}
