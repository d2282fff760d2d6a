/*
 * Sits between the downloader and the system settings. onCreate launches the settings screen at
 * once, and onActivityResult reads the permission state, reports it through the static
 * permissionCallback and finishes. The caller must set permissionCallback before starting this
 * activity, since it is read once and then cleared.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.renlevio.eggvideo.utils.AppDownloader;

/**
 * Android 8+: opens the system screen that lets this app install unknown apps, then tells
 * permissionCallback whether the user allowed it. It has no UI of its own.
 */
public class AndroidOPermissionActivity extends Activity {
    private static final int REQUEST_INSTALL_PERMISSION = 1;
    /**
     * Static so the starter can hand over a callback without an Intent; a second caller would
     * overwrite it, so only one request can be pending at a time.
     */
    public static AppDownloader.InstallPermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's resultCode is not used; the package manager is asked directly, so
        // the answer matches the setting the user left.
        if (getPackageManager().canRequestPackageInstalls()) {
            permissionCallback.onGranted();
        } else {
            permissionCallback.onDenied();
        }
        // Dropped so the callback does not keep the downloader's context alive.
        permissionCallback = null;
        finish();
    }
}
