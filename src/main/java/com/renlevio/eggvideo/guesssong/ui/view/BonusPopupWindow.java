package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

/***
 *   领取奖励后弹出
 */
public class BonusPopupWindow extends razerdp.basepopup.c {

    /**
     * The constructor looks up tv_know in the popwindow_on_bonus layout returned by c() and casts
     * it to TextView. A click on it calls G().
     */
    public BonusPopupWindow(Context context) {
        super(context);

        ((TextView)d(R.id.tv_know)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G();
            }
        });

    }

    @Override
    protected Animation a() {
        return null;
    }

    @Override
    public View b() {
        return null;
    }

    @Override
    public View c() {
        return c(R.layout.popwindow_on_bonus);
    }

    @Override
    public View d() {
        return null;
    }

}
