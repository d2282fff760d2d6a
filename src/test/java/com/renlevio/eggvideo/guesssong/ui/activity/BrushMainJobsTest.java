/*
 * Drives BrushMainActivity under Robolectric against the server held by AppTestBase, and checks
 * what the vertical feed shows and which requests it sends. Each test logs a user in, sets the
 * active network through open, builds the activity, and then acts on the first attached child of
 * the feed RecyclerView, taken as the page on screen. Gold-progress timing runs on the
 * TestScheduler installed before each test and moves only when ticks advances it. Scrolls, taps
 * and request replies are pumped through the main looper with idle and idleFor, and the requests
 * sent are read back through sent(...) by method and path.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.splash.view.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The vertical video screen (BrushMainActivity): feed, likes, reports, gold progress, ads, tasks. */
public class BrushMainJobsTest extends AppTestBase {
    /**
     * JUnit builds a new instance for every test, so each test gets its own clock starting at time
     * zero.
     */
    private final TestScheduler clock = new TestScheduler();

    /** RxTimer's 300 ms gold ticks run on a clock the test moves, so no timer outlives its test. */
    @Before
    public void useTestClock() {
        // Every computation scheduler Rx asks for is replaced by this clock, so interval timers
        // fire only when ticks advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /**
     * Advances in whole 300 ms steps (ticks(102) moves 30 600 ms), then drains the main looper so
     * that UI work posted by the tick handlers has run before any assertion.
     */
    private void ticks(int count) {
        clock.advanceTimeBy(300L * count, TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * wifi false makes the active network mobile data, which is what brings up the playback
     * question in the pause test; the network is set before setup so that the activity sees it as
     * it starts.
     */
    private BrushMainActivity open(boolean wifi) {
        logIn("13800000001");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // setup takes the activity through create, start and resume; idle then lets the first feed
        // reply arrive and bind its pages.
        BrushMainActivity activity = Robolectric.buildActivity(BrushMainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView feed(BrushMainActivity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static View page(BrushMainActivity a) {
        // After a swipe has settled, child 0 is treated as the page in view, so every helper below
        // reads the current video.
        return feed(a).getChildAt(0);
    }

    private static VideoView video(BrushMainActivity a) {
        return page(a).findViewById(R.id.video_view);
    }

    /** Drags the feed up by one screen and lets it settle, as a slow swipe does. */
    private static void swipeUp(BrushMainActivity a) {
        feed(a).smoothScrollBy(0, feed(a).getHeight());
        // One second of looper time lets the smooth scroll and its snapping finish before the next
        // page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(BrushMainActivity a, int action, long downTime, long time) {
        // The point (100, 200) falls inside the page and metaState is 0; the event is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 100, 200, 0);
        a.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void feedPagesThroughTheVideosPrefetchingTheNext() {
        BrushMainActivity a = open(true);
        // One feed page from the server holds 10 videos.
        assertEquals(10, feed(a).getAdapter().getItemCount());
        assertEquals("@小蛋", ((TextView) page(a).findViewById(R.id.tv_author)).getText().toString());
        assertTrue(video(a).isPlaying());
        swipeUp(a);
        assertEquals("@蛋黄", ((TextView) page(a).findViewById(R.id.tv_author)).getText().toString());
        // The first swipe plus these six leave the feed at position 7 of 0..9, still with only the
        // first list request.
        for (int i = 2; i <= 7; i++) {
            swipeUp(a);
        }
        assertEquals(1, sent("GET /feed/list").size());
        // Two pages from the end: the next page is fetched and appended.
        swipeUp(a);
        assertEquals(2, sent("GET /feed/list").size());
        // The second page of 10 is appended, giving 20 items, and the current video keeps playing.
        assertEquals(20, feed(a).getAdapter().getItemCount());
        assertTrue(video(a).isPlaying());
    }

    @Test
    public void tapPausesAndResumesAfterTheMobileDataQuestion() {
        BrushMainActivity a = open(false);
        // On mobile data, playback is held and a dialog is shown first; its continue button is
        // what starts the video.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(video(a).isPlaying());
        ask.findViewById(R.id.continue_play).performClick();
        assertTrue(video(a).isPlaying());

        video(a).performClick();
        // 200 ms of looper time after each click lets any delayed handling of the tap run before
        // the playing state is checked.
        idleFor(200);
        assertFalse(video(a).isPlaying());
        video(a).performClick();
        idleFor(200);
        assertTrue(video(a).isPlaying());
    }

    @Test
    public void doubleTapOrHeartLikesTheVideo() {
        BrushMainActivity a = open(true);
        TextView likes = page(a).findViewById(R.id.like_number);
        assertEquals("5200", likes.getText().toString());
        // Two 50 ms presses that start 100 ms apart make a double tap, and the whole gesture fits
        // inside the 200 ms idled after it.
        long t = SystemClock.uptimeMillis();
        touch(a, MotionEvent.ACTION_DOWN, t, t);
        touch(a, MotionEvent.ACTION_UP, t, t + 50);
        touch(a, MotionEvent.ACTION_DOWN, t + 100, t + 100);
        touch(a, MotionEvent.ACTION_UP, t + 100, t + 150);
        idleFor(200);
        // A double tap shows the heart view, raises the count from 5200 to 5201, and leaves the
        // video playing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.love_view).getVisibility());
        assertEquals("5201", likes.getText().toString());
        assertTrue(video(a).isPlaying());
        assertEquals(1, sent("POST /feed/addVideoNum").size());
        // type 1 marks a like report; in the share and watch checks below, the same endpoint
        // carries type 2 and type 3.
        assertTrue(sent("POST /feed/addVideoNum").get(0).contains("\"type\":1"));
        // The user's favours list on the server gains v401, so the like itself was stored as well
        // as reported.
        assertTrue(((List<?>) server.user("13800000001").get("favours")).contains("v401"));

        // The heart takes the like back and gives it again; the like is reported once.
        page(a).findViewById(R.id.like_layout).performClick();
        assertEquals("5200", likes.getText().toString());
        page(a).findViewById(R.id.like_layout).performClick();
        assertEquals("5201", likes.getText().toString());
        idle();
        assertEquals(1, sent("POST /feed/addVideoNum").size());
    }

    @Test
    public void leavingAPageUnlikedTakesTheLikeBack() {
        // The two clicks like the video and then unlike it, so the page is left unliked.
        BrushMainActivity a = open(true);
        page(a).findViewById(R.id.like_layout).performClick();
        page(a).findViewById(R.id.like_layout).performClick();
        swipeUp(a);
        assertEquals(1, sent("POST /feed/unfavor").size());
        assertFalse(((List<?>) server.user("13800000001").get("favours")).contains("v401"));
        // A page left liked keeps its like.
        page(a).findViewById(R.id.like_layout).performClick();
        swipeUp(a);
        assertEquals(1, sent("POST /feed/unfavor").size());
        // v402 is the second video, liked by the single click on the page the swipe landed on.
        assertTrue(((List<?>) server.user("13800000001").get("favours")).contains("v402"));
    }

    @Test
    public void watchAndShareReportsReachTheServer() throws Exception {
        BrushMainActivity a = open(true);
        // The share sheet is exercised with this client package present in the shadow package
        // manager.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wechat);
        waitOutClickGuard();
        page(a).findViewById(R.id.tv_share).performClick();
        waitOutClickGuard();
        // The share sheet is a PopupWindow, not a Dialog, so it is reached through the application
        // shadow's latest popup.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.wechat).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("POST /task/share").size());
        // A successful share opens a 20-gold dialog, and the share count on the page goes to 311.
        assertEquals("+20金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_gold_num)).getText().toString());
        assertEquals("311", ((TextView) page(a).findViewById(R.id.tv_share)).getText().toString());
        assertTrue(sent("POST /feed/addVideoNum").get(0).contains("\"type\":2"));

        // Leaving a page watched past 3 s reports the watch.
        video(a).seekTo(4000);
        swipeUp(a);
        assertTrue(sent("POST /feed/addVideoNum").get(1).contains("\"feedId\":\"v401\",\"type\":3"));
        // 320 is the 300 this user holds in the other tests plus the share's 20, so the watch
        // report adds no gold here.
        assertEquals(320, server.user("13800000001").get("gold"));
    }

    @Test
    public void goldProgressClaimsItsRewardAtFull() {
        BrushMainActivity a = open(true);
        // After 101 ticks the counter stands at 101 with nothing claimed; the 102nd tick, 30.6 s
        // in all, sends the claim and resets the static currentPageIndex to 0.
        ticks(101);
        assertEquals(101, BrushMainActivity.currentPageIndex);
        assertTrue(sent("POST /task/see/video").isEmpty());
        ticks(1);
        assertEquals(1, sent("POST /task/see/video").size());
        assertEquals(0, BrushMainActivity.currentPageIndex);
        // One claim adds 10 gold, taking the user from 300 to 310.
        assertEquals(310, server.user("13800000001").get("gold"));
        ViewGroup coins = page(a).findViewById(R.id.gold_layout);
        // The coin views are added to the page's gold layout after the claim replies, so the test
        // idles until one appears.
        idleUntil(() -> coins.getChildCount() > 0);
    }

    @Test
    public void goldProgressStopsWhenTheDaysWatchRewardsAreUsed() {
        BrushMainActivity a = open(true);
        // Ten rounds of 102 ticks make ten claims of 10 gold each, taking the user from 300 to
        // 400.
        for (int claim = 1; claim <= 10; claim++) {
            ticks(102);
        }
        assertEquals(400, server.user("13800000001").get("gold"));
        swipeUp(a);
        // Once the day's claims are used, the next page hides its progress view, and 300 more
        // ticks send no eleventh claim.
        assertEquals(View.GONE, page(a).findViewById(R.id.rl_start).getVisibility());
        ticks(300);
        assertEquals(10, sent("POST /task/see/video").size());
    }

    @Test
    public void adsConfigTheSplashStoredDecidesWhetherFeedAdsAreAsked() {
        logIn("13800000001");
        // Running the splash first stores the ads config it fetched, and the feed reads that
        // config when it opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(10, feed(open(true)).getAdapter().getItemCount());
        assertFalse(askedForAnAd());

        // isFeedAd is turned on in the server's seed entry, and the splash is run again so that
        // the stored config changes.
        server.seedEntry("feedConfig").put("isFeedAd", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        BrushMainActivity a = open(true);
        // The ad stand-in answers "no ad": the page goes in without one.
        assertTrue(askedForAnAd());
        assertEquals(10, feed(a).getAdapter().getItemCount());
    }

    /**
     * An ad request is recognised by a VerticalVideoFragment log line ending in "message=no ad",
     * which is logged when the request comes back without an ad.
     */
    private static boolean askedForAnAd() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VerticalVideoFragment")) {
            if (item.msg.endsWith("message=no ad")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tasksPageSignsInAndItsTasksLeadBackToTheVideos() {
        BrushMainActivity a = open(true);
        // Switching to the task tab pauses the video, sends one sign-in and shows the 30-gold
        // sign-in dialog.
        a.findViewById(R.id.rbn_task).performClick();
        idle();
        assertFalse(video(a).isPlaying());
        assertEquals(1, sent("POST /task/sign").size());
        assertEquals("获得30金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gold)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // 20 ms of looper time lets the dialog close and the task list lay out, so that its view
        // holders can be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        // The share task's "go" returns to the videos and opens the share sheet for the one shown.
        RecyclerView tasks = a.findViewById(R.id.daily_recycle_view);
        // Position 1 of the daily task list is the share task.
        tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.go_to_view).performClick();
        idle();
        assertTrue(((RadioButton) a.findViewById(R.id.rbn_home)).isChecked());
        assertTrue(video(a).isPlaying());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
