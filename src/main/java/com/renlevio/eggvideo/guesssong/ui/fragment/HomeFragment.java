/*
 * Builds the home screen's tabbed video browser. initData asks a CategoryListPresenter for the
 * category list, and the presenter reports back through onSuccess or onFailure. On success, one
 * VideoListFragment is created per category and shown in a ViewPager whose tabs come from the same
 * list. On failure, or when there is no network, an empty view appears, and tapping it retries the
 * load.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.CategoryListBean;
import com.renlevio.eggvideo.guesssong.adapter.CategoryPagerAdapter;
import com.renlevio.eggvideo.guesssong.presenter.CategoryListPresenter;
import com.renlevio.eggvideo.guesssong.ui.view.ColorTrackTabLayout;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragments implements CategoryListPresenter.Callback {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    ColorTrackTabLayout mTabLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;

    CategoryPagerAdapter pagerAdapter;
    List<BaseFragments> fragments;
    private CategoryListPresenter presenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        // The presenter keeps this fragment as its callback. Without a network the first load is
        // skipped and the empty view is shown at once. The retry listener is attached in either
        // case.
        presenter = new CategoryListPresenter(this);
        if (NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
            presenter.loadCategories(mContext);
        } else {
            ToastUtil.showNetworkBrokenToast();
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadCategories(mContext);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public BaseFragments getCurrentFragment() {
        // pagerAdapter is assigned only in onSuccess, so this works only after the categories have
        // loaded.
        return pagerAdapter.getCurrentFragment();
    }

    @Override
    public void onSuccess(CategoryListBean videoBean) {
        // The isAdded guard skips the UI work when the result arrives after the fragment has left
        // its activity, because getChildFragmentManager and mContext need an attached fragment.
        if (isAdded()) {
            mEmptyView.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            for (int i = 0; i < videoBean.getDatabody().getCategoryList().size(); i++) {
                VideoListFragment videoListFragment = VideoListFragment.newInstance(videoBean.getDatabody().getCategoryList().get(i).getId());
                fragments.add(videoListFragment);
            }
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), fragments, videoBean.getDatabody().getCategoryList());
            mViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the category count. With 6 categories, all 6 pages stay
            // created and none is rebuilt when the user switches tabs.
            mViewPager.setOffscreenPageLimit(videoBean.getDatabody().getCategoryList().size());
            int padding = DensityUtils.dp2px(mContext, 10.0F);
            mTabLayout.setTabPaddingLeftAndRight(padding, padding);
            mTabLayout.setupWithViewPager(mViewPager);
            // Posted so that it runs after layout. By then the tab strip's first child has a
            // measured width, and that width becomes its minimum.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup tab = (ViewGroup) mTabLayout.getChildAt(0);
                    tab.setMinimumWidth(tab.getMeasuredWidth());
                }
            });
        }
    }

    @Override
    public void onFailure() {
        // Only shows the empty view; the click listener set in initData retries the load.
        mEmptyView.setVisibility(View.VISIBLE);
    }
}
