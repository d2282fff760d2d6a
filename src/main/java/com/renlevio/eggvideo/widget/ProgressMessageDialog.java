/*
 * Shows a full-screen progress dialog with an animated loading image and an optional message. The
 * message can be stored before the view exists and is applied in onCreate, or pushed straight to
 * the view with updateMessage once shown. A stored callback is told about back presses here, and
 * DialogHelper forwards cancellations to it.
 */
package com.renlevio.eggvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlevio.eggvideo.R;

public class ProgressMessageDialog extends Dialog {

  /**
   * The layout inflated in onCreate. Only the layout-taking constructors choose it, and the others
   * use nim_easy_progress_dialog.
   */
  private int layoutRes;
  private String message;

  private ImageView progressBar;
  private TextView messageView;
  private ProgressMessageCallback cancelListener;
  /**
   * Kept for Glide, which loads the loading drawable in onCreate.
   */
  private Context context;

  public interface ProgressMessageCallback {
    /**
     * DialogHelper calls onCancel when the dialog is cancelled. onBackPressed is called on every
     * back key press.
     */
    void onCancel(DialogInterface dialog);
    void onBackPressed();
  }

  public ProgressMessageDialog(Context context, int themeId, int layoutResId) {
    super(context, themeId);
    this.context=context;
    // The window is stretched to match_parent in both directions as soon as the dialog is
    // constructed.
    WindowManager.LayoutParams params=getWindow().getAttributes();
    params.width=WindowManager.LayoutParams.MATCH_PARENT;
    params.height=WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);

    this.layoutRes = layoutResId;
  }

  public void setCancelListener(ProgressMessageCallback cancelListener) {
    this.cancelListener = cancelListener;
  }

  public ProgressMessageCallback getCancelListener(){
    return cancelListener;
  }

  public ProgressMessageDialog(Context context, int layoutResId, String message) {
    this(context, R.style.easy_dialog_style, layoutResId);
    setMessage(message);
  }

  public ProgressMessageDialog(Context context, String message) {
    this(context, R.style.easy_dialog_style, R.layout.nim_easy_progress_dialog);
    setMessage(message);
  }

  public ProgressMessageDialog(Context context) {
    this(context, R.style.easy_dialog_style, R.layout.nim_easy_progress_dialog);
  }

  public void setMessage(String message) {
    // Stores the message without touching the view. It shows on the next refresh, including the
    // one in onCreate.
    this.message = message;
  }

  public void updateMessage(String message) {
    this.message = message;
    // Applies at once only if onCreate has already found the message view.
    this.refreshMessageView();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any failure while inflating or looking up views is printed and swallowed, leaving the dialog
    // without content.
    try {
      setContentView(layoutRes);
      messageView = (TextView) findViewById(R.id.easy_progress_dialog_message);
      progressBar =  (ImageView)findViewById(R.id.easy_progress_bar);
      // DiskCacheStrategy.ALL caches the loading animation on disk after its first load.
      Glide.with(context).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into( progressBar);
      refreshMessageView();
    }catch (Exception e){
      e.printStackTrace();

    }
  }

  private void refreshMessageView() {
    // A null or empty message leaves the view as it is, so earlier text and visibility remain.
    if (messageView != null && !TextUtils.isEmpty(message)) {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(message);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    // 按下返回键时通知回调
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (cancelListener != null) {
        cancelListener.onBackPressed();
      }
    }
    // The callback runs first, then the default handling, which cancels the dialog only when it is
    // cancelable.
    return super.onKeyDown(keyCode, event);
  }


}
