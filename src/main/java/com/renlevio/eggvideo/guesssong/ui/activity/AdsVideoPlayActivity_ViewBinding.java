/*
 * Butter Knife view binding for AdsVideoPlayActivity. The constructor finds three required views,
 * casts them into the activity's fields, and routes clicks on the close view to onBackClicked.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guide.view.FixedVideoView;

public class AdsVideoPlayActivity_ViewBinding<T extends AdsVideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target has been released.
   */
  private View closeView;

  @UiThread
  public AdsVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoBg = Utils.findRequiredViewAsType(source, R.id.guide_video_backgroud, "field 'mVideoBg'", FixedVideoView.class);
    // One lookup serves both the mCloseView field and the click binding, which is why the error
    // text names both.
    View closeClickView = Utils.findRequiredView(source, R.id.tv_close, "field 'mCloseView' and method 'onBackClicked'");
    target.mCloseView = Utils.castView(closeClickView, R.id.tv_close, "field 'mCloseView'", TextView.class);
    closeView = closeClickView;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps
    // reach onBackClicked once.
    closeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDownView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoBg = null;
    target.mCloseView = null;
    target.mCountDownView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
