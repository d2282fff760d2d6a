/*
 * Shows a paged list of cash detail entries for the account. findViews builds a state layout whose
 * success view holds the list and a refresh control, shows progress and asks AccountPresenter2 for
 * page 1, which answers through onAccountLoaded or onLoadFailed. The fields page and loadingMore
 * are shared by the reload, refresh and load-more handlers and the callback. Load-more advances
 * the page and sets loadingMore so the callback appends rows. Reload and refresh go back to page 1
 * so the callback replaces the rows.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.adapter.MyAccountCashListAdapter;
import com.renlevio.eggvideo.guesssong.callback.AccountLoadListener;
import com.renlevio.eggvideo.guesssong.presenter.AccountPresenter2;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：现金明细
 */

public class CashListFragment extends BaseFragments implements AccountLoadListener {

    /**
     * Page number sent with each request; starts at 1, goes back to 1 on reload or refresh, and
     * goes up by one on each load-more.
     */
    private int page = 1;
    /**
     * Tells onAccountLoaded to append the response (true, set by load-more) or to replace the list
     * (false).
     */
    private boolean loadingMore = false;
    private AccountPresenter2 presenter;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The one list given to the adapter; the callback changes this same instance and passes it to
     * setItems again.
     */
    private List<AccountBean.DatabodyBean.GoldDetailBean> cashDetails = new ArrayList<>();
    private MyAccountCashListAdapter cashAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    protected void findViews() {
        presenter = new AccountPresenter2();
        // The presenter needs its listener attached before the first loadAccountInfo call, or it
        // has no one to report to.
        presenter.attachView(this);
        stateLayout = mRootView.findViewById(R.id.state_layout);
        // The network-error layout is used as this screen's empty view.
        stateLayout.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.network404_layout, null));
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_show_successview, null);
        recyclerView = inflate.findViewById(R.id.rv_mitem_success);
        refreshLayout = inflate.findViewById(R.id.smart_refresh_layout);
        stateLayout.setSuccessView(inflate);
        // The success view is set and prepared before showProgress; progress stays up until the
        // first callback switches to success or error.
        stateLayout.prepareSuccessView();
        stateLayout.showProgress();
        // The third argument, 2, is the same on every request this fragment makes.
        presenter.loadAccountInfo(mContext, page, 2);
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // A reload from the error state starts over: page 1, replace mode.
                page = 1;
                loadingMore = false;
                presenter.loadAccountInfo(mContext, page, 2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        cashAdapter = new MyAccountCashListAdapter();
        cashAdapter.setItems(cashDetails);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.account_item_decoraiton));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(cashAdapter);
        // A zero change duration removes the change animation, so rows are redrawn without a fade
        // when the list is refreshed.
        recyclerView.getItemAnimator().setChangeDuration(0);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page moves forward before the response arrives; with pages 1 and 2 shown,
                // the next load-more asks for page 3.
                page += 1;
                loadingMore = true;
                presenter.loadAccountInfo(mContext, page, 2);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh drops any paging progress and asks for page 1 in replace mode.
                page = 1;
                loadingMore = false;
                presenter.loadAccountInfo(mContext, page, 2);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAccountLoaded(AccountBean accountBean) {
        // A null bean is ignored, which leaves both the rows and the refresh and load-more
        // indicators as they are.
        if (accountBean != null) {
            if (loadingMore) {
                // In append mode a null or empty page adds nothing, so the rows already shown
                // stay.
                if (accountBean.getDatabody().getCashDetail() != null && accountBean.getDatabody().getCashDetail().size() > 0) {
                    cashDetails.addAll(accountBean.getDatabody().getCashDetail());
                }
            } else {
                // In replace mode the old rows are cleared first; a null cash list then leaves the
                // list empty.
                cashDetails.clear();
                if (accountBean.getDatabody().getCashDetail() != null) {
                    cashDetails.addAll(accountBean.getDatabody().getCashDetail());
                }
            }
            // The success state is shown even when the list has no rows.
            cashAdapter.setItems(cashDetails);
            stateLayout.showSuccess();
            // Both finish calls run on every response, stopping whichever indicator started the
            // request.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadFailed() {
        // The error state offers a reload, and its listener restarts from page 1.
        stateLayout.showError();
    }
}
