/*
 * Screen-size helpers built around the static screenWidth and screenHeight fields, which several
 * methods share. The private constructor, reached through getInstance, and
 * loadScreenWidth/loadScreenHeight fill these fields from the default display's metrics. The
 * capture methods and instance getters only read them, so one of those writers must run first.
 * Otherwise the crop size is 0, which Bitmap.createBitmap rejects. The class also rounds between
 * dp and px, looks up resource ids by name, and reads the status-bar height through reflection.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {
    /**
     * Comes from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context appContext;
    /**
     * Static and overwritten by every measuring call, so all readers see the latest measured
     * value.
     */
    public static int screenWidth; //屏幕宽
    public static int screenHeight; //屏幕高
    private static ScreenUtils instance;

    /**
     * Fills both size fields at once from the default display's metrics.
     */
    private ScreenUtils(Context applicationContext) {
        appContext = applicationContext;
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); //初始化DisplayMetrics
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; //获取屏幕宽于高（px）
        screenHeight = dm.heightPixels;
    }

    /**
     * Also refreshes the shared screenWidth as a side effect.
     */
    public static int loadScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); //初始化DisplayMetrics
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; //获取屏幕宽于高（px）
        return screenWidth  ;

    }
    /**
     * Also refreshes the shared screenHeight as a side effect.
     */
    public static int loadScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); //初始化DisplayMetrics
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels; //获取屏幕宽于高（px）
        return screenHeight;
    }

    /**
     * Builds the instance only on the first call; that call's context is used for every later
     * dp/px conversion.
     */
    public static ScreenUtils getInstance(Context context) {
        if (null == instance) {
            instance = new ScreenUtils(context);
        }
        return instance;
    }

    /**
     * 根据手机分辨率从dp单位转变为px（像素）
     * dp → pix：dp值 * (dpi / 160)
     *
     * @param dp dp值
     * @return 像素值
     */
    public int dpToPx(float dp) {
        // PixelValue = dpValue * (dpi / 160)
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据手机分辨率从px（像素）单位转变为dp
     * pix → dp：pix值 * 160 / dpi
     *
     * @param px 像素值
     * @return dp值
     */
    public int pxToDp(float px) {
        // dpValue = PixelValue * 160 / dpi
        return (int) (px / appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the shared static value, which may have been changed since by loadScreenHeight.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Looks up a resource by name and type, such as "drawable", in the app's package;
     * getIdentifier returns 0 if no match is found.
     */
    public static int getResourceId(Context mContext, Resources resources, String imgID, String layoutTypeID) {
        return resources.getIdentifier(imgID, layoutTypeID, mContext.getApplicationInfo().packageName);
    }

    /**
     * Reads the status_bar_height field of the internal R.dimen class to get its resource id, then
     * turns it into pixels. Returns -1 if any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds the resource id, which is read as text and parsed back to an int.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;

    }

    /**
     * 截取整个屏幕
     *
     * @param activity
     * @return
     */
    public static Bitmap captureScreen(Activity activity) {
        // Draws the decor view into its drawing cache and crops from the top-left to the stored
        // screen size. A stored size larger than the cache makes createBitmap throw.
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        // 获取屏幕宽和高
        int w = screenWidth; //获取屏幕宽于高（px）
        int h = screenHeight;
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, w, h);
        cv.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截取屏幕（去掉状态栏）
     *
     * @param activity
     * @return
     */
    public static Bitmap captureScreenWithoutStatusBar(Activity activity) {

        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bitmap = cv.getDrawingCache();
        int w = screenWidth; //获取屏幕宽于高（px）
        int h = screenHeight;
        Rect frame = new Rect();
        // The top of the visible frame gives the status-bar height. For example, on a 1080×1920
        // screen with top 72, the crop starts at y=72 and is 1848 px tall.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, w, h - statusBarHeight);
        cv.destroyDrawingCache();
        return bmp;
    }
}
