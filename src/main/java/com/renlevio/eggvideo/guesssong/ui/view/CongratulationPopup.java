/*
 * Shows the popwindow_congratulation layout as a popup with no animation that ignores outside
 * touches and closes only through its tv_know button.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class CongratulationPopup extends razerdp.basepopup.BasePopupWindow {
    public CongratulationPopup(Context context) {
        super(context);
        // Outside touches are ignored, so the button is the only way to close it.
        setDismissWhenTouchOutside(false);
        TextView tvKnow = (TextView) findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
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
        // This layout must contain tv_know, which the constructor looks up.
        return createPopupById(R.layout.popwindow_congratulation);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
