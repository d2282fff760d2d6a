/*
 * Sends a batch of quiz answers for one game stage to the server and reports the outcome to an
 * AnswerResultCallback. submitAnswer first checks the context, token and stage id; if any is
 * missing it shows a server-error toast and sends nothing. Otherwise it starts sendAnswerResult,
 * which retries once on most failures before reporting an error. One Disposable field tracks the
 * request in flight, so each new send cancels the one before it.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AnswerResultBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class AnswerResultPresenter {
    /**
     * Subscription of the latest request; it is set in onStart and disposed before each new send,
     * retries included.
     */
    private Disposable disposable = null;
    private AnswerResultCallback callback;

    public AnswerResultPresenter(AnswerResultCallback callback) {
        this.callback = callback;
    }
    /**
     * Checks run in the order context, token, stage id; the first missing one is logged and
     * toasted, and no request is made. answerArray is not checked.
     */
    public void submitAnswer(Context context,String token,JSONArray answerArray,String gameStageId){
        if (context == null){
            Log.e("AnswerResult", " context is null");
            LogUtils.log("  AnswerResult  context is null");
            ToastUtil.showToast(CBApp.getAppContext(),CBApp.getAppContext().getString(R.string.server_error));
        }else if (TextUtils.isEmpty(token)){
            LogUtils.log("  AnswerResult  token is null");
            Log.e("AnswerResult", " token is null");
            ToastUtil.showToast(CBApp.getAppContext(),CBApp.getAppContext().getString(R.string.server_error));
        }else if (TextUtils.isEmpty(gameStageId)){
            LogUtils.log("  AnswerResult  stageId is null");
            Log.e("AnswerResult", " stageId is null");
            ToastUtil.showToast(CBApp.getAppContext(),CBApp.getAppContext().getString(R.string.server_error));
        }else {

            // totalTime 2 with currentTime 1 allows two attempts. If attempt 1 fails, 1 < 2 holds,
            // so attempt 2 is sent. If attempt 2 fails, 2 < 2 is false, so the callback receives
            // the error.
            sendAnswerResult(context,token,answerArray,gameStageId,2,1);
        }

    }

    private void sendAnswerResult(final Context context, String token, JSONArray answerArray, String gameStageId, int totalTime, int currentTime ){
        // Cancels a previous submission that is still running, so only the newest request delivers
        // a result.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }

        RetrofitManager.getInstance().sendAnswerResult(new BaseProgressObservable<AnswerResultBean>(context,3) {
            @Override
            public void onStart(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(AnswerResultBean s) {

                if (callback != null){
                    callback.onSuccess(s);
                    LogUtils.log("  AnswerResult  bean="+s);
                }

            }

            @Override
            public void onFailure(int code, String s) {
                Log.e("AnswerResult"," code=" + code + " getMessage is" + s);
                LogUtils.log("---AnswerResult  code=" + code + " getMessage is" + s);

                // For code -3001 the server's message is shown as a toast; there is no retry and
                // onAnswerError is not called.
                if (code == -3001){
                    ToastUtil.showToast(CBApp.getAppContext(),s);
                }else {
                    // A retry reuses the same token, answers and stage id and counts one attempt
                    // further.
                    if (currentTime < totalTime){
                        /**
                         * 再次请求
                         */
                        sendAnswerResult(context,token,answerArray,gameStageId,totalTime,currentTime +1);

                    }else {
                        // After the last attempt, the final code and message go to the callback if
                        // one was given.
                        if (callback != null){
                            callback.onAnswerError(code,s);
                        }
                    }
                }

            }
        },token,answerArray,gameStageId);
        LogUtils.log("sendAnswerResultjsonArray =" + answerArray);
    }


    public interface AnswerResultCallback{
        void onAnswerError(int code, String message);
        void onSuccess(AnswerResultBean bean);
    }
}
