/*
 * Binds TaskFragment's annotated view fields from the inflated root and routes task_title clicks
 * to onViewClicked. The constructor looks up each view by id and assigns it into the target. A
 * missing view or one of the wrong type makes the lookup throw. unbind sets every bound field to
 * null, removes the click listener and drops the target. A second unbind therefore throws
 * IllegalStateException.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.renlevio.eggvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  /**
   * The bound fragment; it is null after unbind.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View taskTitleView;

  @UiThread
  public TaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class.
    target.mDailyRecyclerView = Utils.findRequiredViewAsType(source, R.id.daily_recycle_view, "field 'mDailyRecyclerView'", RecyclerView.class);
    target.mGoldRecyclerView = Utils.findRequiredViewAsType(source, R.id.gold_recycler_view, "field 'mGoldRecyclerView'", RecyclerView.class);
    target.mMyGoldView = Utils.findRequiredViewAsType(source, R.id.tv_my_gold, "field 'mMyGoldView'", TextView.class);
    target.mMyMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'mMyMoneyView'", TextView.class);
    target.mVideoTiemView = Utils.findRequiredViewAsType(source, R.id.tv_my_video_time, "field 'mVideoTiemView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'mAvatarView'", CircleImageView.class);
    // task_title is looked up once and then cast, so the field and the click listener refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.task_title, "field 'taskTitle' and method 'onViewClicked'");
    target.taskTitle = Utils.castView(view, R.id.task_title, "field 'taskTitle'", LinearLayout.class);
    taskTitleView = view;
    // The debouncing listener drops a click that follows another too closely, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mOpenBoxView = Utils.findRequiredViewAsType(source, R.id.open_treasure_box, "field 'mOpenBoxView'", TextView.class);
    // countdown_layout is stored as a plain View, so no cast is done.
    target.mCountdownLayout = Utils.findRequiredView(source, R.id.countdown_layout, "field 'mCountdownLayout'");
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'mCountdownView'", CountdownView.class);
    target.mTomorrowGoldView = Utils.findRequiredViewAsType(source, R.id.tomorrow_gold, "field 'mTomorrowGoldView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDailyRecyclerView = null;
    target.mGoldRecyclerView = null;
    target.mMyGoldView = null;
    target.mMyMoneyView = null;
    target.mVideoTiemView = null;
    target.mAvatarView = null;
    target.taskTitle = null;
    target.mOpenBoxView = null;
    target.mCountdownLayout = null;
    target.mCountdownView = null;
    target.mTomorrowGoldView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    taskTitleView.setOnClickListener(null);
    taskTitleView = null;

    // Clearing target is what makes any later unbind throw.
    this.target = null;
  }
}
