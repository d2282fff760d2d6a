/*
 * Binding for MyAccountCashListAdapter.MyHolder. The constructor finds the title, time and money
 * text views in the row view and stores them in the holder's fields; unbind sets those fields to
 * null and drops the held target.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class MyAccountCashListAdapter$MyHolder_ViewBinding<T extends MyAccountCashListAdapter.MyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyAccountCashListAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, and names
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;
    target.tvMoney = null;

    this.target = null;
  }
}
