/*
 * Wraps an AlertDialog that shows an inflated update layout with a version name, scrollable
 * release notes and a close button. The constructor builds, sizes and shows the dialog at once;
 * show, dismiss and isShowing then act on that one instance, and findViewById lets callers wire
 * further views of the layout.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class UpdateDialog {
    private View contentView;
    private AlertDialog dialog;

    public UpdateDialog(Context context, int layoutResourceId, boolean isForce, String upgradeContent, String versionName) {
        // context must be an Activity, since its window manager is read below, and the layout must
        // contain the three ids looked up later.
        contentView = LayoutInflater.from(context).inflate(layoutResourceId, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Not cancelable, so the back key does not close it in either mode.
        dialog.setCancelable(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input method appear for editable views in the
        // custom layout.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the display width, truncated: 1080 px gives 972.
        p.width = (int) (display.getWidth() * 0.9f);  //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(contentView);

        TextView versionNameText = (TextView) findViewById(R.id.tv_update_version_name);
        versionNameText.setText("v" + versionName);
        TextView versionContentText = (TextView) findViewById(R.id.tv_update_version_content);
        versionContentText.setText(upgradeContent);
        versionContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        ImageView closeBtn = (ImageView) findViewById(R.id.iv_update_version_canlce);

        // With isForce the close button is hidden, and the dialog closes only through dismiss() or
        // through views the caller wires.
        if (isForce) {
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("zw--cc", "*******");
                dialog.dismiss();
            }
        });

        if (!isForce) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Consumes only the search key; other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }
}
