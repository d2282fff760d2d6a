/*
 * Shows a screen for followed users, with a back button, that always ends up showing its empty
 * state. initView builds a success view, which holds a refresh layout with pull-to-refresh turned
 * off, and an empty view. It hands both to the StateLayout and finishes by showing the empty view.
 * initData loads nothing.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 关注useractivity
 *
 */
public class FollowUserListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;


    /**
     * Taken from the inflated success view rather than bound, because that view is not part of the
     * activity's own layout.
     */
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_follow_user_list;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

        // The back button is given this activity as its listener directly, in addition to being
        // bound to ivBack.
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Both layouts are inflated with no parent, so their root views get no layout params from
        // a container at this point.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_success_user_works, null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_follow_list, null);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setEnableRefresh(false);
        stateLayout.setEmptyView(emptyView);
        stateLayout.setSuccessView(view);
        // showSuccess is followed at once by showEmpty, so the empty view is what stays displayed.
        stateLayout.showSuccess();
        stateLayout.showEmpty();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the back button is handled; clicks from other ids are ignored.
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
