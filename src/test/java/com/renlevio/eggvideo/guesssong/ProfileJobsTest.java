/*
 * Drives the profile editor, the settings screen and the follow list through Robolectric by
 * tapping real views, then checks both the screen and what the server recorded for the user. Each
 * test logs in a phone number and builds or reaches an activity. It idles the main looper after
 * taps so that posted work and network answers land, then reads toasts, the server's request log
 * and its stored user fields. Dialogs, pickers and texts are reached through the helpers at the
 * end: latestDialog for the newest showing dialog, and pick and shownText over views gathered by
 * collect. smallImage writes a real PNG so that uploads have bytes to send.
 */
package com.renlevio.eggvideo.guesssong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.FollowUserListActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.UserSettingActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.UserSettingV2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Editing the profile, the settings menu and the follow list, against the stand-in.
 */
public class ProfileJobsTest extends AppTestBase {

    /** From the lobby's avatar sheet: the profile loads, nickname, sex, birthday and region are edited and saved. */
    @Test
    public void editProfileFromTheLobbySavesTheChanges() {
        logIn("13800000001");
        UserSettingActivity page;
        // The lobby controller is closed once the profile page has started; the page instance is
        // kept and checked after the lobby is gone.
        try (ActivityController<MainActivity> c = H5GameJobsTest.startMain()) {
            ((ViewGroup) c.get().findViewById(R.id.llBottom)).getChildAt(2).performClick();
            idle();
            // waitOutClickGuard runs between the taps of this chain, from the bottom bar child 2
            // to the fragment tagged "2", then its avatar, then the sheet's edit row.
            waitOutClickGuard();
            c.get().getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.cv_user_head_image).performClick();
            waitOutClickGuard();
            latestDialog().findViewById(R.id.tv_update_user_setting).performClick();
            // nextStarted hands back the UserSettingActivity instance that the tap started, so
            // every later step works on that page.
            page = nextStarted(UserSettingActivity.class);
        }
        idle();
        // The load fills every field from the server's stored profile for this number, including
        // the read-only singer number.
        assertEquals("小蛋", text(page, R.id.et_chang_nickname));
        assertEquals("男", text(page, R.id.tv_user_sex));
        assertEquals("1995-05-01", text(page, R.id.tv_selector_user_br));
        assertEquals("北京市 北京市", text(page, R.id.tv_user_selector_address));
        assertEquals("每天猜一首歌", text(page, R.id.et_user_signature));
        assertEquals("10001001", text(page, R.id.tv_user_singer_num));

        ((EditText) page.findViewById(R.id.et_chang_nickname)).setText("蛋蛋");
        page.findViewById(R.id.ll_change_user_sex).performClick();
        latestDialog().findViewById(R.id.tv_select_female).performClick();
        // The birthday picker is closed with tv_finish without being moved, so today's date is
        // what gets saved, as checked below.
        page.findViewById(R.id.ll_change_user_br).performClick();
        latestDialog().findViewById(R.id.tv_finish).performClick();
        page.findViewById(R.id.ll_change_user_address).performClick();
        View picker = latestDialog();
        // Columns are ListViews counted in the order that collect finds them: column 0 at position
        // 2 and column 1 at position 1 give the region saved below as "河北省-唐山市".
        pick(picker, 0, 2);
        pick(picker, 1, 1);
        shownText(picker, "确定").performClick();
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Formatted as yyyy-MM-dd, the same form the page showed (for example "1995-05-01"), so it
        // compares directly with the stored birthday.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("蛋蛋", server.user("13800000001").get("nickname"));
        // Choosing tv_select_female is stored as sex 0.
        assertEquals(0, server.user("13800000001").get("sex"));
        assertEquals(today, server.user("13800000001").get("birthday"));
        assertEquals("河北省-唐山市", server.user("13800000001").get("regionVal"));
        // The save also updates the local UserInfoManager copy, not only the server.
        assertEquals("蛋蛋", UserInfoManager.getInstance().getUserInfo().getNickname());
        // The page finishes only after a delay, so the looper is moved 500 ms forward before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.isFinishing());
    }

    /** Without the permissions the album waits for them; the album's and the camera's photo are uploaded and saved. */
    @Test
    public void avatarFromAlbumOrCameraIsUploadedAndSaved() throws Exception {
        logIn("13800000001");
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        page.findViewById(R.id.ll_change_user_head).performClick();
        latestDialog().findViewById(R.id.tv_select_photo).performClick();
        // With no permissions granted, the album tap first starts the permission request, and
        // WRITE_EXTERNAL_STORAGE is the first permission asked.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // pickFromAlbum grants the permissions and repeats the tap, which now opens the album;
        // picking uploads the image at once, before any save.
        pickFromAlbum(page, smallImage(new File(context().getCacheDir(), "picked.png")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /client/uploadAvatar")));
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        String uploaded = (String) server.user("13800000001").get("avatarUrl");
        // The saved avatarUrl is what the upload answered, checked only by its prefix.
        assertTrue(uploaded, uploaded.startsWith("http://cdn.example/upload/avatar/1001-"));

        page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        page.findViewById(R.id.ll_change_user_head).performClick();
        latestDialog().findViewById(R.id.tv_select_camera).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo to the file behind the FileProvider Uri (root "download" = LCCache).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        smallImage(new File(Environment.getExternalStorageDirectory(), "LCCache" + output.getPath().substring("/download".length())));
        // The result carries no data, so the page has to read the photo from the output file it
        // chose; that is why the file is written first.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        // A new photo gives a new avatarUrl that differs from the album's.
        assertFalse(uploaded.equals(server.user("13800000001").get("avatarUrl")));
    }

    /** Nickname ≤ 15 and signature ≤ 40 weighted characters; a blank nickname is not sent. */
    @Test
    public void nicknameAndSignatureLimits() {
        logIn("13800000001");
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        EditText nickname = page.findViewById(R.id.et_chang_nickname);
        // Sixteen CJK characters are cut back to fifteen, and the limit toast shows.
        nickname.setText("一二三四五六七八九十一二三四五六");
        assertEquals("一二三四五六七八九十一二三四五", nickname.getText().toString());
        assertEquals("最多输入15个字符！", ShadowToast.getTextOfLatestToast());
        // These 15 letters and 14 spaces make 29 characters, yet they are kept whole, so under the
        // page's weighting they fit in 15; a count of one per character would have cut them.
        nickname.setText("a b c d e f g h i j k l m n o");
        assertEquals("a b c d e f g h i j k l m n o", nickname.getText().toString());
        EditText signature = page.findViewById(R.id.et_user_signature);
        // Forty-one digits are cut to forty for the signature.
        signature.setText("12345678901234567890123456789012345678901");
        assertEquals("1234567890123456789012345678901234567890", signature.getText().toString());

        // A nickname of only spaces counts as blank; the request count taken next shows that the
        // save sends nothing.
        nickname.setText("   ");
        int sent = server.requests().size();
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    /** Back leaves at once without changes; with changes it asks, and "不保存" leaves without sending, "保存" saves. */
    @Test
    public void backWithUnsavedChangesAsksFirst() {
        logIn("13800000001");
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        // With nothing edited, back finishes straight away with no dialog.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        ((EditText) page.findViewById(R.id.et_user_signature)).setText("换个签名");
        page.findViewById(R.id.iv_back).performClick();
        // An edited signature makes back show the save dialog instead of finishing.
        assertFalse(page.isFinishing());
        latestDialog().findViewById(R.id.tv_cancel_save).performClick();
        assertTrue(page.isFinishing());
        // tv_cancel_save leaves the page, and the server keeps the old signature.
        assertEquals("每天猜一首歌", server.user("13800000001").get("signature"));

        page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        ((EditText) page.findViewById(R.id.et_user_signature)).setText("换个签名");
        // The hardware back key goes through onKeyDown and brings up the same dialog as iv_back.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        latestDialog().findViewById(R.id.tv_que_save).performClick();
        idle();
        assertEquals("换个签名", server.user("13800000001").get("signature"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** A profile with no sex keeps 99, which the save sends as it is. */
    @Test
    public void unsetSexIsSentAs99() {
        logIn("13800000003");
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        // Profile 13800000003 has no sex set and shows "请选择".
        assertEquals("请选择", text(page, R.id.tv_user_sex));
        ((EditText) page.findViewById(R.id.et_chang_nickname)).setText("蛋清清");
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        // The last logged request is the save, and its JSON body must carry "sex":99 unchanged.
        String save = server.requests().get(server.requests().size() - 1);
        assertTrue(save, save.startsWith("POST /client/updateUserInfo") && save.contains("\"sex\":99"));
    }

    /** Load before any login, an empty picture, a save with an expired login: each fails as the page says. */
    @Test
    public void loadUploadAndSaveFailures() throws Exception {
        // The page is built before logIn, so the first load fails and the state layout shows its
        // retry text.
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        idle();
        logIn("13800000001");
        // After logging in, the retry reloads the page, and the form appears with its save button.
        shownText(page.findViewById(R.id.state_layout), "点击重试").performClick();
        idle();
        assertTrue(page.findViewById(R.id.tv_save_user_setting).isShown());

        // pickFromAlbum creates empty.png with zero bytes, so the upload fails with its toast.
        pickFromAlbum(page, new File(context().getCacheDir(), "empty.png"));
        assertEquals("头像上传失败，请重新尝试", ShadowToast.getTextOfLatestToast());

        // An expired token makes the save fail with the login toast, while the page stays open.
        UserUtils.setToken(context(), "tk-expired");
        ((EditText) page.findViewById(R.id.et_chang_nickname)).setText("蛋蛋");
        page.findViewById(R.id.tv_save_user_setting).performClick();
        idle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Settings: the cache size, clearing it, edit profile, rate, and the rows that only toast. */
    @Test
    public void settingsMenu() throws Exception {
        logIn("13800000001");
        // 3072 bytes in the cache dir show as "3.00k", since 3072 / 1024 = 3; after clearing, the
        // looper is moved 500 ms forward before the size reads "0K".
        try (FileOutputStream out = new FileOutputStream(new File(context().getCacheDir(), "blob"))) {
            out.write(new byte[3072]);
        }
        UserSettingV2Activity settings = Robolectric.buildActivity(UserSettingV2Activity.class).setup().get();
        assertEquals("3.00k", text(settings, R.id.tv_cache_totle));
        settings.findViewById(R.id.ll_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0K", text(settings, R.id.tv_cache_totle));

        settings.findViewById(R.id.ll_edit_user_info).performClick();
        idle();
        assertEquals(UserSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_like_singer).performClick();
        idle();
        // The rate row starts an ACTION_VIEW intent to the store page for this package.
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.renlevio.eggvideo", rate.getDataString());
        // The feedback row only toasts and starts nothing, so no started activity is left to read.
        settings.findViewById(R.id.ll_give_feedback).performClick();
        idle();
        assertEquals("点击意见反馈", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** The follow list shows its empty state. */
    @Test
    public void followListShowsItsEmptyState() {
        // No login is set up here; the list opens on its empty state, with the refresh layout
        // hidden.
        FollowUserListActivity follows = Robolectric.buildActivity(FollowUserListActivity.class).setup().get();
        assertFalse(follows.findViewById(R.id.smart_refresh_layout).isShown());
        assertTrue(shownText(follows.findViewById(R.id.state_layout), "还没有关注任何人").isShown());
        follows.findViewById(R.id.iv_back).performClick();
        assertTrue(follows.isFinishing());
    }

    /** Picks a small image in the album, as the system returns it. */
    private static void pickFromAlbum(UserSettingActivity page, File picked) throws Exception {
        // Granting these four permissions first lets the album tap skip the permission request and
        // start ACTION_PICK directly.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        page.findViewById(R.id.ll_change_user_head).performClick();
        latestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // createNewFile makes an empty file only when none exists, so a file already filled by
        // smallImage keeps its image and a new path stays zero bytes.
        picked.createNewFile();
        // Hands the picked file's Uri back as the album's result data, then idles so the upload
        // runs.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
    }

    /**
     * Asserts the newest dialog is showing and returns its decor view, so findViewById searches
     * the dialog's whole window.
     */
    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the item at position in the picker's column (0 the first wheel). */
    private static void pick(View picker, int column, int position) {
        // Gathers every ListView under the picker in depth-first order; the column index counts in
        // that order, so 0 is the first wheel found.
        List<ListView> columns = new ArrayList<>();
        collect(picker, ListView.class, columns);
        ListView list = columns.get(column);
        // The item's view is built from the adapter because performItemClick takes a view; the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The TextView under root showing text. */
    private static TextView shownText(View root, String text) {
        // Returns the first TextView in depth-first order whose text equals text and which is
        // shown; hidden matches are skipped, and if none is found it throws an AssertionError
        // naming the text.
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText()) && t.isShown()) {
                return t;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Walks the tree depth-first, parent before children, adding each view of the given type; a
     * matching ViewGroup is both added and searched.
     */
    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Writes a 4x4 ARGB PNG to file, replacing any earlier content, and returns the same file so
     * calls can nest.
     */
    private static File smallImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Reads a TextView's text by id; a view that isn't a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
