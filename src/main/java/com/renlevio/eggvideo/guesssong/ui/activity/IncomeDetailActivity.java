/*
 * Pages through gold income records. A refresh resets page to 1 and a load more advances it, and
 * both ask GuessSongAccountPresenter.loadAccount, which answers through this activity as
 * AccountResultListener. onAccountLoaded clears the list for page 1 and appends otherwise, then
 * sets the adapter's items and turns load more on or off from hasNextPage. onFinish rolls the page
 * back and stops both spinners.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.guesssong.adapter.MyAccountGoldCoinListAdapter;
import com.renlevio.eggvideo.guesssong.callback.AccountResultListener;
import com.renlevio.eggvideo.guesssong.presenter.GuessSongAccountPresenter;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细：the gold income records, page by page, with pull to refresh and load more.
 */
public class IncomeDetailActivity extends BaseActivity<AccountResultListener, GuessSongAccountPresenter>
        implements AccountResultListener {
    /**
     * One list is owned here across all pages and handed to the adapter each time; page 1 results
     * replace it and later pages append to it.
     */
    private final List<AccountBean.DatabodyBean.GoldDetailBean> goldDetails = new ArrayList<>();
    private MyAccountGoldCoinListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the last request sent, starting at 1. It moves before each request, and onFinish
     * undoes the move.
     */
    private int page = 1;

    @Override
    protected GuessSongAccountPresenter createPresenter() {
        return new GuessSongAccountPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initView() {
        backBtn(findViewById(R.id.tv_income_back));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_income_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAccountGoldCoinListAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_income_detail);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Reset before loading, so onAccountLoaded sees page 1 and clears the old records.
                page = 1;
                mPresenter.loadAccount(mContext, page, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Advanced before the request. If it fails, onFinish steps it back: for example,
                // page 3 fails, page returns to 2, and the next load more asks for 3 again.
                page += 1;
                mPresenter.loadAccount(mContext, page, 1);
            }
        });
    }

    @Override
    public void initData() {
        // The third argument is the record type, 1 = gold, as GoldCoinListFragment asks for it.
        mPresenter.loadAccount(mContext, page, 1);
    }

    @Override
    public void onAccountLoaded(AccountBean accountBean) {
        if (page == 1) {
            goldDetails.clear();
        }
        // A null list adds nothing but still updates the adapter and the flags, so an empty last
        // page can still turn off load more.
        if (accountBean.getDatabody().getGoldDetail() != null) {
            goldDetails.addAll(accountBean.getDatabody().getGoldDetail());
        }
        adapter.setItems(goldDetails);
        // Load more stays enabled only while the server reports another page.
        refreshLayout.setEnableLoadMore(accountBean.getDatabody().isHasNextPage());
        // Both finish calls are made because this one handler serves refresh and load more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onFinish() {
        // The page never goes below 1, so a failed refresh at page 1 keeps page 1.
        if (page > 1) {
            page -= 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.showNetworkBrokenToast();
    }
}
