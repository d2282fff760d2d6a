/*
 * Shows a paged, pull-to-refresh feed of videos for one channel inside a state layout that
 * switches between a progress view, the list and an empty view. FeedListPresenter loads pages and
 * answers through onFeedListLoaded or onFeedListError, and the page and loadingMore fields, set by
 * refresh, load-more and reload, decide whether a result replaces or extends the adapter data.
 * Favor taps go through RewardPresenter, whose success callbacks change the row stored in
 * favorPosition, while EventBus events change the row stored in clickedPosition. A finished share
 * asks the feed presenter for task gold, which MainActivity shows when it is above zero.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.adapter.NewFeedListAdapter;
import com.renlevio.eggvideo.guesssong.presenter.FeedListPresenter;
import com.renlevio.eggvideo.guesssong.presenter.RewardPresenter;
import com.renlevio.eggvideo.guesssong.helper.ScreenUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.VideoSharePopup;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.EventBusUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频列表fragment
 */
public class VideoListFragment extends BaseFragments implements RewardPresenter.RewardListener,
        FeedListPresenter.FeedListListener, VideoSharePopup.VideoShareListener {
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private NewFeedListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private FeedListPresenter feedPresenter;
    private RewardPresenter favorPresenter;
    /**
     * Adapter position of the latest favor tap; the reward callbacks read it when they arrive, not
     * when the request was sent, so a newer tap moves where the result is applied.
     */
    private int favorPosition;
    private int channelId;
    /**
     * Set by a plain row click that is not a fast click; both EventBus favor handlers apply their
     * change to this row.
     */
    private int clickedPosition;
    private VideoSharePopup shareDialog;
    /**
     * Next page to request, starting at 1; refresh and reload reset it, load-more raises it.
     */
    private int page = 1;
    /**
     * Tells onFeedListLoaded to append the result (true) or replace the whole list (false).
     */
    private boolean loadingMore = false;

    /**
     * The channel is stored in arguments and copied to a field, so it is passed to every feed request.
     */
    public static VideoListFragment newInstance(int channel) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("channel", channel);
        fragment.setArguments(args);
        // Setting the field as well as the argument keeps channelId right before findViews reads
        // it back, while after the system recreates the fragment only the argument is restored.
        fragment.channelId = channel;
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    protected void findViews() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below can run
        // any time between the two.
        EventBusUtils.register(this);
        feedPresenter = new FeedListPresenter(this);
        favorPresenter = new RewardPresenter(this);
        stateLayout = (StateLayout) mRootView.findViewById(R.id.state_layout);
        // The empty view is shown for a null bean, null data and load errors alike, and it carries
        // the reload listener set below.
        stateLayout.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.network404_layout, null));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_show_successview, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_mitem_success);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smart_refresh_layout);
        stateLayout.setSuccessView(contentView);
        stateLayout.prepareSuccessView();
        // Progress stays visible until the first load answers with showSuccess or showEmpty.
        stateLayout.showProgress();
        // Falls back to the field value when there are no arguments or the key is missing.
        channelId = getArguments() != null ? getArguments().getInt("channel", channelId) : channelId;
        feedPresenter.loadFeedList(mContext, channelId, page);
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // Going back to page 1 with loadingMore false makes the answer replace the list.
                page = 1;
                loadingMore = false;
                feedPresenter.loadFeedList(mContext, channelId, page);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first replacing load fills it.
        adapter = new NewFeedListAdapter(null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.feed_item_decoraiton));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // With no change animation, notifyItemChanged after a favor update redraws the row without
        // a crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are ignored, so clickedPosition keeps the last accepted
                // click.
                if (!ClickUtil.isFastClick()) {
                    clickedPosition = position;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (!ClickUtil.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.ll_layout_favor_click:
                            favorPosition = position;
                            // A favored value of 0 sends a claim, 1 sends a removal, and any other
                            // value does nothing; the answer comes back through onRewardSuccess,
                            // onRemoveSuccess or onRewardError.
                            switch (((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getFavored()) {
                                case 0:
                                    favorPresenter.claimReward(mContext,
                                            ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getId());
                                    break;
                                case 1:
                                    favorPresenter.removeRecord(mContext,
                                            ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getId());
                                    break;

                                default:
                                    break;
                            }
                            break;
                        case R.id.iv_feed_share_button:
                            showShareDialog(position);
                            break;
                        case R.id.iv_feed_report:
                            showReportMenu();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                // Load-more is switched back on because onFeedListLoaded switches it off once a
                // page reports no next page.
                refreshLayout.setEnableLoadMore(true);
                feedPresenter.loadFeedList(mContext, channelId, page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page number is raised before the request, and loadingMore makes its result
                // append to the current rows.
                page += 1;
                loadingMore = true;
                feedPresenter.loadFeedList(mContext, channelId, page);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滚动超过一屏时通知主界面
                if (dy > 0) {
                    // Only downward scrolls are checked, and once the estimated offset reaches one
                    // screen height MainActivity is told true; a later replacing load tells it
                    // false again.
                    if (getScrollOffset() >= ScreenUtils.loadScreenHeight((Context) mContext)) {
                        ((MainActivity) mContext).setRefreshState(VideoListFragment.this, true);
                    }
                }
            }
        });
    }

    /**
     * Estimates the pixels scrolled by assuming every row is as tall as the first visible one:
     * first visible position 3, row height 400 and top -120 give 3 * 400 - (-120) = 1320.
     */
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        View view = linearLayoutManager.findViewByPosition(firstVisiblePosition);
        return (firstVisiblePosition * view.getHeight() - view.getTop());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onFeedListLoaded(NewFeedListBean bean) {
        if (bean != null) {
            // Without a next page, load-more is turned off, but the rows of this answer are still
            // shown below.
            if (bean.isHasNextPage() == false) {
                refreshLayout.setEnableLoadMore(false);
            }
            if (bean.getDatabody() != null) {
                // A replacing load ends the refresh, swaps in the new rows and clears
                // MainActivity's scrolled state; an appending load ends the load-more and adds the
                // rows at the end.
                if (loadingMore == false) {
                    refreshLayout.finishRefresh();
                    adapter.replaceData(bean.getDatabody());
                    ((MainActivity) mContext).setRefreshState(this, false);
                } else {
                    refreshLayout.finishLoadMore();
                    adapter.addData(bean.getDatabody());
                }
                stateLayout.showSuccess();
            } else {
                // A bean without data is treated like a failed load.
                stateLayout.showEmpty();
            }
        } else {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onFeedListError() {
        stateLayout.showEmpty();
    }

    @Override
    public void onTaskGoldLoaded(TaskGoldBean bean) {
        // Only a positive gold amount is shown; zero or less shows nothing.
        if (bean.getDatabody().getGold() > 0) {
            ((MainActivity) mContext).showLoading(bean.getDatabody().getGold(), true);
        }
    }

    @Override
    public void onTaskGoldError() {
        // After a gold error the list jumps to the top and an automatic refresh starts, which runs
        // the refresh listener and reloads page 1.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRewardSuccess() {
        ((NewFeedListBean.DatabodyBean) adapter.getItem(favorPosition)).setFavored(1);
        adapter.notifyItemChanged(favorPosition);
        ((NewFeedListBean.DatabodyBean) adapter.getItem(favorPosition)).setCountOfFavor(((NewFeedListBean.DatabodyBean)
                adapter.getItem(favorPosition)).getCountOfFavor() + 1);
    }

    @Override
    public void onRemoveSuccess() {
        ((NewFeedListBean.DatabodyBean) adapter.getItem(favorPosition)).setFavored(0);
        adapter.notifyItemChanged(favorPosition);
        ((NewFeedListBean.DatabodyBean) adapter.getItem(favorPosition)).setCountOfFavor(((NewFeedListBean.DatabodyBean)
                adapter.getItem(favorPosition)).getCountOfFavor() - 1);
    }

    @Override
    public void onRewardError() {
        // Shown for a failed claim or removal alike; the row is left unchanged.
        ToastUtil.showSingleToast(mContext, "网络出现故障,请稍后再试！");
    }

    /**
     * The popup is built once, from the first item shared, and setFeedInfo then loads the tapped
     * item on every call, so a reused popup always shows the current video; a finished share calls
     * onFeedShared.
     */
    public void showShareDialog(int position) {
        if (shareDialog == null) {
            shareDialog = new VideoSharePopup(mContext,
                    "http://h5.video.example/?",
                    UserInfoManager.getInstance().getUserInfo().getNickname(),
                    ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getId(),
                    ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getTitle(),
                    ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getCover());
            shareDialog.setOnShareDoneListener(this);
            shareDialog.hideExtraViews();
        }
        shareDialog.setFeedInfo(
                ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getId(),
                ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getTitle(),
                ((NewFeedListBean.DatabodyBean) adapter.getItem(position)).getCover());
        shareDialog.showPopupWindow();
    }


    @Override
    public void onFeedShared(String videoId) {
        // The task gold answer comes back through onTaskGoldLoaded or onTaskGoldError.
        feedPresenter.loadTaskGold(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshFavor(SlotHolder.TextFlag flag) {
        if (flag != null) {
            if (flag.flag) {
                ((NewFeedListBean.DatabodyBean) adapter.getItem(clickedPosition)).setFavored(1);
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshUnFavor(SlotHolder.TextFlag flag) {
        if (flag != null) {
            if (!flag.flag) {
                ((NewFeedListBean.DatabodyBean) adapter.getItem(clickedPosition)).setFavored(0);
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    public interface ListCallback {
        void onListAction();
    }

    private void showReportMenu() {
        // The action sheet style is applied to the host context before the sheet is built from it.
        mContext.setTheme(R.style.ActionSheetStyleiOS7);
        com.baoyz.actionsheet.ActionSheet.createBuilder(mContext, ((BaseActivity) mContext).getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("色情低俗", "政治敏感", "疑似自我伤害", "广告诈骗", "侮辱谩骂", "其他内容")
                .setCancelableOnTouchOutside(true)
                .setListener(new com.baoyz.actionsheet.ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(com.baoyz.actionsheet.ActionSheet actionSheet, boolean b) {

                    }

                    @Override
                    public void onOtherButtonClick(com.baoyz.actionsheet.ActionSheet actionSheet, int i) {
                        // Every report reason shows the same confirmation toast.
                        ToastUtil.showToast(CBApp.getInstance(), "已举报");
                    }
                })
                .show();
    }
}
