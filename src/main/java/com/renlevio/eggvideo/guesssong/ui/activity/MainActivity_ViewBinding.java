/*
 * Binds MainActivity's view fields to views found by id under the given root; a missing view or a
 * view of the wrong type fails inside Utils. Clicks on the red-packet layout are routed to
 * onViewClicked through a debouncing listener. unbind reverses all of this, nulling every bound
 * field, detaching the listener and clearing target, so a second unbind throws
 * IllegalStateException.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.RateTextCircularProgressBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View redPacketLayoutView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mIconHome = Utils.findRequiredViewAsType(source, R.id.ivIconHome, "field 'mIconHome'", ImageView.class);
    target.mTextHome = Utils.findRequiredViewAsType(source, R.id.tvTextHome, "field 'mTextHome'", TextView.class);
    target.rateProgressBar = Utils.findRequiredViewAsType(source, R.id.rate_progress_bar, "field 'rateProgressBar'", RateTextCircularProgressBar.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.ivRedPacket, "field 'ivRedPacket'", ImageView.class);
    target.tvCashAdd = Utils.findRequiredViewAsType(source, R.id.tv_cash_add, "field 'tvCashAdd'", TextView.class);
    target.ivIconMe = Utils.findRequiredViewAsType(source, R.id.ivIconMe, "field 'ivIconMe'", ImageView.class);
    target.tvTextMe = Utils.findRequiredViewAsType(source, R.id.tvTextMe, "field 'tvTextMe'", TextView.class);
    // Looked up once and used both to fill the field and to attach the click listener.
    view = Utils.findRequiredView(source, R.id.RedPacketLayout, "field 'RedPacketLayout' and method 'onViewClicked'");
    target.RedPacketLayout = Utils.castView(view, R.id.RedPacketLayout, "field 'RedPacketLayout'", RelativeLayout.class);
    redPacketLayoutView = view;
    // The debouncing listener collapses rapid repeated taps, so IncomeDetailActivity is not opened
    // several times from one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutBottom = null;
    target.mIconHome = null;
    target.mTextHome = null;
    target.rateProgressBar = null;
    target.ivRedPacket = null;
    target.tvCashAdd = null;
    target.ivIconMe = null;
    target.tvTextMe = null;
    target.RedPacketLayout = null;

    // Detaching the listener drops its reference to the activity held by the view.
    redPacketLayoutView.setOnClickListener(null);
    redPacketLayoutView = null;

    this.target = null;
  }
}
