/*
 * Handles phone login in two steps. onError requests an SMS code for a non-empty phone number and
 * shows a toast for each of four known failure codes. showProgress logs in with phone and
 * password. On success it saves the token, user number and id through UserUtils, puts a new
 * UserInfo into UserInfoManager, tells the attached view to dismiss and sets
 * UserUtils.isTokenValid. The ImageView passed in acts as a status icon: on either outcome its
 * drawable is swapped and its animation cleared.
 */
package com.renlevio.eggvideo.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.NewLoginBean;
import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.login.callback.LoadingCallbacks;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

public class PhoneLoginPresenter extends BasePresenter<LoadingCallbacks.LoadingListener> implements LoadingCallbacks.LoadingView {

    private static String tag = PhoneLoginPresenter.class.getSimpleName();

    private Context context;

    public PhoneLoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onError(String phone) {
        // TextUtils.isEmpty treats null and "" alike, so neither sends a request.
        if (!TextUtils.isEmpty(phone)) {
            BaseProgressObservable<String> codeObservable = new BaseProgressObservable<String>(context) {

                @Override
                public void onSuccess(String codeBean) {
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // Status codes not listed here fail with no message shown.
                    switch (statusCode) {
                        case -1501:
                            ToastUtil.showToast(context, "请输入正确的手机号");
                            break;
                        case -1104:
                            ToastUtil.showToast(context, "手机号为空");
                            break;
                        case -1106:
                            ToastUtil.showToast(context, "发送失败请重试");
                            break;
                        case -1107:
                            ToastUtil.showToast(context, "发送太频繁了，上次的还能用");
                            break;
                    }

                }
            };
            // The device id is sent together with the phone number.
            String deviceId = UserUtils.getDeviceId(context);
            RetrofitManager.getInstance().sendSmsCode(phone, deviceId, codeObservable);
        }
    }

    @Override
    public void showProgress(final String phone, String password, String channelKey, String messageCode, SpinKitView loadingView, final ImageView imageView, String channelNo) {
        // The phone needs at least 8 characters and the password at least 4. A 7-character phone
        // does nothing at all: no request is sent and the UI does not change.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 8 && !TextUtils.isEmpty(password) && password.length() >= 4) {
            BaseProgressObservable<NewLoginBean> mobileLoginObservable = new BaseProgressObservable<NewLoginBean>(context) {
                @Override
                public void onSuccess(NewLoginBean mobileLoginBean) {
                    // The icon switches to its success drawable before the response data is read.
                    imageView.setImageResource(R.drawable.duihaoa);
                    imageView.clearAnimation();
                    NewLoginBean.DatabodyBean mobileLoginBodyBean = mobileLoginBean.getDatabody();
                    String token = mobileLoginBodyBean.getToken();
                    // The token is kept both in UserUtils and in the new UserInfo.
                    UserUtils.setToken(context, token);
                    UserInfo mobileLoginInfo = new UserInfo();
                    mobileLoginInfo.setToken(token);
                    mobileLoginInfo.setPhone(phone);
                    // The user number goes into the relive-code field here and is saved again
                    // through setUserNo below.
                    mobileLoginInfo.setGuesssongReliveCode(mobileLoginBodyBean.getUserNo());
                    mobileLoginInfo.setUserId(mobileLoginBodyBean.getId());
                    mobileLoginInfo.setNickname(mobileLoginBodyBean.getNickName());
                    mobileLoginInfo.setAvatarUrl(mobileLoginBodyBean.getAvatarUrl());
                    // Counts, money and bind status are copied only for new users. For returning
                    // users those fields keep UserInfo's defaults.
                    if(mobileLoginBean.getDatabody().isNewUser()) {
                        mobileLoginInfo.setNewUser(mobileLoginBean.getDatabody().isNewUser());
                        mobileLoginInfo.setLifeCount(mobileLoginBean.getDatabody().getLifeCount());
                        mobileLoginInfo.setVideoCount(mobileLoginBean.getDatabody().getVideoCount());
                        mobileLoginInfo.setMoney(mobileLoginBean.getDatabody().getMoney());
                        mobileLoginInfo.setBindStatus(mobileLoginBean.getDatabody().isBindStatus());
                    }
                    UserUtils.setUserNo(context, mobileLoginBodyBean.getUserNo());
                    UserInfoManager.getInstance().setUserInfo(mobileLoginInfo, true);
                    UserUtils.setUserId(context, mobileLoginBodyBean.getId());
                    if (mView != null) {
                        mView.onDismiss();
                    }
                    // The flag is set only after the view has been told to dismiss.
                    UserUtils.isTokenValid = true;
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // The server message is shown only for positive status codes. Every failure
                    // resets the icon to a different drawable than success uses.
                    if (statusCode > 0) {
                        ToastUtil.showToast(context, msg);
                    }
                    imageView.setImageResource(R.drawable.duihao);
                    imageView.clearAnimation();
                }
            };
            // Only channelKey and channelNo from the extra arguments are sent with the login.
            RetrofitManager.getInstance().loginByPhone(phone, password, channelKey, channelNo, mobileLoginObservable);
        }
    }

}
