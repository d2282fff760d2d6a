/*
 * Shows upload progress with a CubeGrid spinner, a BubbleSeekBar and a title. The Activity
 * constructor and the themed constructor make the dialog non-cancelable; the protected constructor
 * leaves that to its argument. Callers update the dialog through getProgressBar and getTitleText.
 * Both return null until onCreate has run, which happens on the first show().
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;
import com.xw.repo.BubbleSeekBar;

public class UploadProgressDialog extends Dialog {
    private Context context;

    private SpinKitView spinView;
    private BubbleSeekBar progressBar;
    private TextView titleText;

    public UploadProgressDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
        // With setCancelable(false), the back key cannot close the dialog while an upload is
        // shown.
        this.setCancelable(false);
    }

    public UploadProgressDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.setCancelable(false);
    }

    protected UploadProgressDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_videoupload, null);
        setContentView(view);

        spinView = (SpinKitView) view.findViewById(R.id.wait_spin);
        progressBar = (BubbleSeekBar) view.findViewById(R.id.number_bar);
        titleText = (TextView) view.findViewById(R.id.wait_title);

        // The CubeGrid drawable supplies the indeterminate spinner animation.
        com.github.ybq.android.spinkit.style.CubeGrid spinnerCube  = new com.github.ybq.android.spinkit.style.CubeGrid();
        spinView.setIndeterminateDrawable(spinnerCube);

        // The progress bar is display-only
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event before the seek bar handles it, so the
                // user cannot drag the value.
                return true;
            }

        });
    }

    /**
     * Null before the first show(); callers set the progress value through this bar.
     */
    public BubbleSeekBar getProgressBar() {
        return progressBar;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
