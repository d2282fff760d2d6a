/*
 * Butter Knife binding for HomeFragment. The constructor fills the view pager, tab layout and
 * empty view fields from the inflated layout, and throws if an id is missing or has the wrong
 * type. unbind nulls those fields and then the target, so a second unbind throws.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.view.ColorTrackTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", ColorTrackTabLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mViewPager = null;
    target.mTabLayout = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
