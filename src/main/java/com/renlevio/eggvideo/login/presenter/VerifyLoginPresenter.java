/*
 * Requests an SMS code for a phone number and reports the result to the attached view. On success,
 * if a view is attached, the icon is set and its animation cleared, and the view gets onSelected
 * with the phone. On failure the same icon update always runs, a positive status shows the server
 * message, and status -1107 also calls onConfirm.
 */
package com.renlevio.eggvideo.login.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.login.callback.ImageCallbacks;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

public class VerifyLoginPresenter extends BasePresenter<ImageCallbacks.TextCallback> implements ImageCallbacks.ImageLoadListener {

    private String tag = VerifyLoginPresenter.class.getSimpleName();

    private Context context;

    public VerifyLoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onImageLoaded(final String phone, final ImageView imageView) {
        BaseProgressObservable<String> codeObservable = new BaseProgressObservable<String>(context) {

            @Override
            public void onSuccess(String codeBean) {
                // With no view attached, a success leaves the icon and its animation unchanged.
                if (mView != null) {
                    imageView.setImageResource(R.mipmap.xybicon_select);
                    imageView.clearAnimation();
                    mView.onSelected(phone);
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // Non-positive status codes show no toast.
                if (statusCode > 0) {
                    ToastUtil.showToast(context, msg);
                }
                // Only status -1107 (the last code is still valid) asks the attached view to confirm.
                if (statusCode == -1107 && mView != null) {
                    mView.onConfirm();
                }
                // Every failure ends with the same drawable as success and a stopped animation.
                imageView.setImageResource(R.mipmap.xybicon_select);
                imageView.clearAnimation();
            }
        };
        // The phone is sent exactly as given, together with the device id.
        String deviceId = UserUtils.getDeviceId(context);
        RetrofitManager.getInstance().sendSmsCode(phone, deviceId, codeObservable);
    }
}
