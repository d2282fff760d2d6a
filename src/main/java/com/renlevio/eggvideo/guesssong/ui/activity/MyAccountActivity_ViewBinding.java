/*
 * Connects MyAccountActivity's annotated fields and its click handler to a view hierarchy. The
 * constructor finds each required id in source, assigns the widgets to the target's fields and
 * gives six of them debouncing click listeners that all call target.onViewClicked. unbind reverses
 * this. Each clickable view is kept in its own field, so its listener can still be removed after
 * the target's fields are cleared.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; the null check there makes a second unbind throw.
   */
  protected T target;

  private View ivBackView;

  private View tvShareMoneyView;

  private View rbCashView;

  private View rbGoldcoinView;

  private View flDoTaskView;

  private View flGetMoneyView;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_goldcoin, "field 'rbGoldcoin' and method 'onViewClicked'");
    target.rbGoldcoin = Utils.castView(view, R.id.rb_goldcoin, "field 'rbGoldcoin'", RadioButton.class);
    rbGoldcoinView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cash, "field 'rbCash' and method 'onViewClicked'");
    target.rbCash = Utils.castView(view, R.id.rb_cash, "field 'rbCash'", RadioButton.class);
    rbCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast to their field type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'tvYesterdayIncome'", TextView.class);
    target.tvTodayGold = Utils.findRequiredViewAsType(source, R.id.tv_today_gold, "field 'tvTodayGold'", TextView.class);
    target.tvTodayCash = Utils.findRequiredViewAsType(source, R.id.tv_today_cash, "field 'tvTodayCash'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    // The back, task, get-money and share views have no field in the activity, so they are kept
    // only here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_do_task, "method 'onViewClicked'");
    flDoTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_get_money, "method 'onViewClicked'");
    flGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_money, "method 'onViewClicked'");
    tvShareMoneyView = view;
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
    T target = this.target;
    // Stops a second unbind, which would otherwise fail on the view references already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to views from the unbound hierarchy.
    target.rbGoldcoin = null;
    target.rbCash = null;
    target.mViewPager = null;
    target.tvCurrentBalance = null;
    target.tvYesterdayIncome = null;
    target.tvTodayGold = null;
    target.tvTodayCash = null;
    target.tvTotalAmount = null;

    // Removing each listener breaks the link from the view back to the activity before the local
    // reference is dropped.
    rbGoldcoinView.setOnClickListener(null);
    rbGoldcoinView = null;
    rbCashView.setOnClickListener(null);
    rbCashView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flDoTaskView.setOnClickListener(null);
    flDoTaskView = null;
    flGetMoneyView.setOnClickListener(null);
    flGetMoneyView = null;
    tvShareMoneyView.setOnClickListener(null);
    tvShareMoneyView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
