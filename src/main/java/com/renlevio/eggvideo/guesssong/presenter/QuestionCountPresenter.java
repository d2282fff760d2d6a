/*
 * Fetches the user's question count with the MD5 token and reports the count, or a failure, to the
 * QuestionCountView.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.QuestionCountBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class QuestionCountPresenter extends BasePresenter {
    private QuestionCountView view;

    public QuestionCountPresenter(QuestionCountView view) {
        this.view = view;
    }

    public void loadQuestionCount(Context context){
        // The bean is forwarded without a null check; the error callback carries no code or
        // message.
        RetrofitManager.getInstance().getQuestionCount(new BaseProgressObservable<QuestionCountBean>(context) {
            @Override
            public void onSuccess(QuestionCountBean s) throws IOException {
                view.onCount(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onQuestionCountError();
            }
        },UserUtils.getMD5Token(context));
    }


    public interface QuestionCountView{
        void onCount(QuestionCountBean bean);
        void onQuestionCountError();
    }
}
