/*
 * Groups the requests a vertical video feed screen makes: loading the feed, the watch time and
 * watch results, and the share-task gold, plus reporting per-video actions. Every call builds a
 * BaseProgressObservable on the given Context. The four loads forward their beans to one
 * VideoListListener, while the two report calls answer no one. The calls that carry a token take
 * it from UserUtils.getMD5Token.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.FeedV2Bean;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

/**
 * Requests for the vertical video feed. Failures are only logged; the listener hears successes.
 */
public class VideoListPresenter extends BasePresenter {
    private static final String TAG = "VideoListPresenter";

    private VideoListListener listener;

    public VideoListPresenter(VideoListListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no page or token argument; whether the result adds to or replaces the shown list is
     * for the listener to decide.
     */
    public void loadVideoList(Context context) {
        RetrofitManager.getInstance().getFeedListV2(new BaseProgressObservable<FeedV2Bean>(context) {
            @Override
            public void onSuccess(FeedV2Bean bean) {
                listener.onVideoListLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getFeedListV2 onDataError code=" + code + " s= " + s);
            }
        });
    }

    /**
     * The SeeVideoTimeBean goes straight to onSeeVideoTimeLoaded. On failure the listener hears
     * nothing, so a screen waiting for it gets no signal.
     */
    public void loadSeeVideoTime(Context context) {
        RetrofitManager.getInstance().getSeeVideoTime(new BaseProgressObservable<SeeVideoTimeBean>(context) {
            @Override
            public void onSuccess(SeeVideoTimeBean bean) {
                listener.onSeeVideoTimeLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getSeeVideoTime onDataError code=" + code + " s= " + s);
            }
        });
    }

    /**
     * Calls seeVideo and passes the SeeVideoBean on; like the other loads, it sends no token
     * argument from here.
     */
    public void loadSeeVideo(Context context) {
        RetrofitManager.getInstance().seeVideo(new BaseProgressObservable<SeeVideoBean>(context) {
            @Override
            public void onSuccess(SeeVideoBean bean) {
                listener.onSeeVideoLoaded(bean);
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "seeVideo onDataError code=" + code + " s= " + s);
            }
        });
    }

    /**
     * This is the same shareTask request as FeedListPresenter.loadTaskGold, but a failure here
     * reaches no listener.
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
            }
        });
    }

    /**
     * type: 1 favour, 2 share, 3 watched.
     */
    public void reportVideoWatch(Context context, String id, int type) {
        // Fire and forget: success is ignored and a failure is only logged, so a lost report is
        // not retried.
        RetrofitManager.getInstance().addVideoNum(new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "addVideoNum onDataError code=" + code + " s= " + s);
            }
        }, UserUtils.getMD5Token(context), id, type);
    }

    /**
     * Sent when a page is left no longer favoured, so it takes the favour back.
     */
    public void reportVideoShare(Context context, String id) {
        // Reuses unfavorFeed with the feed id, the same request that RewardPresenter.removeRecord
        // sends.
        RetrofitManager.getInstance().unfavorFeed(new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "unfavorFeed onDataError code=" + code + " s= " + s);
            }
        }, UserUtils.getMD5Token(context), id);
    }

    /**
     * There are no error methods, which matches the presenter calling the listener only on
     * success.
     */
    public interface VideoListListener {
        void onVideoListLoaded(FeedV2Bean bean);

        void onSeeVideoLoaded(SeeVideoBean bean);

        void onTaskGoldLoaded(TaskGoldBean bean);

        void onSeeVideoTimeLoaded(SeeVideoTimeBean bean);
    }
}
