/*
 * Shows a dialog built from the drop-out layout and exposes its report and match buttons so that
 * callers can attach click handlers. It has no logic of its own beyond layout and button lookup.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renlevio.eggvideo.R;

public class DropOutDialog extends Dialog {

    private Button reportButton;
    private Button matchButton;
    public Activity activity;
    public DropOutDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;
    }

    public DropOutDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity=context;
        // The themed constructor makes the dialog non-cancelable, so back presses and outside
        // touches do not close it.
        this.setCancelable(false);
    }

    protected DropOutDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(R.layout.dialog_drop_out,null);
        setContentView(view);
        // The drop-out layout reuses the caveat button ids.
        reportButton=findViewById(R.id.caveat_Report);
        matchButton=findViewById(R.id.caveat_match);

    }


    /**
     * Returns null until onCreate has run, which happens on the first show, so handlers must be
     * attached after showing the dialog.
     */
    public Button getReportButton(){
        return reportButton;
    }
    public Button getMatchButton(){
        return matchButton;
    }
}
