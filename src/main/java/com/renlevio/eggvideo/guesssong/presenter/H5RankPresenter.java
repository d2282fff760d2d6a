/*
 * Loads the history ranking for the H5 game and reports it through Callback. Every loadRankList
 * call creates its own Retrofit client with a Gson converter and an RxJava2 call adapter, then
 * selects the production history-ranking request. Work runs on the io scheduler and results are
 * delivered on the Android main thread. The response goes to onSuccess as received via
 * handleResult, and any error goes to onFailure with its cause dropped.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.H5GameRankListBean;
import com.renlevio.eggvideo.net.EggVideoApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class H5RankPresenter extends BasePresenter {

    private Callback listener;
    /**
     * Overwritten on each load; it is read only right after assignment in the same call.
     */
    private Observable<H5GameRankListBean> rankObservable;

    public H5RankPresenter(Callback listener) {
        this.listener = listener;
    }

    public void loadRankList(String token) {
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://shop.file.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);

        // always false: the production endpoint is used
        if (Boolean.parseBoolean("false")) {
            rankObservable = eggVideoApi.getChallengeHistoryRankingTest(token);
        } else {
            rankObservable = eggVideoApi.getChallengeHistoryRankingProd(token);
        }

        rankObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<H5GameRankListBean>() {
                    // The Disposable is discarded, so a request already started cannot be
                    // cancelled from this presenter.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(H5GameRankListBean h5GameRankListBean) {
                        handleResult(h5GameRankListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the bean through unchanged, even if the body is empty. The listener must be non-null.
     */
    private void handleResult(H5GameRankListBean h5GameRankListBean) {
        listener.onSuccess(h5GameRankListBean);
    }

    public interface Callback {

        void onSuccess(H5GameRankListBean h5GameRankListBean);

        void onFailure();
    }
}
