/*
 * Shows a two-button confirmation popup from the popwindow_back layout. Its title and detail text
 * come from the constructor arguments, and each button press goes to a LifecycleListener. The
 * popup does not dismiss itself on either press, so the listener decides what happens next.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.callback.LifecycleListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Two-button confirmation popup. The tv_ture button calls listener.onConfirm and the tv_false
 * button calls listener.onCancel.
 */
public class ConfirmPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Receives onConfirm or onCancel. It must be non-null before a button is tapped, because
     * onClick calls it directly.
     */
    public LifecycleListener listener;
    private TextView tv_ture,tv_false,tv_detail,tv_title;

    public ConfirmPopup(Context context, LifecycleListener listener, String titleText, String detailText) {
        super(context);
        this.listener = listener;
        // The views are looked up right after super(context), which relies on the layout from
        // onCreatePopupView already being in place.
        tv_ture = (TextView) findViewById(R.id.tv_ture);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setText(detailText);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleText);
        tv_ture.setOnClickListener(this);
        tv_false  = (TextView) findViewById(R.id.tv_false);
        tv_false.setOnClickListener(this);
    }

    /**
     * 设置自定义按钮文字
     */
    public void setButtonTexts(String ture,String falseStr){
        // A null or empty argument keeps the button's current text, so callers can override just
        // one of the two buttons.
        if(ture != null && !"".equals(ture)){
            tv_ture.setText(ture);
        }
        if(falseStr != null && !"".equals(falseStr)){
            tv_false.setText(falseStr);
        }
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popwindow_back);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ture:
                listener.onConfirm();
                break;
            case R.id.tv_false:
                listener.onCancel();
                break;
        }
    }


}
