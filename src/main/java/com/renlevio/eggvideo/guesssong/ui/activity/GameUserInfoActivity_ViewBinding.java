/*
 * Binds GameUserInfoActivity's views for ButterKnife. The constructor looks up each bound id in
 * the source view, casts it to the field's type and writes it straight into the activity's fields.
 * For the five ids that route to onViewClicked, it also attaches a debouncing click listener and
 * keeps the view in a private field. unbind clears every bound field and the listeners, then drops
 * target; a second call throws IllegalStateException.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binding also serve subclasses of the activity.
 */
public class GameUserInfoActivity_ViewBinding<T extends GameUserInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are remembered only so unbind can remove their listeners.
   */
  private View viewEntrySmallGame;

  private View viewNowRankList;

  private View viewTormmRankList;

  private View viewHistoryRankList;

  private View viewBack;

  /**
   * Every lookup here is required: a missing id makes ButterKnife throw, and its message uses the
   * description string passed with that lookup.
   */
  @UiThread
  public GameUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failure message shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // doClick passes the clicked view on, and onViewClicked chooses its branch by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no reference to them
    // is kept here.
    target.cvUserGameHead = Utils.findRequiredViewAsType(source, R.id.cv_user_game_head, "field 'cvUserGameHead'", CircleImageView.class);
    target.tvGameUserName = Utils.findRequiredViewAsType(source, R.id.tv_game_user_name, "field 'tvGameUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_now_rank_list, "field 'tvNowRankList' and method 'onViewClicked'");
    target.tvNowRankList = Utils.castView(view, R.id.tv_now_rank_list, "field 'tvNowRankList'", TextView.class);
    viewNowRankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tormm_rank_list, "field 'tvTormmRankList' and method 'onViewClicked'");
    target.tvTormmRankList = Utils.castView(view, R.id.tv_tormm_rank_list, "field 'tvTormmRankList'", TextView.class);
    viewTormmRankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_rank_list, "field 'tvHistoryRankList' and method 'onViewClicked'");
    target.tvHistoryRankList = Utils.castView(view, R.id.tv_history_rank_list, "field 'tvHistoryRankList'", TextView.class);
    viewHistoryRankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBestTime = Utils.findRequiredViewAsType(source, R.id.tv_best_time, "field 'tvBestTime'", TextView.class);
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.tv_best_score, "field 'tvBestScore'", TextView.class);
    target.tbBestRanking = Utils.findRequiredViewAsType(source, R.id.tb_best_ranking, "field 'tbBestRanking'", TextView.class);
    target.tvGameScore = Utils.findRequiredViewAsType(source, R.id.tv_game_score, "field 'tvGameScore'", TextView.class);
    target.tvLastRanking = Utils.findRequiredViewAsType(source, R.id.tv_last_ranking, "field 'tvLastRanking'", TextView.class);
    target.tvBestBonus = Utils.findRequiredViewAsType(source, R.id.tv_best_bonus, "field 'tvBestBonus'", TextView.class);
    target.tvLastJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_last_join_time, "field 'tvLastJoinTime'", TextView.class);
    target.tvLastScore = Utils.findRequiredViewAsType(source, R.id.tv_last_score, "field 'tvLastScore'", TextView.class);
    target.tvLastBonus = Utils.findRequiredViewAsType(source, R.id.tv_last_bonus, "field 'tvLastBonus'", TextView.class);
    target.tvSmallGameName = Utils.findRequiredViewAsType(source, R.id.tv_small_game_name, "field 'tvSmallGameName'", TextView.class);
    target.tvSmallGameRule = Utils.findRequiredViewAsType(source, R.id.tv_small_game_rule, "field 'tvSmallGameRule'", TextView.class);
    target.tvH5GameTitle = Utils.findRequiredViewAsType(source, R.id.tv_h5game_title, "field 'tvH5GameTitle'", TextView.class);
    // The entry row follows the same pattern as the other clickable views: look it up, cast it,
    // remember it and forward its clicks.
    view = Utils.findRequiredView(source, R.id.linear_entry_small_game, "field 'linearEntrySmallGame' and method 'onViewClicked'");
    target.linearEntrySmallGame = Utils.castView(view, R.id.linear_entry_small_game, "field 'linearEntrySmallGame'", LinearLayout.class);
    viewEntrySmallGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the checks and writes below act on one snapshot of target.
    T target = this.target;
    // A second unbind fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.ivBack = null;
    target.cvUserGameHead = null;
    target.tvGameUserName = null;
    target.tvNowRankList = null;
    target.tvTormmRankList = null;
    target.tvHistoryRankList = null;
    target.tvBestTime = null;
    target.tvBestScore = null;
    target.tbBestRanking = null;
    target.tvGameScore = null;
    target.tvLastRanking = null;
    target.tvBestBonus = null;
    target.tvLastJoinTime = null;
    target.tvLastScore = null;
    target.tvLastBonus = null;
    target.tvSmallGameName = null;
    target.tvSmallGameRule = null;
    target.tvH5GameTitle = null;
    target.linearEntrySmallGame = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener still refers to target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNowRankList.setOnClickListener(null);
    viewNowRankList = null;
    viewTormmRankList.setOnClickListener(null);
    viewTormmRankList = null;
    viewHistoryRankList.setOnClickListener(null);
    viewHistoryRankList = null;
    viewEntrySmallGame.setOnClickListener(null);
    viewEntrySmallGame = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
