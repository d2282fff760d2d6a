/*
 * Loads either the weekly or the total ranking list, chosen by the index i, and reports to
 * Callback through the method pair for that index. Each call builds a new Retrofit client with
 * Gson and RxJava2 support. The selected production request runs on the io scheduler, and its list
 * arrives on the Android main thread. Index 0 maps to the rank callbacks and any other index maps
 * to the top callbacks, so one Callback can serve both lists.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.bean.RankingListBean;
import com.renlevio.eggvideo.net.EggVideoApi;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RankingListPresenter extends BasePresenter {

    private Callback listener;
    /**
     * Set by the switch in loadRankingList and subscribed right after; it is shared across calls.
     */
    private Observable<List<RankingListBean>> rankObservable;

    public RankingListPresenter(Callback listener) {
        this.listener = listener;
    }

    /**
     * i must be 0 (weekly) or 1 (total). For any other value the switch assigns nothing, so
     * rankObservable keeps the value from an earlier call, and on the very first call it is still
     * null when subscribe is called on it.
     */
    public void loadRankingList(Context context, int i, String token) {
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://shop.file.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
        // Boolean.parseBoolean("false") is always false: the production endpoints are used
        switch (i) {
            case 0:
                if (Boolean.parseBoolean("false")) {
                    rankObservable = eggVideoApi.getTestWeeklyRanking(token);
                } else {
                    rankObservable = eggVideoApi.getWeeklyRanking(token);
                }
                break;
            case 1:
                if (Boolean.parseBoolean("false")) {
                    rankObservable = eggVideoApi.getTestTotalRanking(token);
                } else {
                    rankObservable = eggVideoApi.getTotalRanking(token);
                }
                break;
        }
        rankObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RankingListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // onNext and onError capture i from the call that created them, so overlapping
                    // weekly and total loads each report to their own callback pair.
                    @Override
                    public void onNext(List<RankingListBean> rankingListBeanList) {
                        handleResult(i, rankingListBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only 0 selects the rank pair, so i == 1 reports a failed total-ranking
                        // load through onTopFailure.
                        if (i == 0) {
                            listener.onRankFailure();
                        } else {
                            listener.onTopFailure();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * For example, i = 0 delivers the weekly list to onRankSuccess, and i = 1 delivers the total
     * list to onTopSuccess. The list is passed on as received, even when empty.
     */
    private void handleResult(int i, List<RankingListBean> rankingListBeanList) {
        if (i == 0) {
            listener.onRankSuccess(rankingListBeanList);
        } else {
            listener.onTopSuccess(rankingListBeanList);
        }
    }

    /**
     * Four methods, a success and a failure for each list; neither failure method carries an error
     * detail.
     */
    public interface Callback {

        void onRankSuccess(List<RankingListBean> rankingListBeanList);

        void onRankFailure();

        void onTopSuccess(List<RankingListBean> rankingListBeanList);

        void onTopFailure();
    }
}
