/*
 * Shows one ranking list, chosen by rankType. The host must set rankType before findViews runs,
 * because the request starts there. RankingListPresenter reports back through the Callback
 * methods. Either success path hands the list to RankingAdapter and, on the first non-empty
 * result, shows the list and closes the progress dialog. Either failure path closes the dialog and
 * shows a network toast.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.guesssong.adapter.RankingAdapter;
import com.renlevio.eggvideo.guesssong.bean.RankingListBean;
import com.renlevio.eggvideo.guesssong.presenter.RankingListPresenter;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.renlevio.eggvideo.widget.DialogHelper;

import java.util.List;

/**
 * 排行榜
 */
public class PeopleRankFragment extends BaseFragments implements RankingListPresenter.Callback {
    private RecyclerView recyclerView;
    private RankingAdapter adapter;
    private RankingListPresenter presenter;
    private Gson gson = new Gson();
    private int rankType;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_people_rank_list, container, false);
    }

    @Override
    protected void findViews() {
        recyclerView = mRootView.findViewById(R.id.rv_ranking_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        presenter = new RankingListPresenter(this);
        adapter = new RankingAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        DialogHelper.showProgressDialog(mContext, "", true);
        recyclerView.setVisibility(View.GONE);
        // Types 0 and 1 send the same request, passing the type through along with the current
        // time in milliseconds as text. Any other value sends no request.
        switch (rankType) {
            case 0:
                presenter.loadRankingList(mContext, rankType, String.valueOf(System.currentTimeMillis()));
                break;
            case 1:
                presenter.loadRankingList(mContext, rankType, String.valueOf(System.currentTimeMillis()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRankSuccess(List<RankingListBean> data) {
        adapter.setRankings(data);
        // The list stays hidden and the dialog stays open while results come back empty. The
        // visibility check means the reveal and the dismissal happen only once, even when the
        // callbacks repeat.
        if (data != null && data.size() > 0 && recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            DialogHelper.dismissProgressDialog();
        }

    }

    @Override
    public void onTopSuccess(List<RankingListBean> data) {
        adapter.setRankings(data);
        if (data != null && data.size() > 0 && recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            DialogHelper.dismissProgressDialog();
        }
    }

    @Override
    public void onRankFailure() {
        // Failure paths close the dialog whether or not the list is visible.
        DialogHelper.dismissProgressDialog();
        ToastUtil.showNetworkBrokenToast();
    }

    @Override
    public void onTopFailure() {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showNetworkBrokenToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
