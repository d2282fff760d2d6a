/*
 * Fetches a map of string keys to string values from a fixed JSON endpoint and hands it to a
 * ConfigListener. Each loadConfigMap call builds its own Retrofit client with Gson and RxJava 2
 * adapters, runs the request on the IO scheduler and delivers either onConfigLoaded or
 * onConfigError on the main thread.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.net.EggVideoApi;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the weekly ranking numbers (user id to rank) from the static JSON file. t only makes the
 * URL unique.
 */
public class ConfigPresenter {

    private ConfigListener listener;

    public ConfigPresenter(ConfigListener listener) {
        this.listener = listener;
    }

    /**
     * t is passed straight to getWeeklyRankingNumber, and the client is rebuilt on every call,
     * with Gson parsing the body into the HashMap the listener receives.
     */
    public void loadConfigMap(String t) {
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://shop.file.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
        eggVideoApi.getWeeklyRankingNumber(t).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> map) {
                        // The single response body arrives as one onNext; onComplete follows and
                        // does nothing.
                        listener.onConfigLoaded(map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors alike reach this one callback, and the
                        // Throwable is dropped.
                        listener.onConfigError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ConfigListener {
        void onConfigLoaded(HashMap<String, String> map);

        void onConfigError();
    }
}
