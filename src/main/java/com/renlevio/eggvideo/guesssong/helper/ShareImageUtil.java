/*
 * Lays a view out at a fixed size and draws it into a bitmap, for share cards that are never shown
 * on screen. layoutView must be called before captureView, since captureView uses the size the
 * layout set.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Turns a share card that is never attached to a window into a bitmap.
 */
public class ShareImageUtil {

    /**
     * Measures and lays the view out at exactly width x height pixels.
     */
    public static void layoutView(View view, int width, int height) {
        // EXACTLY forces the view to this size whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout sets getWidth and getHeight, which an unattached view otherwise leaves at 0.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the view, laid out before, into a bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is 0, which
        // happens if layoutView was skipped.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
