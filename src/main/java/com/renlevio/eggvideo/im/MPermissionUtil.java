/*
 * TextUtils.join puts no space after the commas, so a list holding CAMERA and RECORD_AUDIO becomes
 * CAMERA,RECORD_AUDIO.
 */
package com.renlevio.eggvideo.im;

import android.text.TextUtils;

import java.util.List;

public class MPermissionUtil {

    /**
     * The permission names joined with commas, for the permission toasts.
     */
    public static String toString(List<String> permissions) {
        return TextUtils.join(",", permissions);
    }
}
