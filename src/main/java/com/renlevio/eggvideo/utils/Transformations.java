/*
 * A Glide transformation that cuts the centered square of an image into a circle and can draw a
 * ring around it. cropCircle crops the square and draws it through a clamped BitmapShader onto a
 * pooled or new ARGB_8888 bitmap. It then strokes the border when a border paint exists.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class Transformations {

    /**
     * 将图片裁剪为圆形，可选绘制描边
     */
    public static class CircleCropTransformation extends BitmapTransformation {
        private float borderWidth;
        private Paint borderPaint;
        public CircleCropTransformation(Context context,int borderWidthDp) {
            // This constructor does not read borderWidthDp: borderWidth stays 0 and borderPaint
            // stays null, so no ring is drawn.
            super(context);
        }
        public CircleCropTransformation(final Context context, final int borderWidthDp, final int borderColor) {
            super(context);
            // Converts dp to pixels with the system density, so 2 dp at density 3 gives 6 px.
            this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }
        private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // The side is the shorter edge minus half the border: 300x400 with a 6 px border gives
            // 297, cropped from x = 1, y = 51.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderPaint != null) {
                // A stroke is centered on its path, so shrinking the radius by half the width
                // keeps the ring inside the bitmap.
                float borderRadius = r - (borderWidth / 2);
                canvas.drawCircle(r, r, borderRadius, borderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The cache id is the class name only, so it does not change with the border settings.
            return getClass().getName();
        }
    }
}
