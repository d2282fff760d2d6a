/*
 * Converts dp to pixels; adding 0.5 before the cast rounds, so 3 dp at density 1.5 gives 4.5 +
 * 0.5, cast to 5.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
