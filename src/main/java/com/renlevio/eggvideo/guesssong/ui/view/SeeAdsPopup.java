package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

/**
 * Popup whose only handler is on tv_know, which closes it. Apart from the layout, its overrides
 * return null.
 */
public class SeeAdsPopup extends razerdp.basepopup.c {

    public SeeAdsPopup(Context context){
        super(context);
        TextView tvKnow = (TextView) d(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G();
            }
        });
    }

    /**
     * Returns null, so this popup supplies no animation.
     */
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
        return c(R.layout.popwindow_see_ads);
    }

    @Override
    public View d() {
        return null;
    }
}
