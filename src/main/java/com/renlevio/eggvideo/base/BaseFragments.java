/*
 * Supplies a fragment base that inflates its root view once and returns that same view on every
 * later onCreateView. On each onViewCreated it binds ButterKnife to the view and calls findViews,
 * initData and initListener in that order. mContext is taken from the host activity in onCreate,
 * so it is set before any of those hooks run.
 */
package com.renlevio.eggvideo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * - BaseFragments
 */
public abstract class BaseFragments extends Fragment {
    protected Context mContext;
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only while mRootView is null; later calls return the cached view.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }
        return mRootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        findViews();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化控件
     */
    protected abstract void findViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

}
