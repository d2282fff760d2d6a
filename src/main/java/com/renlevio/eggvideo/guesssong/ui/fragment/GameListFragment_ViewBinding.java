/*
 * Butter Knife binding for GameListFragment. The constructor finds the four game buttons and the
 * rules button in the inflated view. It gives each one a debouncing listener that passes the
 * tapped view to onViewClicked. Each view is kept in a field so that unbind can detach its
 * listener. unbind then drops the target, so a second call throws.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class GameListFragment_ViewBinding<T extends GameListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's listener; the other four view fields serve the
   * same purpose.
   */
  private View bombView;

  private View xxleView;

  private View jfczView;

  private View hczzView;

  private View gameRuleView;

  @UiThread
  public GameListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bomb, "method 'onViewClicked'");
    bombView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xxle, "method 'onViewClicked'");
    xxleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jfcz, "method 'onViewClicked'");
    jfczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hczz, "method 'onViewClicked'");
    hczzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small_game_rule, "method 'onViewClicked'");
    gameRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes a repeated unbind fail fast instead of touching released views.
    // Clearing target last is what marks the binding as spent.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    bombView.setOnClickListener(null);
    bombView = null;
    xxleView.setOnClickListener(null);
    xxleView = null;
    jfczView.setOnClickListener(null);
    jfczView = null;
    hczzView.setOnClickListener(null);
    hczzView = null;
    gameRuleView.setOnClickListener(null);
    gameRuleView = null;

    this.target = null;
  }
}
