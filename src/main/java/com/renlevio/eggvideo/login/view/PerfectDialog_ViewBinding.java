/*
 * ButterKnife binding for PerfectDialog: the constructor looks up the three buttons by id in the
 * source view and stores them in the dialog's fields, and unbind nulls them; unbind may run once,
 * and a second call throws IllegalStateException.
 */
package com.renlevio.eggvideo.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class PerfectDialog_ViewBinding<T extends PerfectDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PerfectDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not a
    // Button.
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", Button.class);
    target.upPhoto = Utils.findRequiredViewAsType(source, R.id.up_photo, "field 'upPhoto'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takePhoto = null;
    target.upPhoto = null;
    target.cancel = null;

    this.target = null;
  }
}
