/*
 * Binds VerticalVideoFragment's list, love view and three guide views from the inflated root.
 * unbind sets those fields to null and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.view.LoveView;

public class VerticalVideoFragment_ViewBinding<T extends VerticalVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VerticalVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, or if the view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoveView = Utils.findRequiredViewAsType(source, R.id.love_view, "field 'mLoveView'", LoveView.class);
    // The three guide views are bound as plain Views, with no cast.
    target.mGuideSlideUp = Utils.findRequiredView(source, R.id.guide_slide_up, "field 'mGuideSlideUp'");
    target.mGuideFavor = Utils.findRequiredView(source, R.id.guide_favor, "field 'mGuideFavor'");
    target.mGuideIncome = Utils.findRequiredView(source, R.id.guide_income, "field 'mGuideIncome'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLoveView = null;
    target.mGuideSlideUp = null;
    target.mGuideFavor = null;
    target.mGuideIncome = null;

    this.target = null;
  }
}
