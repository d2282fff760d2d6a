/*
 * Sets up a StateLayout whose success view holds a refresh layout and a likes list, then shows
 * only the empty view. No data is loaded and the reload listener does nothing, so the screen stays
 * in the empty state.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;

public class UserLikesFragment extends BaseFragments {
    private StateLayout stateLayout;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private RecyclerView likesList;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_likes, container, false);
    }

    @Override
    protected void findViews() {
        stateLayout = (StateLayout) mRootView.findViewById(R.id.state_layout);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_user_likes, null);
        stateLayout.setEmptyView(emptyView);
        View successView = LayoutInflater.from(mContext).inflate(R.layout.layout_success_user_likes, null);
        refreshLayout = successView.findViewById(R.id.smart_refresh_layout);
        likesList = successView.findViewById(R.id.rv_user_likes);
        stateLayout.setSuccessView(successView);
        // The success view must be set before prepareSuccessView is called, the same order the
        // comment sheet uses.
        stateLayout.prepareSuccessView();
        stateLayout.showEmpty();
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
