/*
 * Reduces the failure callback to the message alone: the status code is dropped, then the
 * subclass's onFailure(msg) runs.
 */
package com.renlevio.eggvideo.net;

import android.content.Context;

/**
 * BaseProgressObservable for callers that take only the failure message.
 */
public abstract class BaseObservable<T> extends BaseProgressObservable<T> {

    public BaseObservable(Context context) {
        super(context);
    }

    public abstract void onFailure(String msg);

    @Override
    public void onFailure(int statusCode, String msg) {
        onFailure(msg);
    }
}
