/*
 * Butter Knife binding for GuideVideoActivity: the constructor looks up login_view, login_lin and
 * icon_view in source and writes them into the activity's package-visible fields, failing if one
 * is missing, and unbind clears them.
 */
package com.renlevio.eggvideo.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class GuideVideoActivity_ViewBinding<T extends GuideVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoginView = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView'");
    target.mLinkTip = Utils.findRequiredView(source, R.id.login_lin, "field 'mLinkTip'");
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'mLogoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginView = null;
    target.mLinkTip = null;
    target.mLogoView = null;

    this.target = null;
  }
}
