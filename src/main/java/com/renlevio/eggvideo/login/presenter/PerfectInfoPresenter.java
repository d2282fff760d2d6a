/*
 * Sends a user's nickname, age, sex, birthday string and chosen styles to the server, and fetches
 * a music-style list. onDone requests the styles with the token from UserUtils.getMD5Token and
 * hands the result to the attached view. onResult stores a local UserInfo, submits the profile,
 * and on success saves the returned identity, calls UserUtils.login and tells the view to cancel.
 * Results reach the view only while mView is set. A failed style request produces no feedback, and
 * a failed profile request is only logged.
 */
package com.renlevio.eggvideo.login.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.MusicStyleBean;
import com.renlevio.eggvideo.bean.PerfectUserInfo;
import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.login.callback.MusicCallbacks;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerfectInfoPresenter extends BasePresenter<MusicCallbacks.MusicStyleCallback> implements MusicCallbacks.ExportCallback {

    private String tag = "MusicStylePresenter";
    private Context context;

    public PerfectInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDone() {
        BaseProgressObservable<MusicStyleBean> progressObservable = new BaseProgressObservable<MusicStyleBean>(context) {
            @Override
            public void onSuccess(MusicStyleBean musicStyleBean) {
                Log.d(tag, "onDataSuccess: " + musicStyleBean.toString());
                // The response can arrive after the view has detached, so the view is checked at
                // callback time.
                if (mView != null) {
                    mView.onStyleSelected(musicStyleBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        };
        RetrofitManager.getInstance().requestMusicStyle(UserUtils.getMD5Token(context), progressObservable);
    }

    @Override
    public void onResult(String nickName, String age, String sex, String birthdayString, StringBuilder stringBuilder) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String currentYear = sdf.format(new Date(System.currentTimeMillis()));
        BaseProgressObservable<PerfectUserInfo> progressObservable = new BaseProgressObservable<PerfectUserInfo>(context) {
            @Override
            public void onSuccess(PerfectUserInfo response) {
                // The returned identity is saved only when both userId and wytoken are present.
                // Login and onCancel below still run when either is null.
                if (response.getDatabody().getUserId() != null && response.getDatabody().getWytoken() != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setToken(response.getDatabody().getToken());
                    // The short sex code is stored as text, and the birthday field receives the
                    // returned age as text.
                    userInfo.setSex(Short.toString(response.getDatabody().getSex()));
                    userInfo.setNickname(response.getDatabody().getNickname());
                    userInfo.setAvatarUrl(response.getDatabody().getAvatarurl());
                    userInfo.setIsnew(response.getDatabody().isIsnew());
                    userInfo.setBirthday(Integer.toString(response.getDatabody().getAge()));
                    userInfo.setPhone(response.getDatabody().getPhone());
                    userInfo.setWytoken(response.getDatabody().getWytoken());
                    userInfo.setImages(response.getDatabody().getImages());
                    userInfo.setUserId(response.getDatabody().getUserId());
                    userInfo.setUserNo(response.getDatabody().getUserNo());
                    UserInfoManager.getInstance().setUserInfo(userInfo, true);

                    // These two values are also written through SpUtils under the keys userId and
                    // wytoken, besides the UserInfoManager copy.
                    SpUtils.put(context, "userId", response.getDatabody().getUserId());
                    SpUtils.put(context, "wytoken", response.getDatabody().getWytoken());
                    UserUtils.setIsNew(context, response.getDatabody().isIsnew());
                }
                // This runs for every successful response, whether or not identity fields were
                // saved.
                UserUtils.login(context);
                if (mView != null) {
                    mView.onCancel();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e(tag, "onDataSuccess:" + msg);
            }
        };

        // The local copy is written under "userinfo" before the request is sent, so it is stored
        // whatever the server replies. Its birthday field holds age, while birthdayString goes
        // only to the server.
        UserInfo infoBean = new UserInfo();
        infoBean.setAvatarUrl(UserUtils.getAvataUrl(context));
        infoBean.setBirthday(age);
        infoBean.setNickname(nickName);
        infoBean.setSex(sex);
        infoBean.setToken(UserUtils.getMD5Token(context));
        infoBean.setUserstyles(stringBuilder.toString());
        SpUtils.put(context, "userinfo", infoBean);
        // The request uses the same token and avatar URL as the local copy, and the styles text
        // built from stringBuilder at this moment. The last three arguments are sent empty.
        RetrofitManager.getInstance().requestPerfectUserInfo(progressObservable, nickName, age, sex, birthdayString, stringBuilder.toString(), UserUtils.getMD5Token(context), UserUtils.getAvataUrl(context),
                "", "", "");
    }

    private String subtractPrefix(String currentYear, String bithday) {
        int year = Integer.parseInt(currentYear);
        int index = 0;
        char[] chars = bithday.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '-') {
                index = i;
                break;
            }
        }
        String substring = bithday.substring(0, index);
        int birthYear = Integer.parseInt(substring);
        return Integer.toString(year - birthYear);
    }


}
