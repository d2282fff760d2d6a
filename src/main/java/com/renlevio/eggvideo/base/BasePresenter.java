/*
 * Stores the view between attachView and detachView; mView is null otherwise.
 */
package com.renlevio.eggvideo.base;

/**
 * BasePresenter<T>
 */
public abstract class BasePresenter<T> {
    public T mView;

    public void attachView(T view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
