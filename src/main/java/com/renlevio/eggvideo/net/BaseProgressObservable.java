/*
 * Turns the RxJava Observer callbacks into two: one for success and one for failure. For the usual
 * reply of one item and then completion, success is reported once: onNext sets a flag, so the
 * later onComplete does not report a second time. Subclasses implement onSuccess and onFailure,
 * and may override onStart to keep the Disposable for cancelling the request.
 */
package com.renlevio.eggvideo.net;

import android.content.Context;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one RetrofitManager call: the payload goes to onSuccess, a success without payload to
 * onSuccess(null), a non-zero server status to onFailure with that status and msg, and a network
 * or parse error to onFailure(-1, message). It shows no progress UI; the context and the int some
 * callers pass are not read.
 */
public abstract class BaseProgressObservable<T> implements Observer<T> {
    /**
     * Set by the first onNext and never reset, so one instance serves one request; after a payload
     * has arrived, onComplete adds nothing.
     */
    private boolean received;

    public BaseProgressObservable(Context context) {
    }

    public BaseProgressObservable(Context context, int type) {
    }

    public abstract void onSuccess(T t) throws IOException;

    public abstract void onFailure(int statusCode, String msg);

    /**
     * Called with the request's Disposable before it starts.
     */
    public void onStart(Disposable d) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        received = true;
        deliver(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RetrofitManager.ApiException) {
            onFailure(((RetrofitManager.ApiException) e).getStatus(), e.getMessage());
        } else {
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (!received) {
            deliver(null);
        }
    }

    private void deliver(T t) {
        try {
            onSuccess(t);
        } catch (IOException e) {
            // An IOException thrown by onSuccess becomes a failure with status -1 and does not
            // escape into RxJava.
            onFailure(-1, e.getMessage());
        }
    }
}
