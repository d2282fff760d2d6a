package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/***
 *
 *   Glide方式加载图片，自定义转化器
 */
public class RoundedCornerTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Per instance, so each transformation keeps the radius it was created with.
     */
    private float cornerRadius = 0f;


    /**
     * @param context application context
     */
    public RoundedCornerTransformation(Context context) {
        this(context, 4);
    }

    /**
     * @param context      application context
     * @param cornerRadius roundedCornerRadius
     */
    public RoundedCornerTransformation(Context context, int cornerRadius) {
        super(context);
        // The radius is given in dp and stored in pixels, e.g. 4 dp at density 3.0 gives 12 px.
        this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
    }


    /***
     * @param pool 对Bitmap进行变换需要重写此方法
     */
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return roundCorners(pool, toTransform);
    }

    /**
     * The output has the source's size, and outWidth and outHeight are not used. Returns null for
     * a null source.
     */
    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a new ARGB_8888 bitmap of the same size when pool.get returns none.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle matches the source exactly, so the shader maps pixels one to one and only
        // the corners are cut.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Class name plus the rounded radius, e.g. ending in 12 for a 12 px radius.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
