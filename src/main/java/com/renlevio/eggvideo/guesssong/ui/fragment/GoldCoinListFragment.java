/*
 * Shows a paged list of gold coin detail entries and switches between progress, list, empty and
 * error states. findViews sets up the state layout, list and refresh control, then asks
 * GuessSongAccountPresenter for page 1. The presenter reports through onAccountLoaded, or through
 * onFinish, which shows the error state. The fields page and loadingMore are shared by the reload,
 * refresh and load-more handlers and the callback. Load-more advances the page and appends rows;
 * reload and refresh return to page 1 and replace the rows. An empty result after a replace shows
 * the empty view.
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
import com.renlevio.eggvideo.guesssong.adapter.MyAccountGoldCoinListAdapter;
import com.renlevio.eggvideo.guesssong.callback.AccountResultListener;
import com.renlevio.eggvideo.guesssong.presenter.GuessSongAccountPresenter;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：金币明细菜单界面
 */

public class GoldCoinListFragment extends BaseFragments implements AccountResultListener {

    /**
     * Page number sent with each request; starts at 1, goes back to 1 on reload or refresh, and
     * goes up by one on each load-more.
     */
    private int page = 1;
    /**
     * True only while a load-more request is pending; it makes the callback append instead of
     * replacing.
     */
    private boolean loadingMore = false;
    private StateLayout stateLayout;
    private GuessSongAccountPresenter presenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows gathered over all pages loaded so far; this instance is passed to the adapter on every
     * response.
     */
    private List<AccountBean.DatabodyBean.GoldDetailBean> goldDetails = new ArrayList<>();
    private MyAccountGoldCoinListAdapter goldAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    protected void findViews() {
        presenter = new GuessSongAccountPresenter();
        // Attaching first lets the presenter call back into this fragment for the request made a
        // few lines below.
        presenter.attachView(this);
        stateLayout = mRootView.findViewById(R.id.state_layout);
        // The network-error layout is the view that showEmpty displays when no rows are loaded.
        stateLayout.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.network404_layout, null));
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_show_successview, null);
        recyclerView = inflate.findViewById(R.id.rv_mitem_success);
        refreshLayout = inflate.findViewById(R.id.smart_refresh_layout);
        stateLayout.setSuccessView(inflate);
        // The success view must be set and prepared before the progress state is shown.
        stateLayout.prepareSuccessView();
        stateLayout.showProgress();
        // The first page is requested while the progress state is showing.
        presenter.loadAccount(mContext, page, 1);
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // A reload from the error state starts over at page 1 in replace mode.
                page = 1;
                loadingMore = false;
                presenter.loadAccount(mContext, page, 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no items; it gets the list only when onAccountLoaded calls
        // setItems.
        goldAdapter = new MyAccountGoldCoinListAdapter();
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.account_item_decoraiton));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(goldAdapter);
        // A zero change duration turns off the change animation on rows.
        recyclerView.getItemAnimator().setChangeDuration(0);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1 and replace mode before asking again.
                page = 1;
                loadingMore = false;
                presenter.loadAccount(mContext, page, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page moves forward before the request; after pages 1 and 2, the next pull
                // asks for page 3.
                page += 1;
                loadingMore = true;
                presenter.loadAccount(mContext, page, 1);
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
        // A null bean is ignored, so the rows, the state and the indicators stay unchanged.
        if (accountBean != null) {
            if (loadingMore) {
                // When appending, a null or empty page adds no rows.
                if (accountBean.getDatabody().getGoldDetail() != null && accountBean.getDatabody().getGoldDetail().size() > 0) {
                    goldDetails.addAll(accountBean.getDatabody().getGoldDetail());
                }
            } else {
                // When replacing, old rows are dropped first; a null gold list leaves zero rows,
                // which leads to the empty view below.
                goldDetails.clear();
                if (accountBean.getDatabody().getGoldDetail() != null) {
                    goldDetails.addAll(accountBean.getDatabody().getGoldDetail());
                }
            }
            // An empty result clears the adapter and shows the empty view.
            goldAdapter.setItems(goldDetails);
            // The check is on all gathered rows, so a load-more page that returns nothing still
            // shows success when earlier pages had rows.
            if (goldDetails != null && goldDetails.size() > 0) {
                stateLayout.showSuccess();
            } else {
                stateLayout.showEmpty();
            }
            // Both indicators are stopped after every non-null response, whichever one started the
            // request.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onFinish() {
        // The error state's reload listener starts again from page 1.
        stateLayout.showError();
    }
}
