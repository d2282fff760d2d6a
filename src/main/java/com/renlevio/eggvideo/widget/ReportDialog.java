/*
 * Shows the same report layout and 270 by 220 dp size as the close-only report dialog, built on
 * BaseDialog. It notifies a ReportCallback both when the button is pressed and from
 * onTouchOutside. Only the themed constructor stores a callback. With the other constructors, the
 * listener stays null, the button only dismisses, and a touch outside does nothing here.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseDialog;
import com.renlevio.eggvideo.utils.DensityUtils;

public class ReportDialog extends BaseDialog {

    public Activity activity;
    private ReportCallback listener;
    /**
     * Calls the listener if one was set; only the themed three-argument constructor sets one.
     */
    @Override
    protected void onTouchOutside() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public ReportDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;

    }

    /**
     * The only constructor that takes a callback; the theme is passed through to BaseDialog.
     */
    public ReportDialog(@NonNull Activity context,@StyleRes int themeResId,ReportCallback listener) {
        super(context,themeResId);
        this.activity=context;
        this.listener = listener;
    }

    protected ReportDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_report,null);
        setContentView(view);
        Window window=this.getWindow();
        WindowManager.LayoutParams attr=window.getAttributes();
        attr.height= DensityUtils.dp2px(activity,220);
        attr.width=DensityUtils.dp2px(activity,270);
        window.setAttributes(attr);
        view.findViewById(R.id.dialog_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener is notified afterwards, so the
                // callback runs with the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    /**
     * Called on confirm, either from the button or from a touch outside the dialog.
     */
    public interface ReportCallback{
        void onConfirm();
    }
}
