/*
 * Binds SplashActivity's views by id, routes taps on the ad container to onAdPageViewClick, and
 * undoes both in unbind.
 */
package com.renlevio.eggvideo.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View adPageView;

  /**
   * Each lookup throws if the view is missing or has the wrong type. adPageView is kept so unbind
   * can detach its listener.
   */
  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvVersonName = Utils.findRequiredViewAsType(source, R.id.tv_verson_name, "field 'tvVersonName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ad_page_view, "field 'mAdPageView' and method 'onAdPageViewClick'");
    target.mAdPageView = Utils.castView(view, R.id.ad_page_view, "field 'mAdPageView'", FrameLayout.class);
    adPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdPageViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws. Otherwise the fields and the listener are
    // cleared so the binding holds no views or activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersonName = null;
    target.mAdPageView = null;

    adPageView.setOnClickListener(null);
    adPageView = null;

    this.target = null;
  }
}
