/*
 * Captures the activity window as a bitmap, writes bitmaps to external storage, and rotates them
 * onto a new canvas. The static methods work independently, and only saveScreenshot uses the path
 * constants; a bitmap from captureScreen can be passed to saveScreenshot, whose fixed file name
 * means each save replaces the previous one.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    private static final String CACHE_DIR = "LCCache";

    private static final String SCREENSHOT_FILE_NAME = "screenshot.jpg";

    private static final String PATH_FORMAT = "%s/%s/%s";

    /**
     * 截屏
     *
     * @param activity
     * @return
     */
    public static Bitmap captureScreen(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView().getRootView();
        // The drawing cache must be built before getDrawingCache is read below, and it is torn
        // down again after the crop so the view does not keep holding it.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is taken as the status bar height; on a 1080x1920 display with
        // top 63, the crop starts at y=63 and is 1080x1857.
        int statusBarHeight = frame.top;

        // 获取屏幕长和高
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // 去掉状态栏的高度
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width,
                height - statusBarHeight);

        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * 保存屏幕截图
     *
     * @param bitmap
     */
    public static File saveScreenshot(Bitmap bitmap) {

        // Creates the cache directory first, since the output stream below cannot create missing
        // parent directories.
        File file = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Builds <external storage>/LCCache/screenshot.jpg; the name is fixed, so every call
        // overwrites the same file.
        String filePath = String.format(PATH_FORMAT, Environment.getExternalStorageDirectory().toString(),
                CACHE_DIR, SCREENSHOT_FILE_NAME);
        file = new File(filePath);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "file  e:" + e);
            }
        }

        Log.i(TAG, "file path:=" + file.getAbsolutePath());
        FileOutputStream stream = null;
        // A failure while opening or writing the stream returns null instead of the file; the
        // stream is closed in finally either way.
        try {
            stream = new FileOutputStream(file);
            if (stream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }


    /**
     * Writes bmp as JPEG at quality 100, replacing the file's contents; exceptions are printed and
     * swallowed, and picFile's path is returned in every case.
     */
    public static String saveBitmapToFile(Bitmap bmp, File picFile) {
        try {
            FileOutputStream fOut = new FileOutputStream(picFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picFile.getPath();
    }


    /**
     * Rotates about the bitmap centre onto a new ARGB_8888 bitmap whose width and height are
     * swapped for any angle; on OutOfMemoryError or any other exception the input bitmap is
     * returned unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix m = new Matrix();
            m.setRotate(angle, (float) w / 2, (float) h / 2);
            float deltaX = 0, deltaY = 0;
            // At 90 or 270 degrees the rotated image sits off-centre in the swapped canvas; e.g.
            // w=200, h=100, angle 90: rotating about (100,50) spans x 50..150, y -50..150, and
            // deltaX=-50, deltaY=50 move it to x 0..100, y 0..200.
            if (angle == 90 || angle == 270) {
                if (w > h) {
                    deltaX = h / 2f - w / 2f;
                    deltaY = -deltaX;
                } else {
                    deltaY = w / 2f - h / 2f;
                    deltaX = -deltaY;
                }
            }

            m.postTranslate(deltaX, deltaY); //防止旋转后新图片显示不下

            Bitmap result = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, m, paint);

            return result;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }


}
