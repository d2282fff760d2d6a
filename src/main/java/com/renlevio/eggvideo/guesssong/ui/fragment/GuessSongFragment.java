/*
 * Drives the main screen of a timed song-guessing game. It shows the user's revive-card count,
 * balance and weekly rank, swaps a child fragment in the hint zone between an open-entry panel and
 * a countdown panel, and launches the play screen. Presenters created in initData load data and
 * call back into the view methods here, which write results into UserInfoManager and then into the
 * bound views. A GameHandler re-runs refreshNextGame when the current stage ends or the next one
 * starts, and refreshRunnable refetches the segment schedule every ten minutes. Entering a game
 * goes through a confirm dialog, then playSegment, then onSuccess, which unpacks the question
 * list, starts prefetching videos and opens PlayingGameActivity.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.base.WebViewActivity;
import com.renlevio.eggvideo.bean.GuesssongPlayInfoBean;
import com.renlevio.eggvideo.bean.MaxOrMinBean;
import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.GuessSegmentBean;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.guesssong.bean.QueryUserBalanceBean;
import com.renlevio.eggvideo.guesssong.bean.QuestionCountBean;
import com.renlevio.eggvideo.guesssong.helper.GuesssongStageUtil;
import com.renlevio.eggvideo.guesssong.helper.ReliveShareDialog;
import com.renlevio.eggvideo.guesssong.helper.ShareImageUtil;
import com.renlevio.eggvideo.guesssong.model.BaseQuestion;
import com.renlevio.eggvideo.guesssong.model.BonusQuestion;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;
import com.renlevio.eggvideo.guesssong.model.TimedQuestion;
import com.renlevio.eggvideo.guesssong.presenter.BalancePresenter;
import com.renlevio.eggvideo.guesssong.presenter.ConfigPresenter;
import com.renlevio.eggvideo.guesssong.presenter.GameInfoPresenter;
import com.renlevio.eggvideo.guesssong.presenter.GuessSongPlayPresenter;
import com.renlevio.eggvideo.guesssong.presenter.MaxOrMinPresenter;
import com.renlevio.eggvideo.guesssong.presenter.OptionPicker;
import com.renlevio.eggvideo.guesssong.presenter.QuestionCountPresenter;
import com.renlevio.eggvideo.guesssong.ui.activity.GetMoneyActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.PlayingGameActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.RankingListActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.UserSettingActivity;
import com.renlevio.eggvideo.guesssong.ui.view.CongratulationPopup;
import com.renlevio.eggvideo.guesssong.ui.view.DialogHelper;
import com.renlevio.eggvideo.guesssong.ui.view.RevivePopup;
import com.renlevio.eggvideo.guesssong.ui.view.RewardDialog;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.guide.GuideVideoActivity;
import com.renlevio.eggvideo.guide.view.GuideBuilder;
import com.renlevio.eggvideo.guide.view.GuideComponent;
import com.renlevio.eggvideo.guide.view.Guide;
import com.renlevio.eggvideo.net.a.DownloadOperator;
import com.renlevio.eggvideo.utils.AccountUtils;
import com.renlevio.eggvideo.utils.ActivityStack;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.DateUtils;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.EventBusUtils;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.StorageUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements one callback interface per presenter, plus the entry-click and download listeners, so
 * every asynchronous result comes back to this instance and updates the views bound below.
 */
public class GuessSongFragment extends BaseFragments implements View.OnClickListener,
        GameInfoPresenter.GameInfoView, QuestionCountPresenter.QuestionCountView,
        ConfigPresenter.ConfigListener, BalancePresenter.BalanceListener,
        GuessSongPlayPresenter.Callback, MaxOrMinPresenter.Callback, CanPlayGameFragment.EntryClickListener, DownloadOperator.DownloadListener2 {
    private static final String TAG = "GuessSongFragment";
    /**
     * Preference key for the first-run guide. When it is false or absent, initData shows the guide
     * overlay. Only the last step of startGuideSequence sets it to true, so a guide left
     * unfinished is shown again next time.
     */
    private static final String SHOW_GUESS_MAIN_GUIDE = "show_guess_main_guide";
    /**
     * Clicking it opens the bind popup. onGameInfo and onEventUserInfoChanged set it to a fixed
     * label when the bind status is true and clear it otherwise.
     */
    @BindView(R.id.tv_to_bind_user_number)
    TextView mBindUserNumber;

    @BindView(R.id.relayout_my_songs)
    RelativeLayout mGetMySongs;


    @BindView(R.id.rlayout_get_relive_card)
    RelativeLayout mGetReliveCard;


    @BindView(R.id.tv_today_match)
    TextView mTodayMatch;

    @BindView(R.id.tv_match_rule)
    TextView mMatchRule;

    @BindView(R.id.ll_get_my_money)
    LinearLayout mGetMyMoney;

    @BindView(R.id.ll_my_rank_list)
    LinearLayout mRankList;

    /**
     * Life-card count. It is read from the cached UserInfo in findViews, onResume and the
     * user-info event, and taken from the server value in onGameInfo.
     */
    @BindView(R.id.tv_user_number_card_count)
    TextView mUserNumberCount;

    /**
     * Balance text. It shows the cached money first and is overwritten when onBalanceLoaded
     * receives the server value.
     */
    @BindView(R.id.my_money)
    TextView myMoney;


    @BindView(R.id.cv_user_head_image)
    CircleImageView mCvHeadImage;

    @BindView(R.id.iv_can_entry_game)
    ImageView mCanEntryGame;


    /**
     * Weekly rank, written only by onConfigLoaded and onConfigError.
     */
    @BindView(R.id.tv_week_rank_show)
    TextView mWeekNum;

    /**
     * First of three guide views. startGuideSequence shows them one at a time, and a touch on each
     * hides it and reveals the next.
     */
    @BindView(R.id.guide_view_relive)
    View mGuideReliveView;

    @BindView(R.id.guide_view_myugc)
    View mGuideMyUgcView;

    @BindView(R.id.guide_view_video)
    View mGuideVideoView;

    /**
     * Target that the first-run overlay highlights in showGuideOverlay.
     */
    @BindView(R.id.constrlayoput_user_info_tag)
    View mUserInfoLayout;

    /**
     * Created on the first bind click and reused afterwards. onDestroy dismisses it if it is still
     * showing.
     */
    private RevivePopup bindUserDialog;
    /**
     * A new picker is built on every showSchedule call.
     */
    private OptionPicker scheduleDialog;
    private BalancePresenter moneyPresenter;
    private GameInfoPresenter lifePresenter;
    private QuestionCountPresenter questionCountPresenter;

    private GuessSongPlayPresenter playPresenter;
    /**
     * Set only when refreshNextGame finds a running TimedQuestion. After a successful play, or
     * after some play errors, it is saved as the last finished stage.
     */
    private String currentStageId;
    /**
     * Segment passed to playSegment when the user confirms entry. It keeps the value from the last
     * running stage that refreshNextGame saw.
     */
    private String currentSegmentId;
    private ConfigPresenter weekRankPresenter;
    private MaxOrMinPresenter maxOrMinPresenter;
    private ReliveShareDialog shareDialog;

    private View shareView;
    private ScrollView shareScrollView;
    /**
     * Both panels are created once in findViews and swapped into next_game_hint_zone by
     * refreshNextGame. refreshNextGame uses them without null checks, so they must exist before it
     * first runs.
     */
    private WaitNextGameFragment levelWaitFragment = null;
    private CanPlayGameFragment nextGameFragment = null;

    private RewardDialog rewardDialog;

    /**
     * Created in initData and set to null in onDestroy. Every use checks for null, so a message or
     * runnable that arrives after destruction does nothing.
     */
    private GameHandler uiHandler = null;

    /**
     * Questions from the latest successful play response. The download callbacks compare the
     * finished URL with its first entry to decide whether to start the second download.
     */
    private List<QuizQuestion> stageQuestions = new ArrayList<>();

    private CongratulationPopup congratsDialog;

    /**
     * Message that re-evaluates the current stage; refreshNextGame removes any pending copy before
     * scheduling a new one.
     */
    private static final int MSG_REFRESH_NEXT_GAME = 123;
    private static final int MSG_DISMISS_LOADING = 124;
    /**
     * True only after refreshNextGame has found a TimedQuestion, and false after it finds a
     * BonusQuestion. For any other result it keeps its previous value. Both entry paths check it
     * before showing the confirm dialog.
     */
    private boolean isGameEntryOpen = false;
    /**
     * Online-user bounds from MaxOrMinPresenter. onSuccess for the play info uses the bounds in
     * the play response only when neither of these is positive.
     */
    private long minOnlines = 0;

    private long maxOnlines = 0;

    private final int MAX_SHARE_CODE_LENGTH = 100;
    /**
     * 600000 ms is ten minutes, the delay between schedule refetches in refreshRunnable.
     */
    private static final int HEARTBEAT_INTERVAL_MS = 600000;


    /**
     * Static nested handler, so it holds no implicit reference to the fragment. The no-argument
     * Handler constructor binds it to the looper of the thread that runs initData. The fragment is
     * held through a SoftReference, and handleMessage drops any message once that reference has
     * been cleared.
     */
    private static final class GameHandler extends Handler {

        private SoftReference<GuessSongFragment> fragmentRef = null;

        public GameHandler(GuessSongFragment fragment) {
            super();
            if (fragment != null) {
                fragmentRef = new SoftReference<>(fragment);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // MSG_REFRESH_NEXT_GAME re-runs the stage check and MSG_DISMISS_LOADING closes the
            // reward dialog. Any other message code is ignored.
            switch (msg.what) {
                case MSG_REFRESH_NEXT_GAME:
                    if (fragmentRef != null && (fragmentRef.get() != null)) {
                        fragmentRef.get().refreshNextGame();
                    }
                    break;
                case MSG_DISMISS_LOADING: {
                    if (fragmentRef != null && (fragmentRef.get() != null)) {
                        fragmentRef.get().dismissLoading();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // root is attached by the caller.
        View viewRoot = inflater.inflate(R.layout.activity_guess_song, container, false);
        return viewRoot;
    }

    @Override
    protected void findViews() {
        // Every clickable view on the screen goes to the shared onClick switch. Views inside the
        // dialogs are wired there later, each time a dialog is shown.
        mBindUserNumber.setOnClickListener(this);
        mTodayMatch.setOnClickListener(this);
        mMatchRule.setOnClickListener(this);
        mGetReliveCard.setOnClickListener(this);
        mGetMySongs.setOnClickListener(this);
        mGetMyMoney.setOnClickListener(this);
        mRankList.setOnClickListener(this);
        mCanEntryGame.setOnClickListener(this);
        mCvHeadImage.setOnClickListener(this);

        //set user number count
        mUserNumberCount.setText(UserInfoManager.getInstance().getUserInfo().getLifeCount() + "");
        // Creates both hint panels before any stage refresh and registers this fragment as the
        // listener for the entry panel's entry button.
        levelWaitFragment = new WaitNextGameFragment();
        nextGameFragment = new CanPlayGameFragment();
        nextGameFragment.setEntryListener(this);
        initShareView();
    }

    /**
     * Builds a share card that is never attached to a window. It fills in the relive code and
     * avatar, then ShareImageUtil.layoutView measures it at full screen size. The share and bind
     * dialogs later capture shareScrollView into a bitmap, and the SlotHolder.Spacer event re-runs
     * this method to refresh the card's content.
     */
    private void initShareView() {
        shareView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_user, null);

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, used as the measure bounds for the offscreen card.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        shareScrollView = (ScrollView) shareView.findViewById(R.id.get_view);
        TextView tv = shareView.findViewById(R.id.tv_share_user_num);
        tv.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());
        CircleImageView userCover = shareView.findViewById(R.id.cv_share_user_head);
        com.bumptech.glide.Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).dontAnimate().into(userCover);
        ShareImageUtil.layoutView(shareView, metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    protected void initData() {
        // The handler is created first because refreshRunnable and refreshNextGame post to it. The
        // presenters come next because refreshUserData skips any presenter that is still null.
        uiHandler = new GameHandler(this);
        moneyPresenter = new BalancePresenter(this);
        lifePresenter = new GameInfoPresenter(this);
        questionCountPresenter = new QuestionCountPresenter(this);
        weekRankPresenter = new ConfigPresenter(this);
        maxOrMinPresenter = new MaxOrMinPresenter(this);
        playPresenter = new GuessSongPlayPresenter(this);

        // A null avatar URL falls back to the bundled no-head icon. onResume, however, loads the
        // URL without this check.
        if (UserInfoManager.getInstance().getUserInfo().getAvatarUrl() != null) {
            com.bumptech.glide.Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).dontAnimate().into(mCvHeadImage);
        } else {
            com.bumptech.glide.Glide.with(mContext).load(R.mipmap.icon_have_no_head).dontAnimate().into(mCvHeadImage);
        }

        // Requests life cards, video count and balance, or for a new user saves the local values,
        // and always requests rank and online bounds.
        refreshUserData();
        // Subscribes the methods marked Subscribe. onDestroy unregisters them.
        EventBusUtils.register(this);
        if (uiHandler != null) {
            // The first schedule fetch runs one second after start, and refreshRunnable then
            // reschedules itself every HEARTBEAT_INTERVAL_MS.
            uiHandler.postDelayed(refreshRunnable, 1000);
        }

        // The preference is read with a default of false, so a fresh install shows the guide.
        boolean show_guess_main_guide = (boolean) SpUtils.get(mContext, SHOW_GUESS_MAIN_GUIDE, false);
        if (!show_guess_main_guide) {

            // Posting waits until the layout pass, so the target view has a size and position when
            // the overlay measures it.
            mUserInfoLayout.post(new Runnable() {
                @Override
                public void run() {
                    showGuideOverlay(mUserInfoLayout);
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. It requests the balance, shows cached values at
        // once, re-evaluates the game entry and refetches the schedule if it is empty.
        super.onResume();

        if (moneyPresenter != null) {
            moneyPresenter.loadUserBalance(mContext);
        }

        // Shows the cached money immediately; onBalanceLoaded overwrites it once the balance
        // request returns.
        String moneyStr = String.format(
                ""
                , UserInfoManager.getInstance().getUserInfo().getMoney());
        myMoney.setText(moneyStr + "");

        mUserNumberCount.setText(UserInfoManager.getInstance().getUserInfo().getLifeCount() + "");

        com.bumptech.glide.Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).dontAnimate().into(mCvHeadImage);

        refreshNextGame();
        // The schedule is fetched only when the shared list is empty, for example after onDestroy
        // cleared it.
        if (GuesssongStageUtil.getSegments().size() <= 0) {
            GuesssongStageUtil.fetchSegments();
        }

        // The congratulation popup appears at most once per install. The flag is set right after
        // the popup is first shown, and only once the cached money is 17 or more.
        boolean isShow = (boolean) SpUtils.get(mContext, "is_show_congratue", false);
        if (!isShow) {
            if (UserInfoManager.getInstance().getUserInfo().getMoney() >= 17) {
                showCongratsDialog();
                SpUtils.put(mContext, "is_show_congratue", true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup and then stops the handler. removeCallbacksAndMessages with null
        // removes every pending message and runnable, including refreshRunnable, and setting the
        // field to null stops refreshRunnable from re-posting. Clearing the shared segment list
        // makes the next instance fetch it again.
        super.onDestroy();
        if (bindUserDialog != null && bindUserDialog.isShowing()) {
            bindUserDialog.dismiss();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        dismissCongratsDialog();
        EventBusUtils.unregister(this);
        GuesssongStageUtil.clearSegments();
    }


    @Override
    public void onCount(QuestionCountBean bean) {

        // A null bean or body is ignored, and the cached video count is left as it was.
        if (bean != null && bean.getDatabody() != null){
            UserInfoManager.getInstance().setVideoCount(bean.getDatabody().getVideoCount(),true);
        }

    }

    @Override
    public void onQuestionCountError() {

    }

    @Override
    public void onBalanceLoaded(QueryUserBalanceBean bean) {

        // Stores the server balance in UserInfoManager before showing it, so onResume and the
        // user-info event display the same value afterwards.
        if (bean != null && bean.getDatabody() != null) {
            UserInfoManager.getInstance().setMoney(bean.getDatabody().getMoney(), true);
            String moneyStr = String.format(
                    ""
                    , bean.getDatabody().getMoney());
            myMoney.setText(moneyStr + "");
        }
    }

    @Override
    public void onBalanceError() {

    }

    @Override
    public void onGameInfo(QueryGameInfoBean bean) {
        // Copies the life count and bind status into the cached user, then updates the count and
        // the bind label. A null bean or body leaves everything unchanged.
        if (bean != null && bean.getDatabody() != null) {
            UserInfoManager.getInstance().setReliveCardCount(bean.getDatabody().getLifeCount(),false);
            UserInfoManager.getInstance().getUserInfo().setBindStatus(bean.getDatabody().getBindStatus());
            mUserNumberCount.setText("" + bean.getDatabody().getLifeCount());
            if (bean.getDatabody().getBindStatus()) {
                mBindUserNumber.setText("获得更多复活卡");
            } else {
                mBindUserNumber.setText("");
            }
        }
    }

    @Override
    public void onGameInfoError() {

    }

    @Override
    public void onConfigLoaded(HashMap<String, String> map) {
        // The map is keyed by user id. An empty map clears the rank, and a user missing from the
        // map sees "100+". For example, the map {"42":"7"} with user id "42" shows 7.
        if (map.size() == 0) {
            mWeekNum.setText("");
        } else {
            String key = UserInfoManager.getInstance().getUserInfo().getUserId();
            if (map.containsKey(key)) {
                String week = "" + map.get(key);
                mWeekNum.setText(week + "");
            } else {
                mWeekNum.setText("100+");
            }
        }
    }

    @Override
    public void onConfigError() {
        // A failed rank request shows "--" instead of leaving the previous rank.
        mWeekNum.setText("--");
    }

    @Override
    public void onSuccess(MaxOrMinBean bean) {
        // Stores the bounds and passes them to the entry panel. Once either bound is positive,
        // onSuccess for the play info keeps these values instead of the ones in the play response.
        if (bean != null) {
            minOnlines = bean.getMinOnlines();
            maxOnlines = bean.getMaxOnlines();
            nextGameFragment.updateCounts(maxOnlines, minOnlines);
        }

    }

    @Override
    public void onFailure() {

    }

    public void refreshUserData() {
        // An existing user gets three network refreshes. A new user has the values already on the
        // cached UserInfo pushed through the manager's setters. The object is then stored with
        // isNewUser false, so later calls take the network branch. The rank and online-bounds
        // requests run in both cases.
        UserInfo ui = UserInfoManager.getInstance().getUserInfo();
        if (!ui.isNewUser()) {
            //update life count of user, GAME info
            if (lifePresenter != null) {
                lifePresenter.loadGameInfo(mContext);
            }

            //update uploaded video count of user
            if (questionCountPresenter != null) {
                questionCountPresenter.loadQuestionCount(mContext);
            }

            //update user money count
            if (moneyPresenter != null) {
                moneyPresenter.loadUserBalance(mContext);
            }


        } else {
            UserInfoManager.getInstance().getUserInfo().setBindStatus(ui.getBindStatus());
            UserInfoManager.getInstance().setReliveCardCount(ui.getLifeCount(), true);
            UserInfoManager.getInstance().setVideoCount(ui.getVideoCount(), true);
            UserInfoManager.getInstance().setMoney(ui.getMoney(), true);
            ui.setNewUser(false);
            UserInfoManager.getInstance().setUserInfo(ui, true);
        }

        //update user week match rank
        if (weekRankPresenter != null) {
            // The current time in milliseconds, as a string, is the only argument passed.
            weekRankPresenter.loadConfigMap(System.currentTimeMillis() + "");
        }

        // update min and max counts of online users
        if (maxOrMinPresenter != null) {
            maxOrMinPresenter.loadMaxOrMin(System.currentTimeMillis() + "");
        }

    }


    private void refreshNextGame() {

        // Asks the stage utility what is live at the current time. A TimedQuestion means a stage
        // is running, so the entry opens and the next refresh is set for its endTime. A
        // BonusQuestion means the user is waiting, so the countdown panel shows and the refresh is
        // set for its startTime. Any other result, null included, leaves the panel as it is and
        // retries after 60 s.
        BaseQuestion stageInfo = GuesssongStageUtil.getCurrentTimeStageInfoModel();
        long nextTickDelay = 60000;
        if (stageInfo instanceof TimedQuestion) {
            TimedQuestion newStageInfo = (TimedQuestion) stageInfo;
            currentSegmentId = stageInfo.segmentId;
            currentStageId = stageInfo.stageId;
            isGameEntryOpen = true;

            mCanEntryGame.setImageResource(R.mipmap.icon_entry_game_image);
            nextGameFragment.setPrizeInfo(newStageInfo);
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state, for example when the handler fires while paused, instead of throwing. The
            // swap may then be lost on restore.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.next_game_hint_zone, nextGameFragment);
            transaction.commitAllowingStateLoss();
            // Measured against NetworkUtils.getCurrentTime, the same clock that showSchedule uses.
            // An endTime 90000 ms ahead schedules the refresh in 90 s.
            nextTickDelay = ((TimedQuestion) stageInfo).endTime - NetworkUtils.getCurrentTime();

        } else if (stageInfo instanceof BonusQuestion) {
            BonusQuestion newHistoryInfo = (BonusQuestion) stageInfo;
            isGameEntryOpen = false;
            mCanEntryGame.setImageResource(R.mipmap.icon_wait_game_image);
            nextTickDelay = newHistoryInfo.startTime - NetworkUtils.getCurrentTime();
            levelWaitFragment.setNextGame(newHistoryInfo);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.next_game_hint_zone, levelWaitFragment);
            transaction.commitAllowingStateLoss();
        }

        // A time already passed gives a negative delay, which becomes 60 s. A delay of exactly
        // zero fires at once.
        if (nextTickDelay < 0) {
            nextTickDelay = 60000;
        }

        // schedule the next refresh of the game entry
        if (uiHandler != null) {
            // Removing the message first keeps at most one refresh pending, even though onResume,
            // events, errors and the handler itself all call this method.
            uiHandler.removeMessages(MSG_REFRESH_NEXT_GAME);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_NEXT_GAME, nextTickDelay);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the screen views and the buttons inside the DialogHelper dialogs.
        // Most cases ignore clicks that ClickUtil reports as too fast, but the cancel and confirm
        // buttons of the entry dialog do not.
        switch (view.getId()) {
            case R.id.iv_can_entry_game:
                if (!isGameEntryOpen) {
                    ToastUtil.showSingleToast(getContext(), getContext().getString(R.string.stage_have_join));
                } else {
                    if (ClickUtil.isFastClick()) {
                        ToastUtil.showSingleToast(getContext(), getContext().getString(R.string.click_too_fast));
                        return;
                    }
                    // Listeners are attached after show because the buttons live in the view that
                    // DialogHelper.getView returns for the dialog just shown.
                    DialogHelper.show(mContext, getActivity(), R.layout.dialog_entey_game_layout, 0.9f, 0.28f, Gravity.CENTER, false, true);
                    View dialogView = DialogHelper.getView();
                    dialogView.findViewById(R.id.tv_cancel_pop).setOnClickListener(this);
                    dialogView.findViewById(R.id.tv_move_to_setting).setOnClickListener(this);
                }
                break;
            case R.id.tv_to_bind_user_number:
                if (!ClickUtil.isFastClick()) {
                    showBindUserDialog();
                }
                break;
            case R.id.cv_user_head_image:
                if (!ClickUtil.isFastClick() && getActivity() != null && !getActivity().isFinishing()) {
                    DialogHelper.show(mContext, getActivity(), R.layout.layout_user_login_out, 0.9f, 0.4f, Gravity.BOTTOM, true, true);
                    View dialogView = DialogHelper.getView();
                    dialogView.findViewById(R.id.tv_update_user_setting).setOnClickListener(this);
                    dialogView.findViewById(R.id.tv_user_logout).setOnClickListener(this);
                    dialogView.findViewById(R.id.tv_dialog_dismiss).setOnClickListener(this);
                }
                break;
            case R.id.ll_get_my_money:
                if (!ClickUtil.isFastClick()) {
                    openGetMoney();
                }
                break;
            case R.id.ll_my_rank_list:
                if (!ClickUtil.isFastClick()) {
                    openRankingList();
                }
                break;
            case R.id.rlayout_get_relive_card:
                if (!ClickUtil.isFastClick() && getActivity() != null && !getActivity().isFinishing()) {
                    showShareDialog();
                }
                break;
            case R.id.relayout_my_songs:
                if (!ClickUtil.isFastClick()) {
                    openMySongs();
                    DialogHelper.dismiss();
                }
                break;
            case R.id.tv_today_match:
                if (!ClickUtil.isFastClick()) {
                    showSchedule();
                }
                break;
            case R.id.tv_match_rule:
                if (!ClickUtil.isFastClick()) {
                    openGameRule();
                    DialogHelper.dismiss();
                }

                break;
            case R.id.tv_dialog_dismiss:
                if (!ClickUtil.isFastClick()) {
                    DialogHelper.dismiss();
                }
                break;
            case R.id.tv_cancel_pop:
                DialogHelper.dismiss();
                break;
            // Confirm button of the entry dialog. It closes the dialog, stops with a toast when
            // there is no network, and otherwise shows a progress dialog and requests the segment.
            // Both onSuccess and onError dismiss the progress dialog.
            case R.id.tv_move_to_setting:
                DialogHelper.dismiss();
                if (!NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
                    ToastUtil.showNetworkBrokenToast();
                    return;
                }
                // Fully qualified because a different DialogHelper, from the guesssong view
                // package, is imported. The check avoids stacking a second progress dialog.
                if (!com.renlevio.eggvideo.widget.DialogHelper.isProgressShowing()) {
                    com.renlevio.eggvideo.widget.DialogHelper.showProgressDialog(mContext, "", "", true, null);
                }
                if (playPresenter != null) {
                    playPresenter.playSegment(CBApp.getAppContext(), UserUtils.getMD5Token(mContext), currentSegmentId);
                }
                break;
            case R.id.tv_update_user_setting:
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(mContext, UserSettingActivity.class);
                    startActivity(intent);
                    DialogHelper.dismiss();
                }
                break;
            case R.id.tv_user_logout:
                if (!ClickUtil.isFastClick()) {
                    showLogoutDialog();
                    DialogHelper.dismiss();
                }
                break;
        }
    }

    private void showShareDialog() {
        // The dialog is created once, but the card bitmap is captured again on every call, so it
        // shows whatever initShareView last built.
        if (shareDialog == null) {
            shareDialog = new ReliveShareDialog(mContext);
        }
        shareDialog.setShareBitmap(ShareImageUtil.captureView(shareScrollView));
        shareDialog.showDialog(getActivity(), R.layout.dialog_is_today_share_layout, 0.9f, 0.4f, Gravity.BOTTOM, true, true);
    }

    private void openMySongs() {

    }

    private void openGameRule() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The rule page address is passed under the "webUrl" extra, the key WebViewActivity
        // receives here.
        intent.putExtra("webUrl", "http://m.songquiz.example/guesssongs/gameRule");
        startActivity(intent);
    }

    private void showSchedule() {
        // Builds one line per segment. Its start time decides the date. For today, the server time
        // is compared with the range from start to end: inside the range it is running, at or
        // after the end it is over, and otherwise not begun. For example, start 10:00, end 10:20
        // and now 10:05 means running. Any segment whose start date is not today gets the tomorrow
        // label. A date that fails to parse skips only that segment.
        if (GuesssongStageUtil.getSegments() != null && GuesssongStageUtil.getSegments().size() > 0) {
            List<GuessSegmentBean.SegmentsBean> segmentsBeans = GuesssongStageUtil.getSegments();
            List<String> mathTime = new ArrayList<>();

            long server = NetworkUtils.getCurrentTime();
            for (int i = 0; i < segmentsBeans.size(); i++) {
                String date = null;
                try {
                    date = DateUtils.formatMillis(segmentsBeans.get(i).getStartTime(), "yyyy-MM-dd");
                    if (DateUtils.isToday(date)) {

                        if (segmentsBeans.get(i).getEndTime() > server && segmentsBeans.get(i).getStartTime() <= server) {
                            mathTime.add(getString(R.string.string_today) + " " + segmentsBeans.get(i).getTime() +
                                    "" + segmentsBeans.get(i).getBonus() + "" + getString(R.string.string_math_is_begin));
                        } else if (segmentsBeans.get(i).getEndTime() <= server) {
                            mathTime.add(getString(R.string.string_today) + " " + segmentsBeans.get(i).getTime() +
                                    "" + segmentsBeans.get(i).getBonus() + "" + getString(R.string.string_math_is_over));
                        } else {
                            mathTime.add(getString(R.string.string_today) + " " + segmentsBeans.get(i).getTime() +
                                    "" + segmentsBeans.get(i).getBonus() + "" + getString(R.string.string_math_not_begin));
                        }
                    } else {
                        mathTime.add(getString(R.string.string_tomorrow) + " " + segmentsBeans.get(i).getTime() +
                                "" + segmentsBeans.get(i).getBonus() + "" + getString(R.string.string_math_not_begin));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            scheduleDialog = new OptionPicker(mathTime, mContext);
            scheduleDialog.buildPicker().show();
        } else {
            // Shown when the shared segment list is null or empty.
            ToastUtil.showToast(mContext, "暂无赛程安排");
        }
    }

    private void openRankingList() {
        Intent intent = new Intent(mContext, RankingListActivity.class);
        startActivity(intent);
    }

    private void openGetMoney() {
        Intent intent = new Intent(mContext, GetMoneyActivity.class);
        startActivity(intent);
    }

    private void showBindUserDialog() {
        // The popup is reused, but every time it is opened the share bitmap is recaptured, the
        // invite input cleared and the bind state refreshed. Back press is turned off, so only the
        // popup's own controls close it.
        if (bindUserDialog == null) {
            bindUserDialog = new RevivePopup(mContext);
        }
        bindUserDialog.setShareBitmap(ShareImageUtil.captureView(shareScrollView));
        bindUserDialog.clearInviteInput();
        bindUserDialog.refreshBindState();
        bindUserDialog.setBackPressEnable(false);
        bindUserDialog.showPopupWindow();
    }

    // 监听userinfo更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChanged(SlotHolder.Padding event) {
        // Refreshes the count, the bind label and the balance from the cached UserInfo only,
        // without any network call.
        Log.d(TAG, "devTest onEventUserInfoChanged ");
        if (event != null) {
            mUserNumberCount.setText(UserInfoManager.getInstance().getUserInfo().getLifeCount() + "");
            if (UserInfoManager.getInstance().getUserInfo().getBindStatus()) {
                mBindUserNumber.setText("获得更多复活卡");
            } else {
                mBindUserNumber.setText("");
            }
            String moneyStr = String.format(
                    ""
                    , UserInfoManager.getInstance().getUserInfo().getMoney());
            myMoney.setText(moneyStr + "");
        }
    }

    // 监听userinfo更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshMoney(SlotHolder.Stub event) {
        // Only refetches the balance; onBalanceLoaded then updates the view.
        if (moneyPresenter != null) {
            moneyPresenter.loadUserBalance(mContext);
        }
    }

    // 刷新分享
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshCover(SlotHolder.Spacer empty) {
        // Rebuilds the offscreen share card so the next capture uses the current relive code and
        // avatar.
        initShareView();
    }

    //监听游戏的开始
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuessSongGameStart(SlotHolder.Blank event) {
        // A stage start re-runs the stage check, which reschedules the handler.
        Log.d(TAG, "devTest onEventGuessSongGameStart ");
        if (event != null) {
            refreshNextGame();
        }
    }

    //监听游戏segmentid 的更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoadLocalStageInfoFinished(SlotHolder.Filler event) {
        // Re-runs the stage check once the locally loaded stage info is ready.
        Log.d(TAG, "devTest onEventLoadLocalStageInfoFinished event=" + event);
        if (event != null) {
            refreshNextGame();
        }
    }

    private void showLogoutDialog() {
        // Confirming opens GuideVideoActivity through a cast, so the host context must be a
        // BaseActivity. It then logs out and finishes every activity in ActivityStack.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((BaseActivity) mContext).openActivityWitchAnimation(GuideVideoActivity.class);
                        AccountUtils.logout(mContext);
                        ActivityStack.finishAll();
                    }
                }).setNegativeButton("", null).create();
        dialog.show();
        // getButton returns the buttons only after show, which is why the black tint is applied
        // afterwards.
        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private boolean checkPermissions() {
        // Below API 23 this returns true without checking. On newer versions, each of the four
        // permissions not yet granted is requested together with the others under request code
        // 100, and the method returns false. The grant result goes to the host activity, not back
        // to this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (listPermission.size() != 0) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        listPermission.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onEntryClicked() {
        // Same flow as a click on the entry image, but without the fast-click guard.
        if (!isGameEntryOpen) {
            ToastUtil.showSingleToast(getContext(), getContext().getString(R.string.stage_have_join));
        } else {
            DialogHelper.show(mContext, getActivity(), R.layout.dialog_entey_game_layout, 0.9f, 0.28f, Gravity.CENTER, false, true);
            View dialogView = DialogHelper.getView();
            dialogView.findViewById(R.id.tv_cancel_pop).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_move_to_setting).setOnClickListener(this);
        }
    }

    @Override
    public void onSuccess(GuesssongPlayInfoBean bean) {

        // The progress dialog is dismissed first, so the spinner closes on every path below,
        // including the caught JSON error.
        com.renlevio.eggvideo.widget.DialogHelper.dismissProgressDialog();
        GuesssongPlayInfoBean.DatabodyBean databody = bean.getDatabody();
        LogUtils.log("onPlayInfoSuccess " + " mSegmentId=" + currentSegmentId + " lifeCount=" + databody.getLifeCount());

        try {

            // A payload shorter than 40 characters is treated as a server error. For a
            // 100-character payload, the substring covers positions 15 to 74, which is 60
            // characters of Base64. These are decoded and parsed as a JSON array, with one object
            // per question.
            String question = databody.getQuestion();

            if (!TextUtils.isEmpty(question) && question.length() >= 40) {

                List<QuizQuestion> questions = new ArrayList<>();
                // the Base64 payload sits between 15 leading and 25 trailing characters
                String subString = question.substring(15, question.length() - 25);
                byte[] decode = Base64.decode(subString, Base64.DEFAULT);
                String questionStr = new String(decode);
                JSONArray jsonArray = JSONArray.parseArray(questionStr);

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject quest = jsonArray.getJSONObject(i);
                    // Null entries are skipped, so the list can be shorter than the array.
                    if (quest != null) {
                        QuizQuestion q = new QuizQuestion();
                        q.title = quest.getString("title");
                        q.correctAnswer = quest.getString("answer");
                        q.questionId = quest.getString("questionId");
                        q.videoUrl = quest.getString("videoUrl");
                        q.videoCoverUrl = quest.getString("videoCoverUrl");
                        q.mp3Url = quest.getString("");
                        q.mp3CoverUrl = quest.getString("");
                        q.addAnswer(quest.getString("answerA"));
                        q.addAnswer(quest.getString("answerB"));
                        q.addAnswer(quest.getString("answerC"));
                        q.duration = quest.getLong("duration");
                        q.userAvatar = quest.getString("userAvatar");
                        q.userNickname = quest.getString("userNickname");
                        q.singName = quest.getString("singName");
                        q.author = quest.getString("author");
                        q.hardLevel = quest.getInteger("hardLevel");
                        questions.add(q);
                    }
                }
                stageQuestions = questions;

                if (questions != null && !questions.isEmpty()) {
                    // Only the first video is started here; onDownloadComplete and onDownloadError
                    // start the second one.
                    DownloadOperator.download(questions.get(0).videoUrl, questions.get(0).questionId + "", StorageUtils.getCacheDirPath("guesssongVideo"), 3, this);
                }
                // Bounds from MaxOrMinPresenter take precedence. The response's bounds are used
                // only when neither stored bound is positive.
                if (maxOnlines > 0 || minOnlines > 0) {
                } else {
                    minOnlines = databody.getMinOnlines();
                    maxOnlines = databody.getMaxOnlines();
                }

                UserInfoManager.getInstance().getUserInfo().setLifeCount(databody.getLifeCount());
                // The static fields are set before startActivity so PlayingGameActivity can read
                // them when it starts.
                PlayingGameActivity.segmentId = currentSegmentId;
                PlayingGameActivity.sequenceCounter = databody.getIsNew();
                Intent intent = new Intent(mContext, PlayingGameActivity.class);
                // Each question is serialized again with toJson, and the whole list travels as one
                // string extra next to the two online bounds.
                JSONArray json = new JSONArray();
                for (int i = 0; i < questions.size(); i++) {
                    json.add(questions.get(i).toJson());
                }
                intent.putExtra("questions", json.toString());
                intent.putExtra("minOnlines", minOnlines);
                intent.putExtra("maxOnlines", maxOnlines);
                // getActivity is null once the fragment is detached. A late response therefore
                // launches nothing and leaves the stage unsaved.
                if (isAdded()) {
                    getActivity().startActivity(intent);
                    // Marks the stage as joined and cancels the pending refresh. The entry is
                    // re-evaluated when onResume runs on return.
                    GuesssongStageUtil.saveLastFinishStageId(currentStageId);
                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_REFRESH_NEXT_GAME);
                    }
                }
            } else {
                ToastUtil.showToast(mContext, getString(R.string.server_error));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.log("-onPlayInfoFailed" + " errorCode=" + errorCode + " errorMsg is" + errorMsg);
        // Dismissed on every path, even when the fragment is no longer added and no toast can be
        // shown.
        com.renlevio.eggvideo.widget.DialogHelper.dismissProgressDialog();
        if (isAdded()) {
            // These three codes show the server's message and refresh the entry at once. Codes
            // -3001 and -3003 also save the stage as finished, while -3013 does not. Code -3011
            // triggers a schedule refetch, and every other code shows a generic error toast.
            if (errorCode == -3001 || errorCode == -3003 || errorCode == -3013) {
                ToastUtil.showToast(mContext, errorMsg);
                if (uiHandler != null) {
                    uiHandler.removeMessages(MSG_REFRESH_NEXT_GAME);
                    uiHandler.sendEmptyMessage(MSG_REFRESH_NEXT_GAME);
                }
                if (errorCode != -3013) {
                    GuesssongStageUtil.saveLastFinishStageId(currentStageId);
                }

            } else {
                if (errorCode == -3011) {
                    GuesssongStageUtil.fetchSegments();
                }
                ToastUtil.showToast(mContext, getString(R.string.play_game_error));
            }
        }

    }

    @Override
    public void onStart(String url, String filename) {
        // Download start and duplicate-request callbacks only log.
        Log.d(TAG, "devTest onDownloadStart " + url + " filename" + filename);
    }

    @Override
    public void onAlreadyDownloading(String url, String filename) {
        Log.d(TAG, "devTest onAleadyInDownloadingStatue " + url + " filename" + filename);
    }

    @Override
    public void onDownloadError(String url, String filename, int errorCode, String msg) {
        Log.d(TAG, "devTest onDownloadFailed " + url + " filename" + filename);
        // When the first question's video fails, the second is still fetched, so a failure does
        // not stop the prefetch chain. A list of one question or fewer starts nothing more.
        if (stageQuestions != null && stageQuestions.size() > 1 && url.equals(stageQuestions.get(0).videoUrl)) {
            DownloadOperator.download(stageQuestions.get(1).videoUrl, stageQuestions.get(1).questionId + "", StorageUtils.getCacheDirPath("guesssongVideo"), 3, this);
        }
    }

    @Override
    public void onDownloadComplete(String url, String filename) {
        Log.d(TAG, "devTest onDownloadSuccess " + url + " filename" + filename);
        // Reacts only to the first question's URL. Finishing the second video starts nothing, so
        // this path prefetches at most two videos.
        if (stageQuestions != null && stageQuestions.size() > 1 && url.equals(stageQuestions.get(0).videoUrl)) {
            DownloadOperator.download(stageQuestions.get(1).videoUrl, stageQuestions.get(1).questionId + "", StorageUtils.getCacheDirPath("guesssongVideo"), 3, this);
        }
    }

    @Override
    public void onProgress(String url, String filename, float progress) {

    }


    private void showPlusToast(String amount) {
        // The dialog is created once and reused. An amount of "0.5" is shown as "+0.5".
        // dismissLoading closes it.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(mContext);
        }
        rewardDialog.show();
        rewardDialog.showShareCard("+" + amount);
    }

    private void dismissLoading() {
        // Runs from MSG_DISMISS_LOADING. It does nothing if the reward dialog was never created or
        // is already closed.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdsIncome(SlotHolder.TextHolder event) {
        // Shows the earned amount and refetches the balance so the money view follows the server.
        if (event != null) {
            showPlusToast(event.text);

            if (moneyPresenter != null) {
                moneyPresenter.loadUserBalance(mContext);
            }
        }
    }

    private void showCongratsDialog() {
        // Created on first use and reused. onDestroy dismisses it through dismissCongratsDialog.
        if (congratsDialog == null) {
            congratsDialog = new CongratulationPopup(getContext());
        }
        congratsDialog.showPopupWindow();
    }

    private void dismissCongratsDialog() {
        if (congratsDialog != null && congratsDialog.isShowing()) {
            congratsDialog.dismiss();
        }
    }

    public void showGuideOverlay(View targetView) {
        // Builds an overlay that highlights targetView inside guess_full_layout. It uses a 10 dp
        // margin, converted to pixels, and is not cancelable, so it closes only through its own
        // content. When it closes, the three-step guide sequence starts. The cast requires
        // mContext to be an Activity.
        GuideBuilder builder = new GuideBuilder();
        int marginPx = DensityUtils.dp2px(mContext, 10);

        builder.setTargetView(targetView)
                .setContainerId(R.id.guess_full_layout)
                .setRadius(150)
                .setPaddingDp(15)
                .setMarginPx(marginPx)
                .setOffsetY(-28)
                .setFullScreen(false)
                .setCancelable(false);

        builder.setListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                startGuideSequence();
            }
        });

        builder.setContent(new GuideComponent());

        // 构建并显示
        Guide guideView = builder.build();
        guideView.setAnimated(true);
        guideView.show((Activity) mContext);

    }

    private void startGuideSequence() {
        // 显示第一个引导：复活卡
        mGuideReliveView.setVisibility(View.VISIBLE);

        mGuideReliveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideReliveView.setVisibility(View.GONE);
                mGuideMyUgcView.setVisibility(View.VISIBLE);
                return false;
            }
        });


        mGuideMyUgcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideMyUgcView.setVisibility(View.GONE);
                mGuideVideoView.setVisibility(View.VISIBLE);
                return false;
            }
        });

        mGuideVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideVideoView.setVisibility(View.GONE);
                SpUtils.put(mContext, SHOW_GUESS_MAIN_GUIDE, true);
                return false;
            }
        });

    }

    /**
     * Fetches the schedule and re-posts itself every HEARTBEAT_INTERVAL_MS for as long as the
     * handler exists. onDestroy removes it together with all other pending callbacks and sets the
     * handler to null, which ends the loop.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            GuesssongStageUtil.fetchSegments();
            if (uiHandler != null) {
                uiHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
            }
        }
    };


}
