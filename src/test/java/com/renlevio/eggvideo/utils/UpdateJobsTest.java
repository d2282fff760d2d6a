/*
 * Robolectric tests of the update check. serve() seeds the update entry on the shared server, and
 * startGuide() sets CBApp's pending flag and starts the guide screen, which checks for an update
 * and may show the dialog. The dialog's button, or UpdateActivity's start button, downloads the
 * APK. assertApkDownloaded() confirms this from the server log, the file on disk and the next
 * started screen.
 */
package com.renlevio.eggvideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.UpdateActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.AndroidOPermissionActivity;
import com.renlevio.eggvideo.guide.GuideVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class UpdateJobsTest extends AppTestBase {
    /**
     * The request checked later is this URL's path: GET /app/eggvideo-1.2.0.apk.
     */
    private static final String APK = "https://cdn.example/app/eggvideo-1.2.0.apk";

    /** The update file as the stand-in serves it next. */
    private void serve(String version, String forceVersion) {
        // The entry is filled in place and read at the next guide start, so serve() must run
        // before startGuide().
        JSONObject update = server.seedEntry("update");
        update.put("version", version);
        update.put("force_version", forceVersion);
        update.put("url", APK);
        update.put("text", "新增猜歌排行");
    }

    /** A new process: the first guide screen registers the update receiver and checks for an update. */
    private static ActivityController<GuideVideoActivity> startGuide() {
        // Setting the flag again makes every call act as the first guide start, which the second
        // half of the dialog test needs.
        CBApp.setUpdateReceiverPending(true);
        ActivityController<GuideVideoActivity> guide = Robolectric.buildActivity(GuideVideoActivity.class).setup();
        idle();
        return guide;
    }

    /** Downloaded into LCCache; installing first asks for the right to install apps (Android 8+). */
    private void assertApkDownloaded() {
        idle();
        assertTrue(server.requests().contains("GET /app/eggvideo-1.2.0.apk"));
        // The APK is saved under a fixed name in LCCache, not under the name in the URL.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LCCache/二哈.apk").isFile());
        assertEquals(AndroidOPermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateAtGuideStartDownloadsTheApk() {
        serve("1.2.0", "1.1.0");
        ActivityController<GuideVideoActivity> guide = startGuide();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v1.2.0", ((TextView) dialog.findViewById(R.id.tv_update_version_name)).getText().toString());
        // The close icon is hidden when the update is forced.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_version_canlce).getVisibility());
        dialog.findViewById(R.id.tv_update_version_button).performClick();
        assertEquals("开始下载。。。", ShadowToast.getTextOfLatestToast());
        assertApkDownloaded();
        // A forced dialog stays open while the download runs.
        assertTrue(dialog.isShowing());
        guide.destroy();
    }

    @Test
    public void updateDialogOnlyForANewerVersionAndClosableUnlessForced() {
        // Version 1.0.0 shows nothing, 1.0.1 with force 1.0.0 shows a closable dialog, and 1.2.0
        // with force 1.1.0 shows a forced one; together these imply the app's own version is at
        // least 1.0.0 and below 1.0.1.
        serve("1.0.0", "0.9.0");
        ActivityController<GuideVideoActivity> guide = startGuide();
        Dialog latest = ShadowDialog.getLatestDialog();
        // No dialog may be showing; the latest dialog is null if none was ever made.
        assertTrue(latest == null || !latest.isShowing());
        guide.destroy();

        serve("1.0.1", "1.0.0");
        guide = startGuide();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_update_version_canlce).performClick();
        assertFalse(dialog.isShowing());
        guide.destroy();
    }

    @Test
    public void updateActivityDownloadsTheApkItIsGiven() {
        Intent intent = new Intent(context(), UpdateActivity.class).putExtra("version", "1.2.0").putExtra("isForce", "force")
                .putExtra("force_version", "1.1.0").putExtra("url", APK).putExtra("text", "新增猜歌排行");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals("新增猜歌排行", ((TextView) update.findViewById(R.id.app_content)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_cancle).getVisibility());
        // Back is consumed (onKeyDown returns true) and the forced screen stays open.
        assertTrue(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(update.isFinishing());
        update.findViewById(R.id.update_start).performClick();
        assertApkDownloaded();

        // putExtra changes the same intent, so only isForce differs; with "need" the cancel button
        // is present and closes the screen.
        UpdateActivity optional = Robolectric.buildActivity(UpdateActivity.class, intent.putExtra("isForce", "need")).setup().get();
        optional.findViewById(R.id.update_cancle).performClick();
        assertTrue(optional.isFinishing());
    }
}
