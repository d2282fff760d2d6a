/*
 * Runs MainActivity end to end against BackendStandIn and checks both the screen and the backend.
 * The checks read the request log through `count`/`last` prefix matching and user state through
 * `server.user`. Taps go in as real touch events on the feed list, so the list's own touch
 * handling finds the tapped control; the static `lastTap` and `afterGuard` space the taps out past
 * ClickUtil's wall-clock repeat guard. `startMain` logs in and fills `controller`/`main`, which
 * every row helper needs, and `closeMain` tears the activity down after each test. Watch-reward
 * tests swap RxJava's computation scheduler for a TestScheduler so the playback timers advance
 * only when the test says.
 */
package com.renlevio.eggvideo.guesssong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.IncomeDetailActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.fragment.HomeFragment;
import com.renlevio.eggvideo.guesssong.ui.fragment.VideoListFragment;
import com.renlevio.eggvideo.guesssong.ui.view.HorizontalVideoPlayer;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.splash.view.SplashActivity;
import com.renlevio.eggvideo.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The main screen and the home feed, run from MainActivity against the stand-in.
 */
public class HomeFeedJobsTest extends AppTestBase {
    private static final String PHONE = "13800000001";
    /** When the last guarded tap was made; a tap of an earlier test class counts too. */
    private static long lastTap = System.currentTimeMillis();
    /**
     * Stays null until a test builds MainActivity, which is why `closeMain` checks it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void closeMain() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle, so the next test never meets a
            // live main screen from this one.
            controller.pause().stop().destroy();
        }
    }

    // ---- the jobs ----

    @Test
    public void mainTabsSwitchRefreshHomeAndConfirmExit() {
        logIn(PHONE);
        // MainActivity is built from the intent that SplashActivity starts, so this test covers
        // the launch path. `idleUntil` waits until that intent has been queued.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        main = controller.get();
        idle();
        // The launch must check for an update exactly once.
        assertEquals(1, count("GET /version/androidupdate.json?t="));

        ViewGroup bottom = main.findViewById(R.id.llBottom);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The order 1, 2, 3, 0 visits every tab and ends back on home. After each click only the
        // fragment whose tag matches the clicked index may be visible.
        for (int tab : new int[]{1, 2, 3, 0}) {
            bottom.getChildAt(tab).performClick();
            idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab, fragments.findFragmentByTag(String.valueOf(i)).isVisible());
            }
        }

        TextView home = main.findViewById(R.id.tvTextHome);
        // Scrolling far down turns the home label to its refresh text, and leaving the tab turns
        // it back. Returning to home shows the refresh text again without a request. Only a second
        // tap on home reloads: with `loads` = n the count stays n after the first tap, becomes n+1
        // after the second, and the list is back at its top.
        rows().scrollBy(0, 100000);
        idle();
        assertEquals("刷新", text(home));
        bottom.getChildAt(1).performClick();
        assertEquals("首页", text(home));
        int loads = count("GET /feed/list?");
        bottom.getChildAt(0).performClick();
        idle();
        assertEquals("刷新", text(home));
        assertEquals(loads, count("GET /feed/list?"));
        bottom.getChildAt(0).performClick();
        idle();
        assertEquals(loads + 1, count("GET /feed/list?"));
        assertEquals("首页", text(home));
        assertFalse(rows().canScrollVertically(-1));

        // The first back shows the exit popup. `tv_false` dismisses it and keeps the activity.
        // After a second back, `tv_ture` finishes it.
        pressBack();
        PopupWindow exit = popup();
        assertEquals("确认退出么", text(exit.getContentView().findViewById(R.id.tv_detail)));
        exit.getContentView().findViewById(R.id.tv_false).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(exit.isShowing());
        exit.getContentView().findViewById(R.id.tv_ture).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedTabsListTheirVideosRefreshAndLoadMore() {
        startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("音乐", tabs.getTabAt(2).getText().toString());
        assertEquals(Arrays.asList("f101", "f102", "f103", "f104"), shownIds());
        ((View) tabs.getTabAt(2).view).performClick();
        idle();
        assertEquals(Arrays.asList("f301", "f302"), shownIds());
        ((View) tabs.getTabAt(0).view).performClick();
        idle();

        // Pulling up at the end asks for page 2 and appends f105 and f106. A second pull must send
        // no further list request.
        loadMore();
        assertEquals(Arrays.asList("f101", "f102", "f103", "f104", "f105", "f106"), shownIds());
        assertTrue(last("GET /feed/list?").contains("page=2"));
        int loads = count("GET /feed/list?");
        loadMore();
        assertEquals(loads, count("GET /feed/list?"));

        // After returning to the top, a 300 px pull down sends a page-1 request that replaces the
        // six rows with the first four. Loading more works again afterwards.
        rows().scrollBy(0, -100000);
        idle();
        drag(300);
        assertEquals(Arrays.asList("f101", "f102", "f103", "f104"), shownIds());
        assertTrue(last("GET /feed/list?").contains("page=1"));
        loadMore();
        assertEquals(6, shownIds().size());
    }

    @Test
    public void likeAndUnlikeVideo() {
        startMain();
        tapInRow(0, R.id.ll_layout_favor_click);
        // The like raises the count from 3200 to 3201 and records f101 in the user's favours on
        // the server. The second tap reverts both.
        assertHeart(true, "3201");
        assertEquals(Collections.singletonList("f101"), server.user(PHONE).get("favours"));
        tapInRow(0, R.id.ll_layout_favor_click);
        assertHeart(false, "3200");
        assertEquals(Collections.emptyList(), server.user(PHONE).get("favours"));
    }

    @Test
    public void shareVideoEarnsTaskGold() {
        // Registers the package the share button needs, so the share goes through instead of
        // stopping at the not-installed toast.
        install("com.tencent.mm");
        startMain();
        tapInRow(1, R.id.iv_feed_share_button);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        clickInPopup(R.id.wechat);
        assertFalse(popup.isShowing());
        assertEquals(1, count("POST /task/share"));
        Dialog reward = shownReward();
        assertEquals("+20金币", text(reward.findViewById(R.id.tv_share_gold_num)));
        // The user starts with 300 gold on the server: 320 after this +20, and 310 after the +10
        // watch reward in the next test.
        assertEquals(320, server.user(PHONE).get("gold"));
    }

    @Test
    public void reportVideoFromRowAndFromSharePopup() {
        startMain();
        tapInRow(0, R.id.iv_feed_report);
        clickText("广告诈骗");
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());

        // Clears the first toast, so the second report has to raise its own.
        ShadowToast.reset();
        tapInRow(0, R.id.iv_feed_share_button);
        clickInPopup(R.id.report);
        clickText("其他内容");
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchingFillsRedPacketAndItOpensIncomeDetail() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on `clock`. The reward is not sent after 29 s
        // of playback but is sent by 31 s, so its threshold lies between those two times.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        startMain();
        View packet = main.findViewById(R.id.RedPacketLayout);
        assertEquals(View.VISIBLE, packet.getVisibility());
        play(0);
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        idle();
        assertEquals(0, count("POST /task/see/video"));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals(1, count("POST /task/see/video"));
        assertEquals("+10", text(main.findViewById(R.id.tv_cash_add)));
        assertEquals(310, server.user(PHONE).get("gold"));

        packet.performClick();
        // The red packet opens IncomeDetailActivity, whose first row must be the 10-gold watch
        // reward just earned.
        IncomeDetailActivity income = nextStarted(IncomeDetailActivity.class);
        idle();
        RecyclerView list = income.findViewById(R.id.rv_income_detail);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("观看视频", text(first.findViewById(R.id.tv_title)));
        assertEquals("10金币", text(first.findViewById(R.id.tv_money)));
    }

    @Test
    public void redPacketCoversNoControlOfTheRowsAtTheTopOfTheFeed() {
        startMain();
        View packet = main.findViewById(R.id.RedPacketLayout);
        // Guards against a vacuous pass: the packet must be shown with a real height and the top
        // row's report button must be on screen.
        assertTrue(packet.isShown() && packet.getHeight() > 0 && row(0).findViewById(R.id.iv_feed_report).isShown());
        for (int i = 0; i < rows().getChildCount(); i++) {
            for (int id : new int[]{R.id.ll_layout_favor_click, R.id.iv_feed_share_button, R.id.iv_feed_report}) {
                View control = rows().getChildAt(i).findViewById(id);
                // Compares screen rectangles, so overlap is caught even though the packet and the
                // rows sit in different parents.
                assertFalse("row " + i, control != null && Rect.intersects(onScreen(packet), onScreen(control)));
            }
        }
    }

    // ---- rules and error paths ----

    @Test
    public void homeOfflineOrFailingFeedOffersRetry() {
        // With no active network the home tab shows its empty view and never asks for the category
        // list.
        setNetwork(null);
        startMain();
        View empty = main.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, count("GET /feed/getCategoryList"));

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The next list request fails with 500, so the retry moves from the empty view to the
        // list's own `click_again` view. Tapping that view then loads the four rows.
        BackendStandIn.setNextStatus("/feed/list", 500, "busy");
        empty.performClick();
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        View retry = list().getView().findViewById(R.id.click_again);
        assertTrue(retry.isShown());
        retry.performClick();
        idle();
        assertEquals(4, shownIds().size());
    }

    @Test
    public void aRecreatedMainScreenKeepsOnePageOfEachAndTheirChannels() {
        startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ((View) tabs.getTabAt(2).view).performClick();
        idle();
        // Recreating after picking channel 2 must leave exactly four pages in `fl_content`, one
        // per bottom tab, with channel 2 still shown. None of the feed-list requests may ask for
        // channel 0.
        controller.recreate();
        main = controller.get();
        idle();
        int pages = 0;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.fl_content) {
                pages++;
            }
        }
        assertEquals(4, pages);
        assertEquals(Arrays.asList("f301", "f302"), shownIds());
        assertFalse(sent("GET /feed/list?").toString().contains("channelId=0"));
    }

    @Test
    public void likeRefusedByServerKeepsTheRow() {
        startMain();
        // Liked elsewhere after the list was loaded.
        RetrofitManager.getInstance().favorFeed(quiet(), UserUtils.getMD5Token(main), "f101");
        idle();
        tapInRow(0, R.id.ll_layout_favor_click);
        assertEquals("网络出现故障,请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertHeart(false, "3200");
    }

    @Test
    public void shareGoldNeedsTheInstalledAppAndTheDailyAllowance() {
        startMain();
        tapInRow(0, R.id.iv_feed_share_button);
        clickInPopup(R.id.wechat);
        // Without the package the share stops at a toast and sends no share request.
        assertEquals("您还没有安装相关app", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("POST /task/share"));

        install("com.tencent.mm");
        // Three direct share tasks use up the day's rewarded shares. The popup share is the fourth
        // request: 300 + 3 × 20 = 360 gold, so it earns nothing and shows no reward dialog.
        for (int i = 0; i < 3; i++) {
            RetrofitManager.getInstance().shareTask(this.<TaskGoldBean>quiet());
        }
        idle();
        // The popup from the first attempt is still the latest one, so its `moments` button can be
        // tapped without opening it again.
        clickInPopup(R.id.moments);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, count("POST /task/share"));
        assertEquals(null, shownReward());
        assertEquals(360, server.user(PHONE).get("gold"));
    }

    @Test
    public void redPacketGoneOnceTheDaysWatchRewardsAreTaken() {
        logIn(PHONE);
        // Ten watch rewards taken beforehand hide the red packet. A full 60 s of playback must
        // then add no eleventh request.
        for (int i = 0; i < 10; i++) {
            RetrofitManager.getInstance().seeVideo(this.<SeeVideoBean>quiet());
        }
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        startMain();
        assertEquals(View.GONE, main.findViewById(R.id.RedPacketLayout).getVisibility());
        play(0);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertEquals(10, count("POST /task/see/video"));
    }

    @Test
    public void aCallPausesThePlayingVideoAndItsEndResumesIt() {
        startMain();
        play(0);
        HorizontalVideoPlayer player = row(0).findViewById(R.id.video_play_vew);
        // The phone-state broadcast is sent before the call state changes. Going off-hook must
        // pause the video, and returning to idle must resume it.
        context().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle();
        assertFalse(player.isVideoPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(player.isVideoPlaying());
    }

    // ---- helpers ----

    private void startMain() {
        logIn(PHONE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    /**
     * The view's bounds in screen coordinates, for comparing views that have different parents.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private VideoListFragment list() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // Home is the fragment tagged "0"; its current child is the list of the selected channel.
        return (VideoListFragment) home.getCurrentFragment();
    }

    private RecyclerView rows() {
        return list().getView().findViewById(R.id.rv_mitem_success);
    }

    private View row(int position) {
        return rows().getLayoutManager().findViewByPosition(position);
    }

    private NewFeedListBean.DatabodyBean item(int position) {
        return (NewFeedListBean.DatabodyBean) ((BaseQuickAdapter) rows().getAdapter()).getItem(position);
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            ids.add(item(i).getId());
        }
        return ids;
    }

    private void assertHeart(boolean liked, String count) {
        ImageView heart = row(0).findViewById(R.id.iv_user_like_video);
        // Checks which mipmap the heart drawable was created from, so liked and unliked differ
        // even when both images look the same.
        assertEquals(liked ? R.mipmap.icon_feed_like : R.mipmap.icon_feed_un_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(count, text(row(0).findViewById(R.id.tv_favor_counts)));
    }

    /** A finger tap on a view of a feed row; the list's touch listener finds the view under it. */
    private void tapInRow(int position, int id) {
        // Not the second half of a double tap, and past ClickUtil's guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        // This second wait uses the wall clock, because ClickUtil's guard reads real time rather
        // than the looper's.
        afterGuard();
        RecyclerView list = rows();
        View view = row(position).findViewById(id);
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The view's window position minus the list's window position gives coordinates inside the
        // list, and half its size aims at its centre. A view at x = 500 in a list at x = 0 with
        // width 60 is tapped at x = 530.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Records when the guarded tap was made, for the next `afterGuard`.
        lastTap = System.currentTimeMillis();
        idle();
        // Gives the changed row a chance to be laid out again before it is checked.
        frames();
    }

    /** A finger drag over the feed's refresh layout: down from the top, or up from the bottom. */
    private void drag(float dy) {
        View layout = list().getView().findViewById(R.id.smart_refresh_layout);
        float x = layout.getWidth() / 2f;
        // A positive dy starts 20 px below the top and pulls down to refresh; otherwise the drag
        // starts 20 px above the bottom and pulls up. With dy = 300 the moves go through y = 80,
        // 140, 200, 260 and 320.
        float y = dy > 0 ? 20 : layout.getHeight() - 20;
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(layout, MotionEvent.ACTION_MOVE, x, y + dy * i / 5);
        }
        touch(layout, MotionEvent.ACTION_UP, x, y + dy);
        idle();
    }

    private void loadMore() {
        // Scrolls to the end first, so the pull-up reaches the load-more footer.
        rows().scrollBy(0, 100000);
        idle();
        drag(-300);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0. The event is recycled once
        // dispatch has returned.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Starts row's video as a tap on its play button does; the display hands over the surface. */
    private void play(int position) {
        HorizontalVideoPlayer player = row(position).findViewById(R.id.video_play_vew);
        // Registers a 60 s media source for the row's endpoint, so ShadowMediaPlayer can prepare
        // it. `play` always switches to Wi-Fi first, so it works even after a test turned the
        // network off.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item(position).getEndPoint()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Keeps the old player so the wait ends only on a new player that has reached STARTED.
        MediaPlayer before = JZMediaManager.instance().mediaPlayer;
        player.startButton.performClick();
        // Hands the video view a surface by calling its texture listener directly, at 320 × 180.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idleUntil(() -> JZMediaManager.instance().mediaPlayer != before
                && shadowOf(JZMediaManager.instance().mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        // The rendering-start info is what makes the player report itself as playing.
        shadowOf(JZMediaManager.instance().mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        idle();
        assertTrue(player.isVideoPlaying());
    }

    private void pressBack() {
        // Sends both down and up, as a real back press does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void clickText(String label) {
        View button = find(main.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        idle();
    }

    private static View find(View view, String label) {
        // Searches depth-first and returns the first shown TextView whose text equals the label,
        // or null.
        if (view instanceof TextView && label.equals(text(view)) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // The newest popup of the whole application. It may already be dismissed, which the share
        // tests check.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog shownReward() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first reward dialog still showing, or null if none is.
            if (dialog instanceof SignSuccessDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits out what is left of ClickUtil's 800 ms (wall clock) guard against fast repeat taps. */
    private static void afterGuard() {
        // Adds one ms past the 800 ms guard. A tap made at T, checked at T + 300, sleeps 501 ms.
        long left = lastTap + 801 - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test rather than tapping inside the guard.
                throw new AssertionError(e);
            }
        }
    }

    /** A tap on a button of the popup shown last (each of them is behind ClickUtil's guard). */
    private static void clickInPopup(int id) {
        afterGuard();
        popup().getContentView().findViewById(id).performClick();
        lastTap = System.currentTimeMillis();
        idle();
    }

    /** Idles through the next frames, so changed rows are laid out again. */
    private static void frames() {
        // 50 ms of looper time lets the rows be laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private int count(String prefix) {
        int n = 0;
        for (String request : server.requests()) {
            // Matches on the request's prefix, so one method or path counts every query string
            // under it.
            if (request.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private String last(String prefix) {
        // Stays null when no request matched.
        String found = null;
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) {
                found = request;
            }
        }
        return found;
    }

    private static void setNetwork(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type removes the active network; any other type becomes a connected network of
        // that type.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package so PackageManager lookups for it succeed.
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    private <T> BaseProgressObservable<T> quiet() {
        // An observer that ignores both outcomes, for calls made only to change server state
        // before the screen is tested.
        return new BaseProgressObservable<T>(context()) {
            @Override
            public void onSuccess(T t) {
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        };
    }
}
