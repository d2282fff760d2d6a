/*
 * Shows a notice popup from popwindow_see_ads that closes through its tv_know button. The
 * overrides return null for the show animation, the click-to-dismiss view and the animated view,
 * so nothing animates and no dismiss area is supplied.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class SeeAdsPopup extends razerdp.basepopup.BasePopupWindow {

    public SeeAdsPopup(Context context){
        super(context);
        TextView tvKnow = (TextView) findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        return createPopupById(R.layout.popwindow_see_ads);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
