/*
 * Shows the signed-in user's profile and game records for one H5 mini game, and lets the user
 * start that game. initView reads the game name, URL and id from the launching Intent and fills
 * the header from UserInfoManager. initData uses the presenters and gameId set there to ask
 * GuessSongUserInfoPresenter for the best and last records and GameDescPresenter for the rule
 * text; their callbacks fill the views. Tapping the entry row asks H5GamePresenter for a
 * challenge, and a non-empty challenge id opens AdvertisementActivity. The three rank-list taps
 * only show a toast.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.bean.GameDescBean;
import com.renlevio.eggvideo.guesssong.bean.H5GamePlayBean;
import com.renlevio.eggvideo.guesssong.bean.H5GameUserInfoBean;
import com.renlevio.eggvideo.guesssong.presenter.GameDescPresenter;
import com.renlevio.eggvideo.guesssong.presenter.GuessSongUserInfoPresenter;
import com.renlevio.eggvideo.guesssong.presenter.H5GamePresenter;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Receives two onLoaded overloads, told apart only by parameter type: H5GameUserInfoBean carries
 * the record data and H5GamePlayBean carries the challenge that starts a game.
 */
public class GameUserInfoActivity extends BaseActivity implements H5GamePresenter.H5GameView, GameDescPresenter.GameDescListener, GuessSongUserInfoPresenter.Callback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cv_user_game_head)
    CircleImageView cvUserGameHead;
    @BindView(R.id.tv_game_user_name)
    TextView tvGameUserName;
    @BindView(R.id.tv_now_rank_list)
    TextView tvNowRankList;
    @BindView(R.id.tv_tormm_rank_list)
    TextView tvTormmRankList;
    @BindView(R.id.tv_history_rank_list)
    TextView tvHistoryRankList;
    @BindView(R.id.tv_best_time)
    TextView tvBestTime;
    @BindView(R.id.tv_best_score)
    TextView tvBestScore;
    @BindView(R.id.tb_best_ranking)
    TextView tbBestRanking;
    @BindView(R.id.tv_game_score)
    TextView tvGameScore;
    @BindView(R.id.tv_last_ranking)
    TextView tvLastRanking;
    @BindView(R.id.tv_best_bonus)
    TextView tvBestBonus;
    @BindView(R.id.tv_last_join_time)
    TextView tvLastJoinTime;
    @BindView(R.id.tv_last_score)
    TextView tvLastScore;
    @BindView(R.id.tv_last_bonus)
    TextView tvLastBonus;
    @BindView(R.id.tv_small_game_name)
    TextView tvSmallGameName;
    @BindView(R.id.tv_small_game_rule)
    TextView tvSmallGameRule;
    @BindView(R.id.tv_h5game_title)
    TextView tvH5GameTitle;
    @BindView(R.id.linear_entry_small_game)
    LinearLayout linearEntrySmallGame;
    private GuessSongUserInfoPresenter gameUserInfoPresenter;
    private GameDescPresenter gameDescPresenter;
    /**
     * These three values come from the Intent extras in initView and may be null when an extra is
     * absent; only gameId is checked with TextUtils.isEmpty, before a game is requested.
     */
    private String gameName;
    private String gameUrl;
    private String gameId;
    private H5GamePresenter smallGamePresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_game_user_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Nothing is handed to the base class; this activity creates and holds its own three
        // presenters instead.
        return null;
    }

    @Override
    public void initView() {
        // Each presenter gets this activity as its callback, so its results come back through the
        // listener methods below.
        gameUserInfoPresenter = new GuessSongUserInfoPresenter(this);
        gameDescPresenter = new GameDescPresenter(this);
        smallGamePresenter = new H5GamePresenter(this);
        Intent intent = getIntent();
        gameName = intent.getStringExtra("H5GameName");
        gameUrl = intent.getStringExtra("H5GameUrl");
        gameId = intent.getStringExtra("H5GameId");
        tvH5GameTitle.setText(gameName);
        // Glide loads the avatar into the round image, and dontAnimate skips Glide's transition
        // animation.
        Glide.with(mContext)
                .load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl())
                .dontAnimate().into(cvUserGameHead);
        tvGameUserName.setText(UserInfoManager.getInstance().getUserInfo().getNickname());
        // The title is built by plain concatenation, so gameName "X" gives "「X」擂台赛" and a null
        // gameName gives "「null」擂台赛".
        tvSmallGameName.setText("「" + gameName + "」擂台赛");
    }

    @Override
    public void initData() {
        // Both requests run independently; neither waits for the other, and their callbacks may
        // arrive in either order.
        if (gameUserInfoPresenter != null) {
            gameUserInfoPresenter.loadUserInfo(mContext, gameId);
        }
        if (gameDescPresenter != null) {
            gameDescPresenter.loadGameDesc();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_now_rank_list, R.id.tv_tormm_rank_list, R.id.tv_history_rank_list, R.id.linear_entry_small_game})
    public void onViewClicked(View view) {
        // ClickUtil.isFastClick filters repeated taps on top of the debouncing listener set up by
        // the view binding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_now_rank_list:
                //实时排行榜
                if (!ClickUtil.isFastClick()) {
                    ToastUtil.showSingleToast(mContext, "实时排行榜");
                }
                break;
            case R.id.tv_tormm_rank_list:
                //昨天排行榜
                if (!ClickUtil.isFastClick()) {
                    ToastUtil.showSingleToast(mContext, "昨日排行榜");
                }
                break;
            case R.id.tv_history_rank_list:
                //历史排行榜
                if (!ClickUtil.isFastClick()) {
                    ToastUtil.showSingleToast(mContext, "历史排行榜");
                }
                break;
            case R.id.linear_entry_small_game:
                //进入小游戏
                if (!ClickUtil.isFastClick()) {
                    // With a null or empty gameId the tap does nothing and shows no message.
                    if (!TextUtils.isEmpty(gameId)) {
                        // The answer arrives in onLoaded(H5GamePlayBean.DatabodyBean) or in
                        // onH5GameError.
                        smallGamePresenter.loadH5Game(mContext, gameId);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaded(H5GameUserInfoBean.DatabodyBean response) {
        if (response != null) {
            if (response.getBestRecord() != null) {
                tvBestTime.setText(response.getBestRecord().getCommitTime());
                tvBestScore.setText(response.getBestRecord().getScore());
                tvBestBonus.setText(response.getBestRecord().getMoney());
                tbBestRanking.setText(response.getBestRecord().getRanking());
            }
            if (response.getLastRecord() != null) {
                tvLastBonus.setText(response.getLastRecord().getMoney());
                tvLastJoinTime.setText(response.getLastRecord().getCommitTime());
                tvLastScore.setText(response.getLastRecord().getScore());
                tvLastRanking.setText(response.getLastRecord().getRanking());

                // The headline score mirrors the last record's score, not the best one.
                tvGameScore.setText(response.getLastRecord().getScore());
            }
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onGameDescLoaded(GameDescBean response) {
        if (response != null) {
            if (
                    !TextUtils.isEmpty(response.getDesc())
                    ) {
                // The rule text is replaced only by a non-empty description; otherwise the layout
                // text stays.
                tvSmallGameRule.setText(response.getDesc());
            }
        }
    }

    @Override
    public void onGameDescError() {

    }

    @Override
    public void onLoaded(H5GamePlayBean.DatabodyBean response) {
        // An empty challenge id starts nothing and shows no message.
        if (!TextUtils.isEmpty(response.getChallengeId())) {
            Intent intent = new Intent(mContext, AdvertisementActivity.class);
            Bundle bundle = new Bundle();
            // The next screen gets the game URL as "adUrl" together with the new challenge id and
            // this game's id.
            bundle.putString("adUrl", gameUrl);
            bundle.putString("challengeId", response.getChallengeId());
            bundle.putString("H5GameId", gameId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onH5GameError(int errCode, String errMsg) {
        // The presenter's error message is shown as is; errCode is not used for the text.
        ToastUtil.showSingleToast(mContext,errMsg);
    }
}
