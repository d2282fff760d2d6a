/*
 * Connects the views of a UserSettingV2Activity layout to the activity's fields and click handler,
 * and undoes that in unbind. The constructor looks up each view by id in source, casts it to the
 * field's type and stores it in target. Seven of these views also get a DebouncingOnClickListener
 * that forwards to target.onViewClicked, and those views are kept in private fields. unbind must
 * run once after construction: it nulls the target fields, removes the listeners through the kept
 * views and drops target, so a second call throws.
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

public class UserSettingV2Activity_ViewBinding<T extends UserSettingV2Activity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the click listener; the same view is also stored in
   * target.ivBack.
   */
  private View viewIvBack;

  private View viewLlEditUserInfo;

  private View viewLlGiveFeedback;

  private View viewLlUserAgreement;

  private View viewLlAboutSinger;

  private View viewLlLikeSinger;

  private View viewLlClearCache;

  @UiThread
  public UserSettingV2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout change that drops this view breaks binding immediately.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once. All seven clickable views forward to that same
    // onViewClicked and pass the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTitle and tvCacheTotle are bound without a listener, so unbind only nulls their fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_user_info, "field 'llEditUserInfo' and method 'onViewClicked'");
    target.llEditUserInfo = Utils.castView(view, R.id.ll_edit_user_info, "field 'llEditUserInfo'", LinearLayout.class);
    viewLlEditUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_give_feedback, "field 'llGiveFeedback' and method 'onViewClicked'");
    target.llGiveFeedback = Utils.castView(view, R.id.ll_give_feedback, "field 'llGiveFeedback'", LinearLayout.class);
    viewLlGiveFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'llUserAgreement' and method 'onViewClicked'");
    target.llUserAgreement = Utils.castView(view, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    viewLlUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_singer, "field 'llAboutSinger' and method 'onViewClicked'");
    target.llAboutSinger = Utils.castView(view, R.id.ll_about_singer, "field 'llAboutSinger'", LinearLayout.class);
    viewLlAboutSinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like_singer, "field 'llLikeSinger' and method 'onViewClicked'");
    target.llLikeSinger = Utils.castView(view, R.id.ll_like_singer, "field 'llLikeSinger'", LinearLayout.class);
    viewLlLikeSinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    viewLlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCacheTotle = Utils.findRequiredViewAsType(source, R.id.tv_cache_totle, "field 'tvCacheTotle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.llEditUserInfo = null;
    target.llGiveFeedback = null;
    target.llUserAgreement = null;
    target.llAboutSinger = null;
    target.llLikeSinger = null;
    target.llClearCache = null;
    target.tvCacheTotle = null;

    // Listeners are removed through the kept views rather than through the target fields, which
    // were already nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlEditUserInfo.setOnClickListener(null);
    viewLlEditUserInfo = null;
    viewLlGiveFeedback.setOnClickListener(null);
    viewLlGiveFeedback = null;
    viewLlUserAgreement.setOnClickListener(null);
    viewLlUserAgreement = null;
    viewLlAboutSinger.setOnClickListener(null);
    viewLlAboutSinger = null;
    viewLlLikeSinger.setOnClickListener(null);
    viewLlLikeSinger = null;
    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}
