/*
 * Loads the related dubbing-show feeds, and the detail of a single feed, for a given feed id
 * through RetrofitManager. Each result or failure is forwarded to the FeedView. The two loads
 * share no state and can be called in any order.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.guesssong.bean.FeedDetailBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class FeedPresenter extends BasePresenter {
    private FeedView view;

    public FeedPresenter(FeedView view) {
        this.view = view;
    }

    /**
     * 加载相关配音秀列表
     */
    public void loadFeedList(Context context,String feedId){
        // The result is passed on without a null check. A failure drops its code and message and
        // only calls onListError.
        RetrofitManager.getInstance().getRelatedFeeds(new BaseProgressObservable<NewFeedListBean>(context) {
            @Override
            public void onSuccess(NewFeedListBean s) throws IOException {
                view.onFeedList(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onListError();
            }
        },feedId);
    }

    /**
     * 加载配音秀详情
     */
    public void loadFeedDetail(Context context,String feedId){
        // Follows the same pattern as the list load, but with its own onDetailError so the view
        // can tell which request failed.
        RetrofitManager.getInstance().getFeedDetail(new BaseProgressObservable<FeedDetailBean>(context) {
            @Override
            public void onSuccess(FeedDetailBean s) throws IOException {
                view.onFeedDetail(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onDetailError();
            }
        },feedId);
    }

    public interface FeedView{
        void onFeedList(NewFeedListBean bean);
        void onFeedDetail(FeedDetailBean feedDetailBean);
        void onListError();
        void onDetailError();
    }
}
