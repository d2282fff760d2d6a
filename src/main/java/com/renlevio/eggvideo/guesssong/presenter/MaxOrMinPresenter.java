/*
 * Fetches the online data for the given token and reports it through Callback. Unlike the other
 * rank presenters, it does not extend BasePresenter, though it follows the same steps. Each call
 * builds a new Retrofit client with Gson and RxJava2 support, selects the production onlines
 * request, runs it on the io scheduler and delivers the result on the Android main thread.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.bean.MaxOrMinBean;
import com.renlevio.eggvideo.net.EggVideoApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaxOrMinPresenter {

    private Callback listener;
    /**
     * Holds the observable of the latest request; each loadMaxOrMin call replaces it before
     * subscribing.
     */
    private Observable<MaxOrMinBean> rankObservable;

    public MaxOrMinPresenter(Callback listener) {
        this.listener = listener;
    }

    public void loadMaxOrMin(String token) {
        EggVideoApi eggVideoApi = new Retrofit.Builder()
                .baseUrl("https://shop.file.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
        // always false: the production endpoint is used
        if (Boolean.parseBoolean("false")) {
            rankObservable = eggVideoApi.getOnlinesTest(token);
        } else {
            rankObservable = eggVideoApi.getOnlinesProd(token);
        }

        rankObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaxOrMinBean>() {
                    // The Disposable is ignored, so a request cannot be cancelled once
                    // loadMaxOrMin has started it.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MaxOrMinBean maxOrMinBean) {
                        handleResult(maxOrMinBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whether from the network or from conversion, reaches the
                        // listener only as onFailure. Both callbacks call the listener unchecked,
                        // so it must be non-null.
                        listener.onFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleResult(MaxOrMinBean maxOrMinBean) {
        listener.onSuccess(maxOrMinBean);
    }


    public interface Callback {
        void onSuccess(MaxOrMinBean maxOrMinBean);

        void onFailure();
    }
}
