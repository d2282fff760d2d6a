/*
 * Sends feedback text to the server through RetrofitManager along with the user's MD5 token. On
 * success it tells the attached view, and on failure it shows a toast. mView is read when the
 * response arrives, so the view callback is skipped if it is null then.
 */
package com.renlevio.eggvideo.setting.c;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.setting.b.SettingContract;
import com.renlevio.eggvideo.utils.ToastUtil;

public class FeedbackPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {

    /**
     * Used for the progress observable, the token lookup and the failure toast.
     */
    private Context context;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void submitFeedback(String content) {
        BaseProgressObservable<String> feedbackObserver = new BaseProgressObservable<String>(context) {
            @Override
            public void onSuccess(String s) {
                if (FeedbackPresenter.this.mView != null) {
                    FeedbackPresenter.this.mView.onSubmitSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The server's error code and message are not shown, only a fixed failure toast.
                ToastUtil.showToast(FeedbackPresenter.this.context,"提交失败!");
            }
        };
        RetrofitManager.getInstance().requestFeedBack(feedbackObserver, UserUtils.getMD5Token(context), content);
    }
}
