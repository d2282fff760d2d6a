/*
 * Butter Knife binding for GuessSongFragment. The constructor finds sixteen views in the inflated
 * layout and writes each one into a field of the fragment. unbind writes null back into every one
 * of them. The fragment can use these fields only between binding and unbind, and the binding
 * refuses a second unbind.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuessSongFragment_ViewBinding<T extends GuessSongFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuessSongFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoney'", TextView.class);
    target.mTodayMatch = Utils.findRequiredViewAsType(source, R.id.tv_today_match, "field 'mTodayMatch'", TextView.class);
    target.mMatchRule = Utils.findRequiredViewAsType(source, R.id.tv_match_rule, "field 'mMatchRule'", TextView.class);
    target.mGetMyMoney = Utils.findRequiredViewAsType(source, R.id.ll_get_my_money, "field 'mGetMyMoney'", LinearLayout.class);
    target.mRankList = Utils.findRequiredViewAsType(source, R.id.ll_my_rank_list, "field 'mRankList'", LinearLayout.class);
    target.mCvHeadImage = Utils.findRequiredViewAsType(source, R.id.cv_user_head_image, "field 'mCvHeadImage'", CircleImageView.class);
    target.mGetReliveCard = Utils.findRequiredViewAsType(source, R.id.rlayout_get_relive_card, "field 'mGetReliveCard'", RelativeLayout.class);
    target.mGetMySongs = Utils.findRequiredViewAsType(source, R.id.relayout_my_songs, "field 'mGetMySongs'", RelativeLayout.class);
    target.mUserNumberCount = Utils.findRequiredViewAsType(source, R.id.tv_user_number_card_count, "field 'mUserNumberCount'", TextView.class);
    target.mBindUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_to_bind_user_number, "field 'mBindUserNumber'", TextView.class);
    target.mWeekNum = Utils.findRequiredViewAsType(source, R.id.tv_week_rank_show, "field 'mWeekNum'", TextView.class);
    target.mCanEntryGame = Utils.findRequiredViewAsType(source, R.id.iv_can_entry_game, "field 'mCanEntryGame'", ImageView.class);
    // These four use findRequiredView without a class check, so the user info layout and the three
    // guide views can be any kind of View.
    target.mUserInfoLayout = Utils.findRequiredView(source, R.id.constrlayoput_user_info_tag, "field 'mUserInfoLayout'");
    target.mGuideReliveView = Utils.findRequiredView(source, R.id.guide_view_relive, "field 'mGuideReliveView'");
    target.mGuideMyUgcView = Utils.findRequiredView(source, R.id.guide_view_myugc, "field 'mGuideMyUgcView'");
    target.mGuideVideoView = Utils.findRequiredView(source, R.id.guide_view_video, "field 'mGuideVideoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the fields stops the fragment from holding views after its layout is gone. target is
    // cleared last so that the check above rejects a repeat call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.myMoney = null;
    target.mTodayMatch = null;
    target.mMatchRule = null;
    target.mGetMyMoney = null;
    target.mRankList = null;
    target.mCvHeadImage = null;
    target.mGetReliveCard = null;
    target.mGetMySongs = null;
    target.mUserNumberCount = null;
    target.mBindUserNumber = null;
    target.mWeekNum = null;
    target.mCanEntryGame = null;
    target.mUserInfoLayout = null;
    target.mGuideReliveView = null;
    target.mGuideMyUgcView = null;
    target.mGuideVideoView = null;

    this.target = null;
  }
}
