/*
 * Drives the splash countdown and fetches a feed configuration into shared preferences. countDown
 * sends the remaining seconds to the attached view once per second and signals a timeout after
 * zero. onDestroy cancels that countdown through the stored Disposable. getFeedConfig works
 * independently: it builds its own Retrofit client, requests the configuration on io threads and
 * saves four values from the response.
 */
package com.renlevio.eggvideo.splash.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.bean.FeedConfigBean;
import com.renlevio.eggvideo.net.EggVideoApi;
import com.renlevio.eggvideo.splash.contract.SplashContract;
import com.renlevio.eggvideo.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {
    private static final String TAG = "SplashPresenter";
    /**
     * Set in onSubscribe of the latest countdown, and only that subscription is cancelled by
     * onDestroy.
     */
    private Disposable mDisposable;
    private Context mContext;

    public SplashPresenter(Context context) {

        this.mContext = context;
    }

    @Override
    public void countDown(final int countDownTime) {


        // The interval emits 0, 1, 2 and so on, the first immediately, and map turns tick n into
        // countDownTime minus n. take keeps countDownTime plus one items, so a countdown of 3
        // shows 3, 2, 1, 0 and then completes. With 0 the view gets a single 0, then the timeout.
        Observable.interval(0l, 1l, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return countDownTime - aLong.intValue();
                    }
                })
                .take(countDownTime + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 更新剩余秒数
                        if (mView != null) {
                            mView.updaeView(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("done", "onError: 错误");
                    }

                    @Override
                    public void onComplete() {
                        // 倒计时结束
                        if (mView != null) {
                            mView.countDownTimeOut();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
    public void getFeedConfig(String name) {
        EggVideoApi requestApi = new Retrofit.Builder().baseUrl("http://config.example/app/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(EggVideoApi.class);
        // The parsed constant is false, so the production request is the one made.
        Observable<FeedConfigBean> call = Boolean.parseBoolean("false") ? requestApi.getShowStatusTest(name) : requestApi.getShowStatusProd(name);
        // Both subscribing and observing happen on io threads, so onNext writes the preferences
        // off the main thread and must not touch views.
        call.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<FeedConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FeedConfigBean value) {
                if (value != null) {
                    // Any exception while reading or storing the values is printed and swallowed,
                    // so some keys may be updated while later ones keep their old values.
                    try {
                        SpUtils.put(CBApp.getAppContext(), "feed_config", value.isFeedAd());
                        SpUtils.put(CBApp.getAppContext(), "adSdk_config", value.getAdFeedSdk());
                        SpUtils.put(CBApp.getAppContext(), "isFirstScreenAdShow",value.isFirstScreenAdShow());
                        SpUtils.put(CBApp.getAppContext(), "andfirstScreenAd", value.getAndfirstScreenAd());
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures are only logged, and the stored preferences keep their
                // earlier values.
                Log.e(TAG, "get feed config error =" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
