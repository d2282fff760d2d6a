/*
 * Small helpers for view margins, on-screen positions and alpha.
 */
package com.renlevio.eggvideo.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class ViewUtil {

    public static void setTopMargin(View v, int topMargin) {
        // The view's layout params must be RelativeLayout.LayoutParams or the cast throws; the
        // other three margins are kept, and setLayoutParams applies the change.
        RelativeLayout.LayoutParams blurlp = (RelativeLayout.LayoutParams) v.getLayoutParams();

        blurlp.setMargins(blurlp.leftMargin, topMargin, blurlp.rightMargin, blurlp.bottomMargin);
        v.setLayoutParams(blurlp);
    }

    public static void setLeftMargin(View v, int leftMargin) {
        RelativeLayout.LayoutParams blurlp = (RelativeLayout.LayoutParams) v.getLayoutParams();

        blurlp.setMargins(leftMargin, blurlp.topMargin, blurlp.rightMargin, blurlp.bottomMargin);
        v.setLayoutParams(blurlp);
    }

    public static int getScreenLeft(View v) {
        Rect rect = new Rect();
        // Uses the visible rectangle, so a partly clipped view reports the left edge of its
        // visible part.
        v.getGlobalVisibleRect(rect);
        return rect.left;
    }

    public static int[] getScreenLocation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    public static int getViewTop(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Returns the top relative to the parent, not a screen position.
        return v.getTop();
    }

    public static void setViewAlpha(View v, float alpha) {
        // Before API 11 there is no View.setAlpha, so a zero-length AlphaAnimation with fillAfter
        // holds the alpha instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            v.startAnimation(alphaAnim);
        } else {
            v.setAlpha(alpha);
        }
    }

    public static Animation createAlphaAnimation(int duration, float fromAlpha, float toAlpha) {
        AlphaAnimation enterAlphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        enterAlphaAnim.setDuration(duration);
        // fillAfter keeps toAlpha after the animation ends; the caller must start the animation.
        enterAlphaAnim.setFillAfter(true);
        return enterAlphaAnim;
    }
}
