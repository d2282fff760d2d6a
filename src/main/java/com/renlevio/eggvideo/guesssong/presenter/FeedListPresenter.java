/*
 * Wraps two RetrofitManager requests, the paged feed list of a channel and the share-task gold,
 * and routes each result to a FeedListListener. Each call makes a BaseProgressObservable bound to
 * the given Context. A success goes to the matching Loaded method, and any failure is logged under
 * TAG and reported as the matching Error method with no detail.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Loads a channel's feed list, and the gold a finished share earns.
 */
public class FeedListPresenter extends BasePresenter {
    private static final String TAG = "FeedListPresenter";

    private FeedListListener listener;

    public FeedListPresenter(FeedListListener listener) {
        this.listener = listener;
    }

    /**
     * The token is read from UserUtils.getMD5Token on every call, while channelId and page are
     * passed through as given, with no range check here.
     */
    public void loadFeedList(Context context, int channelId, int page) {
        RetrofitManager.getInstance().getFeedList(new BaseProgressObservable<NewFeedListBean>(context) {
            @Override
            public void onSuccess(NewFeedListBean bean) {
                listener.onFeedListLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getFeedList onDataError code=" + code + " s= " + s);
                listener.onFeedListError();
            }
        }, UserUtils.getMD5Token(context), channelId, page);
    }

    /**
     * Unlike loadFeedList, this sends no token argument; what shareTask sends is decided inside
     * RetrofitManager.
     */
    public void loadTaskGold(Context context) {
        RetrofitManager.getInstance().shareTask(new BaseProgressObservable<TaskGoldBean>(context) {
            @Override
            public void onSuccess(TaskGoldBean bean) {
                listener.onTaskGoldLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "shareTask onDataError code=" + code + " s= " + s);
                listener.onTaskGoldError();
            }
        });
    }

    /**
     * Implementations must handle both pairs of methods, even when they use only one of the two
     * requests.
     */
    public interface FeedListListener {
        void onFeedListLoaded(NewFeedListBean bean);

        void onFeedListError();

        void onTaskGoldLoaded(TaskGoldBean bean);

        void onTaskGoldError();
    }
}
