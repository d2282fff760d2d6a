/*
 * Fetches an UpdateAppVersionBean from a fixed static host and gives it to an
 * UpdateVersionCallback. checkUpdate builds its own Retrofit client with Gson and RxJava 2
 * adapters, runs the request on the IO scheduler and reports on the main thread. This presenter
 * only fetches; comparing versions is up to the callback.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;
import com.renlevio.eggvideo.net.EggVideoApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the Android update file (version/androidupdate.json). t only makes the URL unique.
 */
public class UpdateVersionPresenter {

    private UpdateVersionCallback callback;

    public UpdateVersionPresenter(UpdateVersionCallback callback) {
        this.callback = callback;
    }

    public void checkUpdate(String t) {
        // Retrofit requires the trailing slash on the base URL; the relative paths in EggVideoApi
        // resolve under this host, not the one the other JSON presenters use.
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://staticconfig.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
        eggVideoApi.getAndroidUpdate(t).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateAppVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateAppVersionBean bean) {
                        // This runs on the main thread, and the bean is not compared with the
                        // installed version here.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including a parse failure, maps to onFailure with no cause
                        // attached.
                        callback.onFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface UpdateVersionCallback {
        void onSuccess(UpdateAppVersionBean bean);

        void onFailure();
    }
}
