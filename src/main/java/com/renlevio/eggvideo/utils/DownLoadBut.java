/*
 * A custom View drawn entirely in onDraw from three fields: downloading, finished and progress.
 * showDownloading, setProgress and showFinished update them and call invalidate to redraw.
 * showFinished also forces progress to 100, so the fill is complete. The outline and the fill
 * share one rounded rectangle whose corner radius is half the height, which gives pill-shaped
 * ends.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button that fills from the left with the download progress and labels its state:
 * "下载" before, the percentage while downloading, "已下载" when finished.
 */
public class DownLoadBut extends View {
    private static final int COLOR = Color.parseColor("#FF4545");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean downloading;
    private boolean finished;
    private float progress;

    public DownLoadBut(Context context) {
        this(context, null);
    }

    public DownLoadBut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDownloading() {
        downloading = true;
        finished = false;
        invalidate();
    }

    /**
     * @param progress percent, 0 to 100
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void showFinished() {
        downloading = false;
        finished = true;
        progress = 100f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(COLOR);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Clipping the filled pill to its left part makes the fill follow the rounded shape. For
        // example, width 200 at progress 30 clips to 60 px, and Math.min caps values above 100 at
        // the full width.
        canvas.clipRect(0, 0, getWidth() * Math.min(progress, 100f) / 100f, getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
        canvas.restore();
        // finished wins over downloading; the percentage is truncated, so 42.9 shows 42%.
        String label = finished ? "已下载" : downloading ? (int) progress + "%" : "下载";
        // From the half-way point the fill lies under the centred label, so the text turns white.
        paint.setColor(progress >= 50f ? Color.WHITE : COLOR);
        paint.setTextSize(getHeight() * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
