package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.renlevio.eggvideo.R;

/**
 * Holds one shared progress dialog. Every method works on that single instance.
 */
public class DialogHelper {
  private static ProgressMessageDialog progressDialog;

  /**
   * 显示进度对话框，可提示用户取消
   *
   * @param context 上下文
   * @param message 对话框消息
   */
  public static ProgressMessageDialog showProgressDialog(Context context, String message) {
    return showProgressDialog(context, null, message, true, null);
  }

  /**
   * 显示进度对话框，可提示用户取消
   *
   * @param context   上下文
   * @param message   对话框消息
   * @param canCancel 是否允许取消
   */
  public static ProgressMessageDialog showProgressDialog(Context context, String message, boolean canCancel) {
    return showProgressDialog(context, null, message, canCancel, null);
  }

  /**
   * 显示进度对话框，可提示用户取消
   *
   * @param context       上下文
   * @param message       对话框消息
   * @param canCancel     是否允许取消
   * @param cancelListener 点击取消的回调
   */
  public static ProgressMessageDialog showProgressDialog(Context context, String message, boolean canCancel, ProgressMessageDialog.ProgressMessageCallback cancelListener) {
    return showProgressDialog(context, null, message, canCancel, cancelListener);
  }

  /**
   * 显示进度对话框，可提示用户取消
   *
   * @param context       上下文
   * @param title         标题（未使用）
   * @param message       内容
   * @param canCancel     是否允许取消，false，不允许取消
   * @param cancelListener 点击取消的回调
   */
  public static ProgressMessageDialog showProgressDialog(Context context, String title, String message, boolean canCancel, ProgressMessageDialog.ProgressMessageCallback cancelListener) {
    // When the cached dialog has the same context it is reused. The new message (if not empty) and
    // cancel listener are applied to it.
    if (progressDialog == null) {
      // An empty message gives the default layout. A non-empty message uses
      // progress_message_dialog.
      if (TextUtils.isEmpty(message)) {
        progressDialog = new ProgressMessageDialog(context);
      } else {
        progressDialog = new ProgressMessageDialog(context, R.layout.progress_message_dialog, message);
      }
      progressDialog.setCancelListener(cancelListener);
    } else if (progressDialog.getContext() != context) {
      Log.e("dialog", "there is a leaked window here,orign context: " + progressDialog.getContext() + " now: " + context);
      dismissProgressDialog();
      progressDialog = new ProgressMessageDialog(context, message);
      progressDialog.setCancelListener(cancelListener);
    } else {
      progressDialog.setCancelListener(cancelListener);
      if (!TextUtils.isEmpty(message)) {
        progressDialog.updateMessage(message);
      }
    }

    progressDialog.setCancelable(canCancel);

    // The callback is looked up when the cancel happens, so it follows whatever setCancelListener
    // last stored.
    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (progressDialog.getCancelListener() != null) {
          progressDialog.getCancelListener().onCancel(dialog);
        }
      }

    });
    progressDialog.show();

    return progressDialog;
  }

  /**
   * 消失对话框
   */
  public static void dismissProgressDialog() {
    // The cache is cleared only if the dialog was showing and dismiss did not throw. Otherwise the
    // same instance is handed out again.
    if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.dismiss();
        progressDialog = null;
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * 设置进度对话框信息
   *
   * @param message 进度对话框信息
   */
  public static void setMessage(String message) {
    // Only stores the text. refreshMessage below also updates the visible view.
    if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
      progressDialog.setMessage(message);
    }
  }

  /**
   * 刷新对话框信息
   *
   * @param message 进度对话框信息
   */
  public static void refreshMessage(String message) {
    if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
      progressDialog.updateMessage(message);
    }
  }

  /**
   * 返回是否显示进度对话框
   */
  public static boolean isProgressShowing() {
    return progressDialog != null ? progressDialog.isShowing() : false;
  }
}
