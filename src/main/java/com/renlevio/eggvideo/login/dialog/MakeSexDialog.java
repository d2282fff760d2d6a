/*
 * Shows a dialog in a transparent style with two buttons. Both buttons send their clicks to the
 * one listener given to the constructor, so the caller tells them apart by the clicked view's id.
 */
package com.renlevio.eggvideo.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevio.eggvideo.R;

public class MakeSexDialog extends Dialog {
    private View.OnClickListener clickListener;

    @BindView(R.id.think)
    Button think;
    @BindView(R.id.dialog_confirm)
    Button dialogConfirm;

    /**
     * The listener is only stored here. It is attached in onCreate after binding, so a null
     * listener leaves both buttons with no click handler.
     */
    public MakeSexDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.transparentDialog);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makesex_dialog);
        // Binding must come after setContentView, because the button fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        think.setOnClickListener(clickListener);
        dialogConfirm.setOnClickListener(clickListener);
    }
}
