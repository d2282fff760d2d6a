package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class CongratulationPopup extends razerdp.basepopup.c {
    public CongratulationPopup(Context context) {
        super(context);
        h(false);
        TextView tvKnow = (TextView) d(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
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
        return c(R.layout.popwindow_congratulation);
    }

    @Override
    public View d() {
        return null;
    }
}
