/*
 * Runs the task screen: avatar, gold, cash and watch-time totals, a strip of sign-in days, the
 * daily task list, and a treasure box with a countdown. TaskPresenter fetches the data and calls
 * back through the TaskView methods, each of which updates views and mostly reloads task info.
 * checkSignState runs when the fragment is shown again. It asks for a sign-in when the stored
 * preference value differs from today's date plus the user id, and onTaskSign stores that value.
 * needRefresh is set before leaving for the account screen, or when the task adapter removes
 * position 2, and onResume clears it after reloading. Opening the box shows a reward dialog whose
 * share action reports back to the presenter.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.bean.OpenBoxBean;
import com.renlevio.eggvideo.bean.TaskInfoBean;
import com.renlevio.eggvideo.bean.TaskSignBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.adapter.DailyTaskAdapter;
import com.renlevio.eggvideo.guesssong.adapter.GoldDaysAdapter;
import com.renlevio.eggvideo.guesssong.presenter.TaskPresenter;
import com.renlevio.eggvideo.guesssong.callback.TaskHost;
import com.renlevio.eggvideo.guesssong.ui.activity.MyAccountActivity;
import com.renlevio.eggvideo.guesssong.ui.view.CustomLinearLayoutManager;
import com.renlevio.eggvideo.guesssong.ui.view.DialogHelper;
import com.renlevio.eggvideo.guesssong.ui.view.RewardDialog;
import com.renlevio.eggvideo.guide.GuideVideoActivity;
import com.renlevio.eggvideo.utils.AccountUtils;
import com.renlevio.eggvideo.utils.ActivityStack;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskFragment extends BaseFragments implements View.OnClickListener, TaskPresenter.TaskView {

    private DailyTaskAdapter dailyAdapter;
    private GoldDaysAdapter goldAdapter;

    /**
     * Preference key for the date-plus-user-id string saved after the last sign-in response.
     */
    private static final String SIGN_DATE_KEY = "sign_date";
    /**
     * Marks that the next onResume should reload task info and daily tasks; onResume sets it back
     * to false.
     */
    private boolean needRefresh;

    /**
     * These views are assigned by TaskFragment_ViewBinding and are null after it unbinds.
     */
    @BindView(R.id.user_head_image)
    CircleImageView mAvatarView;
    @BindView(R.id.daily_recycle_view)
    RecyclerView mDailyRecyclerView;
    @BindView(R.id.gold_recycler_view)
    RecyclerView mGoldRecyclerView;
    @BindView(R.id.tv_my_gold)
    TextView mMyGoldView;
    @BindView(R.id.tv_my_money)
    TextView mMyMoneyView;
    @BindView(R.id.tv_my_video_time)
    TextView mVideoTiemView;
    @BindView(R.id.task_title)
    LinearLayout taskTitle;
    @BindView(R.id.open_treasure_box)
    TextView mOpenBoxView;
    @BindView(R.id.countdown_layout)
    View mCountdownLayout;
    @BindView(R.id.cv_countdownView)
    CountdownView mCountdownView;
    @BindView(R.id.tomorrow_gold)
    TextView mTomorrowGoldView;
    private TaskPresenter presenter;
    private RewardDialog rewardDialog;
    /**
     * Cash value from the latest task info, in units shown divided by 100; the reward dialog reads
     * it too.
     */
    private double cashAmount;

    public TaskFragment() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_task_layout, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-runs the sign check and reloads the data.
        if (!hidden) {
            checkSignState();
        }
    }

    @Override
    protected void findViews() {
        // A null avatar URL falls back to the bundled no-head image.
        if (UserInfoManager.getInstance().getUserInfo().getAvatarUrl() != null) {
            Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).dontAnimate().into(mAvatarView);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_have_no_head).dontAnimate().into(mAvatarView);
        }
        CustomLinearLayoutManager gridLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // The sign-in day strip is horizontal with scrolling switched off through the custom
        // layout manager.
        gridLayoutManager.setScrollEnabled(false);
        mGoldRecyclerView.setLayoutManager(gridLayoutManager);
        goldAdapter = new GoldDaysAdapter(mContext);
        mGoldRecyclerView.setAdapter(goldAdapter);

        mDailyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        dailyAdapter = new DailyTaskAdapter(mContext);
        mDailyRecyclerView.setAdapter(dailyAdapter);

        dailyAdapter.setItemChangeListener(new DailyTaskAdapter.TaskChangeListener() {
            @Override
            public void onItemAdded(int position) {
                mDailyRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onItemRemoved(int position) {
                // Only removal at position 2 marks a refresh, but every removal asks the host to
                // switch tab; mContext must implement TaskHost or the cast throws.
                if (position == 2) {
                    needRefresh = true;
                }
                ((TaskHost) mContext).switchTab(position);
            }
        });

        mAvatarView.setOnClickListener(this);
        mOpenBoxView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new TaskPresenter(this);
        // The second argument is 0 on every loadTaskInfo call in this fragment.
        presenter.loadTaskInfo(mContext, 0);
        presenter.loadDailyTask(mContext);
    }

    @Override
    protected void initListener() {
        // When the countdown ends, the open-box button takes its place again.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mOpenBoxView.setVisibility(View.VISIBLE);
                mCountdownLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A reward dialog that is still showing is closed before the fragment is torn down.
        dismissRewardDialog();
        super.onDestroy();
    }

    public void checkSignState() {
        // The empty-string default makes the comparison below fail until a sign-in has been saved.
        String signDate = (String) SpUtils.get(CBApp.getAppContext(), SIGN_DATE_KEY, "");
        // Nothing happens while the presenter is still null, before initData has run.
        if (presenter != null) {
            // A mismatch requests a sign-in, and onTaskSign then reloads task info; a match
            // reloads task info directly. Daily tasks are reloaded in both cases.
            if (!TextUtils.equals((getTodayDate() + UserUtils.getUserId(mContext)), signDate)) {
                presenter.signTask(mContext);
            } else {
                presenter.loadTaskInfo(mContext, 0);
            }
            presenter.loadDailyTask(mContext);
        }
    }

    @Override
    public void onDailyTask(DailyTaskBean taskBean) {
        dailyAdapter.setTasks(taskBean.getDatabody().getTaskList());
    }

    @Override
    public void onTaskInfo(TaskInfoBean taskInfoBean) {
        cashAmount = taskInfoBean.getDatabody().getCashAmount();
        // The cash value is divided by 100 and shown with two decimals, so 1234 is shown as 12.34.
        String cashAmountText = String.format("%.2f", cashAmount / 100);
        mMyGoldView.setText(taskInfoBean.getDatabody().getGold() + "");
        mMyMoneyView.setText(cashAmountText);
        mVideoTiemView.setText(taskInfoBean.getDatabody().getSeeTime() + "");
        // The sign list and the sign count are passed together so the strip can mark the days
        // already signed.
        goldAdapter.setData(taskInfoBean.getDatabody().getSignList(), taskInfoBean.getDatabody().getSignCount());
        mTomorrowGoldView.setText("明日可领" + taskInfoBean.getDatabody().getSignTomorrowGold() + "金币");

        // nextTime is compared with System.currentTimeMillis, so it is an epoch time in
        // milliseconds.
        showCountdown(taskInfoBean.getDatabody().getNextTime());

        // The same formatted text is stored on the shared user info.
        UserInfoManager.getInstance().getUserInfo().setCashAmount(cashAmountText);
    }

    @Override
    public void onTaskSign(TaskSignBean signBean) {
        ((TaskHost) mContext).showLoading(signBean.getDatabody().getGold(), false);
        // 刷新界面
        presenter.loadTaskInfo(mContext, 0);
        // The key is saved only once a sign response arrives, so without one the next
        // checkSignState asks again.
        SpUtils.put(CBApp.getAppContext(), SIGN_DATE_KEY, getTodayDate() + UserUtils.getUserId(mContext));
    }

    @Override
    public void onOpenBox(OpenBoxBean openBoxBean) {
        // The reward dialog shows the gold from the box response, then the countdown restarts from
        // the new nextTime.
        showRewardDialog(openBoxBean.getDatabody().getGold() + "");
        showCountdown(openBoxBean.getDatabody().getNextTime());
        presenter.loadTaskInfo(mContext, 0);
    }

    @Override
    public void onBoxShared() {
        ((TaskHost) mContext).showLoading(48, true);
        presenter.loadTaskInfo(mContext, 0);
    }

    /**
     * A nextTime 5000 ms ahead hides the box and counts down 5000 ms; a nextTime at or before now,
     * 0 included, shows the box at once.
     */
    private void showCountdown(long nextTime) {
        long now = System.currentTimeMillis();
        if (now >= nextTime) {
            mOpenBoxView.setVisibility(View.VISIBLE);
            mCountdownLayout.setVisibility(View.GONE);
        } else {
            mOpenBoxView.setVisibility(View.GONE);
            mCountdownLayout.setVisibility(View.VISIBLE);
            mCountdownView.start(nextTime - now);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when flagged, so a plain resume makes no requests.
        if (needRefresh) {
            presenter.loadTaskInfo(mContext, 0);
            presenter.loadDailyTask(mContext);
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar, the box and the two buttons of the logout sheet all route here, and each
        // case does nothing on a fast repeat click.
        switch (v.getId()) {
            case R.id.tv_dialog_dismiss:
                if (!ClickUtil.isFastClick()) {
                    DialogHelper.dismiss();
                }
                break;
            case R.id.user_head_image:
                if (!ClickUtil.isFastClick()) {
                    // Opens the bottom sheet; its logout and dismiss buttons are then wired back
                    // to this same listener.
                    DialogHelper.show(mContext, getActivity(), R.layout.layout_user_login_out, 0.9f, 0.4f, Gravity.BOTTOM, true, true);
                    View dialogLoginOut = DialogHelper.getView();
                    dialogLoginOut.findViewById(R.id.tv_user_logout).setOnClickListener(this);
                    dialogLoginOut.findViewById(R.id.tv_dialog_dismiss).setOnClickListener(this);
                }
                break;
            case R.id.open_treasure_box:
                // 开宝箱
                if (!ClickUtil.isFastClick()) {
                    presenter.openBox(mContext);
                }
                break;
            case R.id.tv_user_logout:
                if (!ClickUtil.isFastClick()) {
                    // The confirmation dialog is shown and the bottom sheet is closed.
                    showLogoutDialog();
                    DialogHelper.dismiss();
                }
                break;
        }
    }

    private void showRewardDialog(String gold) {
        // One RewardDialog is created lazily and reused for later box openings.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(mContext);
        }

        rewardDialog.show();

        // A cash value of zero or less is replaced with 50 and stored, so the card then reads
        // ¥0.50.
        if (cashAmount <= 0) {
            cashAmount = 50;
        }
        rewardDialog.showShareCard("¥" + String.format("%.2f", cashAmount / 100));
        rewardDialog.setMoneyText("+" + gold + "金币");

        // The share listener is set again on each show; finishing a share asks the presenter to
        // record the box share.
        rewardDialog.setShareDoneListener(new RewardDialog.ShareDoneListener() {
            @Override
            public void onShareDone() {
                presenter.shareOpenBox(mContext);
            }
        });
    }

    private void dismissRewardDialog() {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
    }

    private void showLogoutDialog() {
        // Confirming opens the guide screen, logs the account out and finishes every activity in
        // ActivityStack; mContext must be a BaseActivity.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("确定退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 登出到引导页相关的界面
                        ((BaseActivity) mContext).openActivityWitchAnimation(GuideVideoActivity.class);
                        AccountUtils.logout(mContext);
                        ActivityStack.finishAll();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Buttons can be fetched only after show, so both are recoloured black afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @OnClick(R.id.task_title)
    public void onViewClicked() {
        // Flagged so that returning from the account screen reloads the totals in onResume.
        needRefresh = true;
        startActivity(new Intent(mContext, MyAccountActivity.class));
    }

    /**
     * Formats the current time as yyyyMMdd in the default time zone; this forms the date part of
     * the sign-in key.
     */
    public String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayDate = sdf.format(new Date(System.currentTimeMillis()));
        return todayDate;
    }

}
