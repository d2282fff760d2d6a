/*
 * Connects a BrushMainActivity to its layout. The constructor finds the pager, both tab buttons
 * and the radio group in the source view and stores them in the target. Clicks on either button go
 * to onViewClicked with the clicked view, which tells the two apart by id. unbind clears the
 * fields and both listeners, and throws if called twice.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class BrushMainActivity_ViewBinding<T extends BrushMainActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so that unbind can detach the listeners attached here.
   */
  private View viewRbnHome;

  private View viewRbnTask;

  @UiThread
  public BrushMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rbn_home, "field 'rbnHome' and method 'onViewClicked'");
    target.rbnHome = Utils.castView(view, R.id.rbn_home, "field 'rbnHome'", RadioButton.class);
    viewRbnHome = view;
    // Debounced: a click that arrives before the listener's reset has run on the main thread is
    // dropped, so a fast double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_task, "field 'rbnTask' and method 'onViewClicked'");
    target.rbnTask = Utils.castView(view, R.id.rbn_task, "field 'rbnTask'", RadioButton.class);
    viewRbnTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is only stored; no listener is attached to it here.
    target.rgRadiogroup = Utils.findRequiredViewAsType(source, R.id.rg_radiogroup, "field 'rgRadiogroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mViewPager = null;
    target.rbnHome = null;
    target.rbnTask = null;
    target.rgRadiogroup = null;

    viewRbnHome.setOnClickListener(null);
    viewRbnHome = null;
    viewRbnTask.setOnClickListener(null);
    viewRbnTask = null;


    this.target = null;
  }
}
