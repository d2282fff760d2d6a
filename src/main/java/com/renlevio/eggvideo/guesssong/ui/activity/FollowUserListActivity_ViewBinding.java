/*
 * Fills the target's back image and StateLayout fields from the source view and clears them on
 * unbind. No click listener is attached here, so the activity wires the back click itself. A
 * second unbind throws IllegalStateException.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;

public class FollowUserListActivity_ViewBinding<T extends FollowUserListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FollowUserListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views with these types.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivBack = null;
    target.stateLayout = null;

    this.target = null;
  }
}
