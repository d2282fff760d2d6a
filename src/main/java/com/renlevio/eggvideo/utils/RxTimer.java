/*
 * Runs a one-shot or repeating millisecond timer whose values reach a listener on the Android main
 * thread. Both schedule methods and cancel work on the single static disposable, so scheduling
 * from anywhere replaces the running timer and cancel stops whichever one is current.
 */
package com.renlevio.eggvideo.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RxTimer {


    /**
     * Shared by both schedule methods. Each new subscription cancels the previous timer before
     * replacing it, so only one timer runs at a time.
     */
    public static Disposable disposable;


    public static void scheduleOnce(long delayTime, final LongResultListener listener) {
        // timer emits one value, 0, after delayTime ms and then completes, so the listener is
        // called at most once.
        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        cancel();
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (listener != null) {
                            listener.onResult(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    public static void scheduleRepeating(long deffTime, final LongResultListener listener) {
        // interval first emits after deffTime ms and then every deffTime ms, counting from 0; e.g.
        // 1000 gives 0 at 1 s, 1 at 2 s, 2 at 3 s. It never completes on its own, so it runs until
        // cancel is called.
        Observable.interval(deffTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        cancel();
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (listener != null) {
                            listener.onResult(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });

    }

    /**
     * 取消计时器
     */
    public static void cancel() {
        // The null check covers cancel before any schedule call, and the isDisposed check makes
        // repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
