package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

/***
 *   领取奖励后弹出
 */
public class BonusPopupWindow extends razerdp.basepopup.BasePopupWindow {

    /**
     * The constructor looks up tv_know in the popwindow_on_bonus layout returned by onCreatePopupView() and casts
     * it to TextView. A click on it calls dismiss().
     */
    public BonusPopupWindow(Context context) {
        super(context);

        ((TextView)findViewById(R.id.tv_know)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popwindow_on_bonus);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

}
