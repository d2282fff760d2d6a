/*
 * Adding 0.5 before truncating rounds positive results. For example, 14.3 sp at scaledDensity 2 is
 * 28.6 px, which gives 29.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;

public class DimenUtils {

    /**
     * sp to whole pixels at the screen's font scale, rounded.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
