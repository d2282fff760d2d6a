/*
 * Signs the user out on the device only: it clears the login keys from SpUtils storage, drops the
 * in-memory user and marks the token invalid. It sends no request to the server.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;

import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;

public class AccountUtils {

    /**
     * Forgets the signed-in account: the keys a login stores and the user held in memory.
     */
    public static void logout(Context context) {
        SpUtils.remove(context, UserUtils.TOKEN_KEY);
        SpUtils.remove(context, UserUtils.DEVICE_TOKEN);
        SpUtils.remove(context, UserUtils.USER_ID_KEY);
        SpUtils.remove(context, UserUtils.USER_NO_KEY);
        SpUtils.remove(context, "wytoken");
        UserInfoManager.getInstance().clearUserInfo();
        UserUtils.isTokenValid = false;
    }
}
