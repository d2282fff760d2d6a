/*
 * Tests the Me tab of MainActivity: the daily sign-in and its calendar, the task centre and where
 * its buttons lead, the treasure box, and log out. startMain logs a phone in and builds
 * MainActivity inside try-with-resources, so each activity is closed before the next account
 * starts; tab clicks a bottom-bar child and lets replies and one layout frame run. Gold checks
 * read the server's user record: sign-in adds 30 to 300, the box 30, and its share bonus 48.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MyAccountActivity;
import com.renlevio.eggvideo.guesssong.ui.view.RewardDialog;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.guide.GuideVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Me tab (MainActivity tab 1, TaskFragment): sign-in, task centre, treasure box, log out. */
public class TaskJobsTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /**
     * The controller is returned so that callers can close it with try-with-resources and reach
     * the activity through get.
     */
    private ActivityController<MainActivity> startMain(String phone) {
        logIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(index).performClick();
        idle();
        // one frame, so that lists lay out what arrived
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Counts recorded requests that start with the method and path, so anything after them, such
     * as a query or body, does not change the match.
     */
    private long count(String request) {
        return server.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * day is 1-based and mapped to adapter position day - 1; a day counts as collected when its
     * gold cell's background was created from ic_have_get_gold_bg.
     */
    private static boolean collected(RecyclerView days, int day) {
        View cell = days.findViewHolderForAdapterPosition(day - 1).itemView.findViewById(R.id.tv_gold);
        return shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.ic_have_get_gold_bg;
    }

    @Test
    public void firstShowOfTheDaySignsInAndMarksTheDay() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            MainActivity main = c.get();
            tab(main, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SignSuccessDialog && dialog.isShowing());
            assertEquals("获得30金币", text(dialog.getWindow().getDecorView(), R.id.tv_gold));
            RecyclerView days = main.findViewById(R.id.gold_recycler_view);
            // This sign-in collects day 3 and leaves day 4, whose 40 gold the page offers for
            // tomorrow.
            assertTrue(collected(days, 3));
            assertFalse(collected(days, 4));
            assertEquals("明日可领40金币", text(main.getWindow().getDecorView(), R.id.tomorrow_gold));
            dialog.dismiss();

            tab(main, 0);
            tab(main, 1);
            // Showing the tab again on the same day sends no second sign-in and brings no dialog
            // back.
            assertEquals(1, count("POST /task/sign"));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void signInKeyIsPerUserAndKeptOnlyAfterTheServerAgrees() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            tab(c.get(), 1);
        }
        // Another account on the same device the same day signs in for itself.
        try (ActivityController<MainActivity> c = startMain("13800000002")) {
            tab(c.get(), 1);
            // A second phone on the same device signs in for itself, which is the second request
            // overall.
            assertEquals(2, count("POST /task/sign"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Back to the first account: the key is the other user's, so it asks again; the server
        // refuses (already signed today) and no dialog shows.
        ShadowDialog.reset();
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            tab(c.get(), 1);
            assertEquals(3, count("POST /task/sign"));
            assertNull(ShadowDialog.getLatestDialog());
            // The refusal leaves this user at 330, the 300 plus the first sign-in's 30.
            assertEquals(330, server.user(PHONE).get("gold"));
        }
    }

    @Test
    public void taskCentreShowsBalancesAndItsGoButtonsSwitch() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            MainActivity main = c.get();
            tab(main, 1);
            ShadowDialog.getLatestDialog().dismiss();
            View root = main.getWindow().getDecorView();
            // The balances show 330 gold and 37.50 money after the sign-in.
            assertEquals("330", text(root, R.id.tv_my_gold));
            assertEquals("37.50", text(root, R.id.tv_my_money));
            assertEquals("0", text(root, R.id.tv_my_video_time));

            RecyclerView tasks = main.findViewById(R.id.daily_recycle_view);
            assertEquals(3, tasks.getAdapter().getItemCount());
            View watch = tasks.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("观看视频", text(watch, R.id.parent_title_text));
            // Tapping the watch task's row expands it, inserting one child row at position 1 and
            // taking the count from 3 to 4.
            watch.findViewById(R.id.container).performClick();
            idle();
            assertEquals(4, tasks.getAdapter().getItemCount());
            assertEquals("每看完一个视频得10金币", text(tasks.findViewHolderForAdapterPosition(1).itemView, R.id.child_left_text));

            Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
            // The go button shows the home fragment again, the one tagged "0".
            watch.findViewById(R.id.go_to_view).performClick();
            idle();
            assertTrue(home.isVisible());

            tab(main, 1);
            tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.go_to_view).performClick();
            idle();
            assertTrue(home.isVisible());
            // The next task's go button also returns home, and it opens the share popup there.
            assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
            shadowOf(main.getApplication()).getLatestPopupWindow().dismiss();

            tab(main, 1);
            // Position 2 is scrolled into view and given a frame, so that its view holder exists.
            tasks.scrollToPosition(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertEquals("晒收入", text(tasks.findViewHolderForAdapterPosition(2).itemView, R.id.parent_title_text));
            tasks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.go_to_view).performClick();
            Intent account = shadowOf(main).getNextStartedActivity();
            assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
            // This task opens MyAccountActivity with isShowShare set to true.
            assertTrue(account.getBooleanExtra("isShowShare", false));
        }
    }

    @Test
    public void treasureBoxGivesGoldCountsDownAndSharingAddsTheBonus() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            MainActivity main = c.get();
            tab(main, 1);
            View root = main.getWindow().getDecorView();
            tap(root.findViewById(R.id.open_treasure_box));
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(reward instanceof RewardDialog && reward.isShowing());
            assertEquals("+30金币", text(reward.getWindow().getDecorView(), R.id.tv_money));
            assertEquals(View.GONE, root.findViewById(R.id.open_treasure_box).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.countdown_layout).getVisibility());
            // The countdown starts at one hour, and the pattern allows the first seconds of it to
            // have passed.
            assertTrue(text(root, R.id.cv_countdownView).matches("01:00:00|00:59:5\\d"));

            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(main.getPackageManager()).installPackage(weChat);
            reward.findViewById(R.id.go_to_share).performClick();
            idle();
            assertFalse(reward.isShowing());
            Dialog bonus = ShadowDialog.getLatestDialog();
            assertTrue(bonus instanceof SignSuccessDialog && bonus.isShowing());
            assertEquals("+48金币", text(bonus.getWindow().getDecorView(), R.id.tv_share_gold_num));
            // Sharing from the reward closes it and shows a 48-gold bonus: 330 + 30 + 48 = 408.
            assertEquals(408, server.user(PHONE).get("gold"));
        }
    }

    @Test
    public void boxTheServerHasNotReadyYetShowsItsMessage() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            MainActivity main = c.get();
            tab(main, 1);
            View box = main.findViewById(R.id.open_treasure_box);
            tap(box);
            ShadowDialog.getLatestDialog().dismiss();
            // The countdown runs on the device's clock; when it ends before the server's does,
            // the button is back but the server refuses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            assertEquals(View.VISIBLE, box.getVisibility());
            tap(box);
            assertEquals("宝箱还没到开启时间", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // 360 is 330 plus the first box's 30; the refused second open adds nothing.
            assertEquals(360, server.user(PHONE).get("gold"));
        }
    }

    @Test
    public void logOutAsksThenClearsTheAccountAndOpensTheGuide() {
        try (ActivityController<MainActivity> c = startMain(PHONE)) {
            MainActivity main = c.get();
            tab(main, 1);
            ShadowDialog.getLatestDialog().dismiss();
            // Tapping the avatar opens a sheet, and its log-out item closes the sheet and opens an
            // AlertDialog that asks for confirmation.
            tap(main.findViewById(R.id.user_head_image));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            tap(sheet.findViewById(R.id.tv_user_logout));
            assertFalse(sheet.isShowing());
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定退出吗?", shadowOf(confirm).getMessage().toString());
            // The token is present before confirming, so the later empty values show that the log
            // out cleared it.
            assertFalse(UserUtils.getToken(main).isEmpty());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(GuideVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", UserUtils.getToken(main));
            assertNull(UserInfoManager.getInstance().getUserInfo().getToken());
            // Confirming starts GuideVideoActivity, empties the stored token, clears the in-memory
            // user's token and finishes MainActivity.
            assertTrue(main.isFinishing());
        }
    }
}
