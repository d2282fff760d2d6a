/*
 * A request with no result handling: it sets no request code, so the code is 0, and it requests
 * the missing permissions immediately.
 */
package com.renlevio.eggvideo.utils.permission;

import android.app.Activity;

public class PermissionHelper2 {

    /**
     * Asks for the missing ones with request code 0; the caller handles no result.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        PermissionHelper.with(activity).permissions(permissions).request();
    }
}
