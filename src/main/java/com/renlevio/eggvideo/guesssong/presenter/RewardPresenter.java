/*
 * Sends favor and unfavor requests for one feed id through RetrofitManager and reports to a
 * RewardListener. Both calls attach the MD5 token from UserUtils and use a BaseProgressObservable
 * on the given Context, and each success has its own callback.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Favors a feed (claimReward) or takes the favor back (removeRecord). Either failure is
 * onRewardError.
 */
public class RewardPresenter extends BasePresenter {
    private static final String TAG = "RewardPresenter";

    private RewardListener listener;

    public RewardPresenter(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * id is passed through unchecked. The response type is Void, so success carries no data and
     * only says the request succeeded.
     */
    public void claimReward(Context context, String id) {
        RetrofitManager.getInstance().favorFeed(new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void v) {
                listener.onRewardSuccess();
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "favorFeed onDataError code=" + code + " s= " + s);
                listener.onRewardError();
            }
        }, UserUtils.getMD5Token(context), id);
    }

    public void removeRecord(Context context, String id) {
        // This is the same unfavorFeed request that VideoListPresenter.reportVideoShare sends.
        RetrofitManager.getInstance().unfavorFeed(new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void v) {
                listener.onRemoveSuccess();
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "unfavorFeed onDataError code=" + code + " s= " + s);
                // It uses the same error callback as claimReward, so the listener cannot tell
                // which request failed unless it tracks that itself.
                listener.onRewardError();
            }
        }, UserUtils.getMD5Token(context), id);
    }

    public interface RewardListener {
        void onRewardSuccess();

        void onRemoveSuccess();

        void onRewardError();
    }
}
