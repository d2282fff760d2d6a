/*
 * Fetches the category list and passes a non-null result to the listener given at construction.
 * loadCategories builds a BaseProgressObservable around the caller's Context and hands it to the
 * shared RetrofitManager. The observable's onSuccess and onFailure overrides forward to Callback,
 * and a null listener drops the result.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.CategoryListBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class CategoryListPresenter extends BasePresenter {

    private static final String TAG = "HomePresenter";

    private Callback listener;

    public CategoryListPresenter(Callback listener) {
        this.listener = listener;
    }

    /**
     * A null bean on success is only logged, so in that case the listener gets neither onSuccess
     * nor onFailure.
     */
    public void loadCategories(Context mContext) {
        BaseProgressObservable<CategoryListBean> callback = new BaseProgressObservable<CategoryListBean
                >(mContext) {
            @Override
            public void onSuccess(CategoryListBean categoryListBean) {
                if (categoryListBean == null) {
                    Log.e(TAG, "get categoryListBean is null");
                } else {
                    if (listener != null) {
                        listener.onSuccess(categoryListBean);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFailure();
                }

                Log.e(TAG, "get categoryListBean fail");
            }
        };


        RetrofitManager.getInstance().getCategoryList(callback);
    }


    /**
     * onFailure carries neither the code nor the message, and the log line does not include them
     * either.
     */
    public interface Callback {
        void onSuccess(CategoryListBean categoryListBean);
        void onFailure();
    }
}
