/*
 * A particle that draws one bitmap, decoded once from a drawable resource, through the base
 * class's Paint, so the fade alpha applies to it; alpha is capped at 120 and the paint color is
 * white.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapParticle extends Particle{
    Activity activity;
    Bitmap bitmap;

    public BitmapParticle(Activity activity,float x, float y,int resid) {
        super(x, y);
        this.activity = activity;
        setMaxAlpha(120);
        setColor(Color.WHITE);
        bitmap=BitmapFactory.decodeResource(activity.getResources(),resid);
    }

    @Override
    public void draw(Canvas g, float x, float y,Paint paint) {
        g.drawBitmap(bitmap,x,y,paint);
    }


}
