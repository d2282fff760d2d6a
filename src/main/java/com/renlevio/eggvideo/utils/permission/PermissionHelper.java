/*
 * Keeps per-request state in a short-lived builder: the activity, the request code and the
 * permission list. request() uses that state once. The result path is static and needs only the
 * activity and the system's arrays. Both paths end in call, which picks the outcome annotation and
 * invokes the matching activity methods. A new instance is needed for each request.
 */
package com.renlevio.eggvideo.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: with(activity).requestCode(n).permissions(...).request(), and the
 * activity's onRequestPermissionsResult passes the answer to onRequestPermissionsResult here, which
 * calls the activity's method annotated @PermissionGranted, @PermissionDenied or
 * @PermissionNeverAsk with that request code.
 */
public class PermissionHelper {
    private final Activity activity;
    /**
     * Stays 0 unless requestCode is called. PermissionHelper2 relies on that default.
     */
    private int requestCode;
    /**
     * Must be set before request(), because getDeniedPermissions iterates it directly.
     */
    private String[] permissions;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * When all are held already the granted method is called at once; otherwise the missing ones
     * are asked for.
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            call(activity, PermissionGranted.class, requestCode);
        } else {
            // Only the missing permissions are requested. If CAMERA is held and storage is not,
            // only storage is asked for, under the same request code.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The system hands back empty arrays when the request is cancelled, and then no annotated
        // method is called.
        if (grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays, so index i of one matches index i of
        // the other.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            call(activity, PermissionGranted.class, requestCode);
        } else if (getNeverAskPermissions(activity, denied.toArray(new String[0])).isEmpty()) {
            call(activity, PermissionDenied.class, requestCode);
        } else {
            call(activity, PermissionNeverAsk.class, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Denied ones the system will still ask the user for.
     */
    public static List<String> getAskAgainPermissions(Activity activity, String[] permissions) {
        return getDenied(activity, permissions, true);
    }

    /**
     * Denied ones the user has barred from being asked again; only Settings can grant them.
     */
    public static List<String> getNeverAskPermissions(Activity activity, String[] permissions) {
        return getDenied(activity, permissions, false);
    }

    /**
     * askAgain selects which value of the rationale flag to keep. The list is first filtered
     * through getDeniedPermissions, so anything already granted never appears in either list.
     */
    private static List<String> getDenied(Activity activity, String[] permissions, boolean askAgain) {
        List<String> result = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) == askAgain) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * getMethods returns public methods, inherited ones included, so private handlers are never
     * found. Every method whose annotation value matches is invoked, not just the first one.
     */
    private static void call(Activity activity, Class<? extends Annotation> type, int requestCode) {
        try {
            for (Method method : activity.getClass().getMethods()) {
                Annotation annotation = method.getAnnotation(type);
                // value is read reflectively because the three annotation types share no common
                // supertype that declares it. The result is unboxed for comparison.
                if (annotation != null && (Integer) type.getMethod("value").invoke(annotation) == requestCode) {
                    method.invoke(activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            // This also wraps InvocationTargetException, so an exception thrown inside the
            // annotated method surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
