/*
 * Dialog in the transparentDialog style with take-photo, upload-photo and cancel buttons; all
 * three share the one click listener passed to the constructor, so the caller must tell them
 * apart. The buttons are bound with ButterKnife in onCreate.
 */
package com.renlevio.eggvideo.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevio.eggvideo.R;

/**
 * @action 选择
 */

public class PerfectDialog extends Dialog {
    @BindView(R.id.take_photo)
    Button takePhoto;
    @BindView(R.id.up_photo)
    Button upPhoto;
    @BindView(R.id.cancel)
    Button cancel;


    private View.OnClickListener clickListener;

    public PerfectDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.transparentDialog);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectphoto);
        // Must follow setContentView, because binding looks the buttons up in the inflated layout;
        // the listeners can only be set after it.
        ButterKnife.bind(this);
        takePhoto.setOnClickListener(clickListener);
        upPhoto.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

    }
}
