/*
 * Shows one dialog at a time from any layout id, configured the same way as
 * AnswerInputDialog.show. The view and the dialog live in static fields shared by all callers. A
 * second show() replaces both references, so getView and dismiss always act on the most recent
 * dialog. Callers find their widgets through getView() after show().
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renlevio.eggvideo.R;

public class DialogHelper {

    /**
     * Static, so each show() overwrites the previous view and dialog, and the old dialog can then
     * no longer be dismissed through this class.
     */
    private static View mView;
    private static android.app.AlertDialog dialog;

    /***
     *  显示Dialog，根据布局的id
     */
    public static void show(Context context, Activity activity, int layoutId, float widthScale, float heightScale, int gravity, boolean isAnim, boolean isOutside) {
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new android.app.AlertDialog.Builder(context).create();

        dialog.show();

        dialog.setCancelable(isOutside);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width is scaled, for example 0.9 of a 720 px display gives 648 px.
        lp.width = (int) (display.getWidth() * widthScale);
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(gravity);
        if (isAnim) {
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.getWindow().setContentView(mView);
    }

    /**
     * @return 获得弹出的View
     */
    public static View getView() {
        if (mView != null) {
            return mView;
        } else {
            return null;
        }
    }

    /**
     * Any exception thrown while dismissing is caught and printed rather than passed to the
     * caller.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
