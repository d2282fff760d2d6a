/*
 * Shows the report layout in a fixed 270 by 220 dp dialog; its dialog_but view only dismisses it.
 * Each constructor stores the activity, which is used to inflate the layout and convert dp to
 * pixels.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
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
import com.renlevio.eggvideo.utils.DensityUtils;

public class ReportCloseDialog extends Dialog {

    public Activity activity;
    public ReportCloseDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;

    }

    public ReportCloseDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context,themeResId);
        this.activity=context;
    }

    protected ReportCloseDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        // The dp sizes are converted to pixels and applied to the window after setContentView, so
        // they replace the window's default size.
        attr.height= DensityUtils.dp2px(activity,220);
        attr.width=DensityUtils.dp2px(activity,270);
        window.setAttributes(attr);
        // No result is passed back; pressing the button just closes the dialog.
        view.findViewById(R.id.dialog_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
