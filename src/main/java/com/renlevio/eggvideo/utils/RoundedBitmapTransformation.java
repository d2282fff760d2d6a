/*
 * Glide bitmap transformation that clips each loaded bitmap to a rounded rectangle of the same
 * size. transform hands the source to roundCorners, which paints it through a clamped BitmapShader
 * into a pooled or newly allocated ARGB_8888 bitmap.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float radius;

    public RoundedBitmapTransformation(Context context) {
        super(context);
        // Default corner radius is 100 pixels; on a 200x200 bitmap that gives a circle.
        radius = 100;
    }

    public RoundedBitmapTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the input's dimensions.
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // When pool.get yields null, a fresh bitmap of the same size is allocated instead.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The shader maps source pixels one to one onto the canvas, so only the rounded area is
        // painted.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id to key cached results; it is the class name only.
        return getClass().getName();
    }
}
