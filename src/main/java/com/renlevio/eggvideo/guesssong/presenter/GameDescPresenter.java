/*
 * Fetches a GameDescBean from a fixed JSON endpoint and passes it to a GameDescListener.
 * loadGameDesc builds a fresh Retrofit client with Gson and RxJava 2 adapters, subscribes on the
 * IO scheduler and reports on the main thread.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.guesssong.bean.GameDescBean;
import com.renlevio.eggvideo.net.EggVideoApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the H5 game description from its static JSON file.
 */
public class GameDescPresenter {

    private GameDescListener listener;

    public GameDescPresenter(GameDescListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no argument, so the same URL is fetched on every call. Repeated calls start
     * independent requests, and each one reports to the listener on its own.
     */
    public void loadGameDesc() {
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://shop.file.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
        eggVideoApi.getH5GameDesc().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameDescBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GameDescBean gameDescBean) {
                        // This runs on the main thread because of observeOn, so the listener can
                        // update views.
                        listener.onGameDescLoaded(gameDescBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every kind of error ends here and the Throwable is dropped;
                        // onGameDescLoaded is not called for that request.
                        listener.onGameDescError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface GameDescListener {
        void onGameDescLoaded(GameDescBean bean);

        void onGameDescError();
    }
}
