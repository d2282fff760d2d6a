/*
 * Fetches user info for the given token and passes only its databody to the Callback set at
 * construction. A null response produces no callback at all. A non-null response is forwarded even
 * when its databody is null.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.bean.H5GameUserInfoBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class GuessSongUserInfoPresenter extends BasePresenter {

    private Callback listener;

    /**
     * The listener must be non-null, because both result paths call it without a check.
     */
    public GuessSongUserInfoPresenter(Callback listener) {
        this.listener = listener;
    }

    public void loadUserInfo(Context context, String token) {
        BaseProgressObservable<H5GameUserInfoBean> callback = new BaseProgressObservable<H5GameUserInfoBean>(context) {
            @Override
            public void onSuccess(H5GameUserInfoBean result) throws IOException {
                if(result != null){
                    listener.onLoaded(result.getDatabody());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
              listener.onFailure();
            }
        };

        RetrofitManager.getInstance().getH5GameUserInfo(callback, token);
    }

    public interface Callback {
        void onLoaded(H5GameUserInfoBean.DatabodyBean bean);

        void onFailure();
    }
}
