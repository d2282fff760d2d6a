/*
 * Connects an AdvertisementActivity to its layout. The constructor finds the web view, progress
 * bar and back image in the given source view, stores them in the target's fields, and makes a
 * back click call onBackClicked. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class AdvertisementActivity_ViewBinding<T extends AdvertisementActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  private View viewIvBack;

  @UiThread
  public AdvertisementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The back view is first fetched as a plain View because it is both a field and a click
    // source; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onBackClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before its reset has run on the main
    // thread, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mWebView = null;
    target.mProgressBar = null;
    target.mBackView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;


    this.target = null;
  }
}
