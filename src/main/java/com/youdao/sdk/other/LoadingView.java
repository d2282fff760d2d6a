/*
 * ViewGroup that centres its spinner, laying it out only when the bounds change and a spinner
 * exists.
 */
package com.youdao.sdk.other;

import android.view.ViewGroup;
import android.widget.ProgressBar;

public class LoadingView extends ViewGroup {
  private int spinnerSize;
  private ProgressBar spinner;

  protected LoadingView() {
    super(null);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (changed && spinner != null) {
      // spinnerSize is a half-width: bounds 0..100 by 0..60 with size 10 give 40, 20, 60, 40.
      final int cx = (l + r) / 2;
      final int cy = (t + b) / 2;
      final int s = spinnerSize;

      spinner.layout(
        cx - s,
        cy - s,
        cx + s,
        cy + s);
    }
  }
}
