/*
 * Drives the guess-song lobby and round screens end to end under Robolectric against the inherited
 * server field. Each test checks both what the screens show and what the server recorded: its
 * request lines and per-user fields such as lifeCount, gameMoney and played. Each test opens the
 * lobby through openLobby first, because text(), lobby clicks and enterRound all read the main
 * field it sets. Activities started along the way are built from the intents the app fires and
 * collected in started, which the @After method tears down newest first. Time moves only when
 * advance or runUntil idles the main looper, and runUntil does so in 500 ms steps.
 */
package com.renlevio.eggvideo.guesssong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.WebViewActivity;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.helper.GuesssongStageUtil;
import com.renlevio.eggvideo.guesssong.ui.activity.AdsVideoPlayActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.PlayingGameActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.RankingListActivity;
import com.renlevio.eggvideo.guesssong.ui.view.DialogHelper;
import com.renlevio.eggvideo.guide.view.GuideView;
import com.renlevio.eggvideo.standin.BackendStandIn;
import com.renlevio.eggvideo.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The guess-song game from MainActivity's tab 2 (the lobby) against the backend stand-in: lobby,
 * a round, revive, relive cards, rankings and the sponsor video. Rounds run on Robolectric's clock.
 */
public class GuessSongGameJobsTest extends AppTestBase {
    /**
     * Right answers of the three seeded questions, in question order; answer() taps the shown text
     * equal to each.
     */
    private static final String[] RIGHT = {"晚风里的歌", "橘子汽水", "海边的信"};
    /**
     * Every controller built here, in start order, so closeActivities can destroy them in reverse.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Wall-clock time of the last click(); it is 0 before the first click, so that click never
     * waits.
     */
    private long lastClick;

    @After
    public void closeActivities() {
        // Newest first, so a round or ad screen is paused, stopped and destroyed before the main
        // screen beneath it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    // ---- lobby ----

    @Test
    public void lobbyShowsCardsRankOnlineRangeAndSegments() {
        openLobby("13800000001");
        assertEquals("2", text(R.id.tv_user_number_card_count));
        assertEquals("2", text(R.id.tv_week_rank_show));
        assertEquals(37.5, UserInfoManager.getInstance().getUserInfo().getMoney(), 0.001);
        assertEquals("10000元夺金赛进行中…", text(R.id.bounce_hint));
        // The online count is not there at first, so the clock runs until the suffix appears; the
        // number before the suffix is then parsed and range-checked.
        runUntil(() -> text(R.id.tv_user_counts).endsWith("人正在答题"));
        long online = Long.parseLong(text(R.id.tv_user_counts).replace("人正在答题", ""));
        assertTrue(online >= 1200 && online < 5600);

        click(main.findViewById(R.id.tv_today_match));
        // The match dialog holds one ListView, and item() reads its three entries from the adapter
        // rather than from laid-out rows.
        ListView wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(3, wheel.getCount());
        // Between midnight and 00:06 a start five minutes earlier could fall on the previous day,
        // so the today label is only asserted after that.
        if (LocalTime.now().isAfter(LocalTime.of(0, 6))) { // st501 began 5 minutes ago, so today
            assertTrue(item(wheel, 0).startsWith("今天") && item(wheel, 0).endsWith("（进行中）"));
        }
        assertTrue(item(wheel, 1).contains("20000") && item(wheel, 1).endsWith("（未开始）"));
        assertTrue(item(wheel, 2).startsWith("明天") && item(wheel, 2).endsWith("（未开始）"));

        click(main.findViewById(R.id.tv_match_rule));
        // The rule tap is checked through the intent it fires: its target class and its webUrl
        // extra.
        Intent rule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("http://m.songquiz.example/guesssongs/gameRule", rule.getStringExtra("webUrl"));
    }

    // ---- a round ----

    @Test
    public void roundPlaysDownloadedVideosAndWinsTheComputedShare() {
        openLobby("13800000001");
        PlayingGameActivity play = enterRound();
        // Both of the first two videos are already in this cache folder when the round starts; the
        // third is fetched later and checked below.
        File videos = new File(play.getCacheDir(), "guesssongVideo");
        assertTrue(new File(videos, "q5011").exists() && new File(videos, "q5012").exists());
        assertTrue(shown(play, "答对六题即可瓜分奖金"));
        runUntil(() -> shown(play, "第1题"));
        // Waits for the countdown view before reading the question and answer texts.
        runUntil(() -> play.findViewById(R.id.left_time_tv) != null && play.findViewById(R.id.left_time_tv).isShown());
        assertTrue(shown(play, "10") && shown(play, "海边的信") && shown(play, "这段旋律出自哪首歌？"));
        VideoView video = play.findViewById(R.id.video_view);
        // Each pass goes through answer(), which waits for the question's countdown, taps, and
        // then waits for the reveal.
        for (int i = 0; i < 3; i++) {
            answer(play, RIGHT[i]);
            // the chosen answer is marked right (the answer's song cannot play: its key is blanked)
            View chosen = find(play.findViewById(R.id.content_container), RIGHT[i]);
            // getCreatedFromResId tells which drawable resource the background was inflated from.
            assertEquals(R.drawable.shape_answer_correct, shadowOf(chosen.getBackground()).getCreatedFromResId());
        }
        // the third video was fetched during the round into the same folder and played from there
        assertEquals(new File(videos, "q5013").getPath(), shadowOf(video).getVideoPath());
        runUntil(() -> shown(play, "恭喜本场200人答对全部题目"));
        // 10000 yuan shared by the 199 seeded winners and this one
        assertEquals(87.5, UserInfoManager.getInstance().getUserInfo().getMoney(), 0.001);
        // The server keeps money in hundredths: 3750 is the starting 37.50 and 5000 is the 50.00
        // share.
        assertEquals(3750 + 5000, ((Number) server.user("13800000001").get("gameMoney")).intValue());
        // The last answerResult body carries the third question's answer.
        assertTrue(lastRequest("/game/v1/answerResult").contains("\"answer\":\"海边的信\""));
    }

    @Test
    public void wrongAnswerWithoutCardOrAdIsOutAndSubmitsThenStageIsPlayedEverywhere() {
        openLobby("13800000002");
        // This user has no relive cards and shows rank 100+, so only the ad path could offer a
        // revive.
        assertEquals("0", text(R.id.tv_user_number_card_count));
        assertEquals("100+", text(R.id.tv_week_rank_show));
        PlayingGameActivity play = enterRound();
        // Entering the round asks the server for an ad life.
        assertNotNull(lastRequest("/game/v1/seeAdLife"));
        runUntil(() -> shown(play, "第1题"));
        answer(play, "橘子汽水");
        runUntil(() -> shown(play, "很遗憾，你被淘汰了"));
        assertTrue(shown(play, "回答错误"));
        // the stand-in offers an ad life, but the ad SDK has no ad, so neither card nor ad is offered
        assertFalse(play.findViewById(R.id.use_relive_card_or_ads).isShown());
        assertTrue(lastRequest("/game/v1/answerResult").contains("\"right\":false"));
        // The server recorded the stage for this user even though the round was lost.
        assertTrue(((List<?>) server.user("13800000002").get("played")).contains("st501"));
        click(play.findViewById(R.id.img_close));
        assertTrue(play.isFinishing());

        // Back in the lobby the stage is played on this device
        mainController.pause().resume();
        advance(500);
        assertNotNull(main.findViewById(R.id.next_start_time));
        // This device's record of the finished stage makes the entry answer with the
        // already-played toast.
        click(main.findViewById(R.id.iv_can_entry_game));
        assertEquals("你已参加过本场比赛", ShadowToast.getTextOfLatestToast());
        // and on another device (no local record) the server refuses it: -3001
        SpUtils.remove(context(), GuesssongStageUtil.LAST_FINISH_STAGE_ID);
        mainController.pause().resume();
        advance(500);
        // With the local record gone, the entry reaches the server, its refusal text becomes the
        // toast, and the stage id is stored again.
        assertEquals("你已经参加过本场比赛", enterAndFail());
        assertEquals("st501", GuesssongStageUtil.getLastFinishStageId());
    }

    @Test
    public void aOneQuestionRoundFetchesNoSecondVideo() {
        // Cuts the seeded segment down to its first question, so the round has no second video to
        // fetch.
        List<Object> questions = server.segment("st501").getJSONArray("questions");
        questions.subList(1, questions.size()).clear();
        // on a device an error in a download callback ends the app
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here instead, so the assertion below can see
        // them.
        RxJavaPlugins.setErrorHandler(errors::add);
        openLobby("13800000001");
        PlayingGameActivity play = enterRound();
        runUntil(() -> shown(play, "第1题"));
        // An empty list means no download callback failed during entry and the first question.
        assertEquals(new ArrayList<>(), errors);
    }

    @Test
    public void playEntryServerErrors() {
        openLobby("13800000001");
        // Sets the code and message that the next /game/v1/play answer carries.
        BackendStandIn.setNextStatus("/game/v1/play", -3013, "本场比赛还没开始");
        assertEquals("本场比赛还没开始", enterAndFail());
        // A stage that has not started is not recorded as finished, and the stored value stays the
        // string "null".
        assertEquals("null", GuesssongStageUtil.getLastFinishStageId());

        BackendStandIn.setNextStatus("/game/v1/play", -3011, "比赛场次已更新，请刷新");
        // Code -3011 answers with a generic toast instead of the server's message and makes the
        // lobby fetch the segment once more, which is measured against the count taken before.
        int segmentFetches = count("/game/segment");
        assertEquals("进入比赛失败，请稍后再试", enterAndFail());
        assertEquals(segmentFetches + 1, count("/game/segment"));

        BackendStandIn.setNextStatus("/game/v1/play", -3003, "本场比赛已经结束");
        assertEquals("本场比赛已经结束", enterAndFail());
        // -3003 records st501 as finished on the device, so the entry moves on to the next segment
        // and its 20000 prize.
        assertEquals("st501", GuesssongStageUtil.getLastFinishStageId());
        // the entry now waits for the next segment
        assertEquals("¥20000奖金", text(R.id.next_match_bounce));
    }

    // ---- revive ----

    @Test
    public void reliveCardRevivesOnceAtTheStandIn() {
        openLobby("13800000001");
        PlayingGameActivity play = enterRound();
        runUntil(() -> shown(play, "第1题"));
        answer(play, "橘子汽水");
        // With a card left, the elimination screen offers to use it.
        runUntil(() -> shown(play, "使用复活卡继续答题"));
        click(play.findViewById(R.id.use_relive_card_or_ads));
        assertEquals("复活成功", ShadowToast.getTextOfLatestToast());
        // The server's card count drops from 2 to 1, and st501 is listed as the stage the card was
        // used in.
        assertEquals(1, life("13800000001"));
        assertTrue(((List<?>) server.user("13800000001").get("usedLife")).contains("st501"));
        runUntil(() -> shown(play, "第2题"));
        // a second wrong answer in the same match cannot use another card
        answer(play, "纸飞机");
        runUntil(() -> shown(play, "每场比赛只能使用一次复活卡"));
        assertTrue(shown(play, "很遗憾，你被淘汰了"));
        // The last answerResult reports that a card was used in this match.
        assertTrue(lastRequest("/game/v1/answerResult").contains("\"useLife\":true"));
    }

    @Test
    public void lastQuestionCannotBeRevived() {
        openLobby("13800000001");
        PlayingGameActivity play = enterRound();
        runUntil(() -> shown(play, "第1题"));
        answer(play, RIGHT[0]);
        runUntil(() -> shown(play, "第2题"));
        answer(play, RIGHT[1]);
        runUntil(() -> shown(play, "第3题"));
        // A wrong answer to the third and last question, for which no card is offered.
        answer(play, "远方");
        runUntil(() -> shown(play, "很遗憾，你被淘汰了"));
        assertTrue(shown(play, "最后一题不能使用复活卡"));
        // No card was spent, so the count stays at 2.
        assertEquals(2, life("13800000001"));
        assertNotNull(lastRequest("/game/v1/answerResult"));
    }

    // ---- relive cards ----

    @Test
    public void inviteCodeAndFirstShareOfTheDayAddCards() throws Exception {
        openLobby("13800000002");
        // Opens the invite popup; its code field and bind button are used three times below.
        click(main.findViewById(R.id.tv_to_bind_user_number));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText code = popup.findViewById(R.id.et_invite_number);
        View bind = popup.findViewById(R.id.tv_bind_invite_number);
        // A seven-digit code gets the format toast, an unknown eight-digit code fails, and
        // 10001001 binds and adds one card, taking the count from 0 to 1.
        code.setText("1000100");
        click(bind);
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("99999999");
        click(bind);
        assertEquals("失败了哦", ShadowToast.getTextOfLatestToast());
        code.setText("10001001");
        click(bind);
        assertEquals("成功获取复活卡一张!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, life("13800000002"));
        assertEquals("1", text(R.id.tv_user_number_card_count));

        // An empty PackageInfo under this package name is registered with the shadow package
        // manager before the share dialog is used.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(main.findViewById(R.id.rlayout_get_relive_card));
        ShadowDialog.getLatestDialog().findViewById(R.id.first_moments).performClick();
        idle();
        assertEquals("分享成功，获得一张复活卡", ShadowToast.getTextOfLatestToast());
        assertEquals(2, life("13800000002"));
        assertEquals("2", text(R.id.tv_user_number_card_count));
        // The same share a second time on the same day brings no card, and the count stays at 2.
        click(main.findViewById(R.id.rlayout_get_relive_card));
        ShadowDialog.getLatestDialog().findViewById(R.id.first_moments).performClick();
        idle();
        assertEquals("每日仅首次分享可获得复活卡", ShadowToast.getTextOfLatestToast());
        assertEquals(2, life("13800000002"));
    }

    // ---- rankings ----

    @Test
    public void rankingShowsWeeklyAndTotalListsIncludingShortOnes() {
        openLobby("13800000001");
        click(main.findViewById(R.id.ll_my_rank_list));
        // The tap fires an intent; start() checks its target and builds the ranking screen from
        // it.
        RankingListActivity ranking = start(RankingListActivity.class);
        // count() ignores visibility, so the page not in view counts too; two matches are awaited,
        // one for each page.
        idleUntil(() -> count(ranking, "猜歌王") == 2);
        ViewGroup pages = ranking.findViewById(R.id.vp_ranking);
        View week = pages.getChildAt(0);
        View total = pages.getChildAt(1);
        // the week has two winners: the header shows them and no further row
        assertEquals("小蛋", ((TextView) week.findViewById(R.id.tv_name_two)).getText().toString());
        assertEquals("37.50 元", ((TextView) week.findViewById(R.id.tv_money_two)).getText().toString());
        // find by id includes hidden views, so null means the weekly page has no ranking row at
        // all.
        assertNull(find(week, R.id.tv_ranking));
        assertEquals("耳朵怪", ((TextView) total.findViewById(R.id.tv_name_three)).getText().toString());
        assertTrue(shown(total, "听歌人") && shown(total, "5"));
    }

    // ---- sponsor video ----

    @Test
    public void winnerRedPacketPlaysTheSponsorVideoClosableAfterCountdown() throws Exception {
        // Any work on RxJava's computation scheduler now runs on this TestScheduler, so the
        // countdown moves only when advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        openLobby("13800000001");
        PlayingGameActivity play = enterRound();
        // answer() itself waits for each question's countdown, so no wait for the question title
        // is needed.
        for (String right : RIGHT) {
            answer(play, right);
        }
        runUntil(() -> play.findViewById(R.id.iv_red_packet) != null && play.findViewById(R.id.iv_red_packet).isShown());
        // Stored just before the tap; the video path asserted below equals this value.
        SpUtils.put(context(), "redGameAd_url_config", "https://cdn.example/feed/video/promo.mp4");
        click(play.findViewById(R.id.iv_red_packet));
        AdsVideoPlayActivity ad = start(AdsVideoPlayActivity.class);
        VideoView video = ad.findViewById(R.id.guide_video_backgroud);
        assertEquals("https://cdn.example/feed/video/promo.mp4", shadowOf(video).getVideoPath());
        // The shadow player reports a 25000 ms duration for this source, and the test hands the
        // prepared player to the view's listener itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("promo"), new ShadowMediaPlayer.MediaInfo(25000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("promo");
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // After 10 s the label shows 25 - 10 = 15 with a trailing space, and the close button is
        // still hidden.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals("15 ", ((TextView) ad.findViewById(R.id.tv_count_down)).getText().toString());
        assertFalse(ad.findViewById(R.id.tv_close).isShown());
        // Back during the countdown leaves the screen open.
        ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ad.isFinishing());
        // At 25 s in total the countdown has run out and the close button appears.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
        assertTrue(ad.findViewById(R.id.tv_close).isShown());
        click(ad.findViewById(R.id.tv_close));
        assertTrue(ad.isFinishing());
    }

    // ---- helpers ----

    /** Logs in, starts the main screen and opens the guess-song tab, the bottom bar's third child. */
    private void openLobby(String phone) {
        logIn(phone);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(mainController);
        main = mainController.get();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(2).performClick();
        // 1500 ms of looper time lets the tab's fragment come up before its visibility is checked.
        advance(1500);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        // MainActivity's own start asks for permissions; nothing else has started
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Each check of the loop condition pops one queued intent; draining them means later
            // getNextStartedActivity calls see only what the test triggers.
            continue;
        }
    }

    /** Taps the entry image and confirms; returns the started round. */
    private PlayingGameActivity enterRound() {
        click(main.findViewById(R.id.iv_can_entry_game));
        // DialogHelper.getView() is called statically and gives the confirm dialog's view;
        // tv_move_to_setting is the button tapped to confirm.
        DialogHelper.getView().findViewById(R.id.tv_move_to_setting).performClick();
        idle();
        return start(PlayingGameActivity.class);
    }

    /** Taps the entry image and confirms, expecting no round; returns the toast. */
    private String enterAndFail() {
        // Clearing toasts first makes the returned text the one this attempt produced, or null if
        // there was none.
        ShadowToast.reset();
        click(main.findViewById(R.id.iv_can_entry_game));
        DialogHelper.getView().findViewById(R.id.tv_move_to_setting).performClick();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the answers of the question shown and taps the one with this text. */
    private void answer(PlayingGameActivity play, String text) {
        runUntil(() -> play.findViewById(R.id.left_time_tv) != null && play.findViewById(R.id.left_time_tv).isShown());
        // Taps the first shown TextView whose text equals the answer; if none is found, the call
        // fails with a NullPointerException.
        find(play.findViewById(R.id.content_container), text).performClick();
        // a new player (isNew) gets a guide on a wrong answer; tapping it goes on
        runUntil(() -> shown(play, "正确答案揭晓") || dismissGuide(play));
    }

    /**
     * Sends an ACTION_UP at (1, 1) to the first GuideView, if there is one. It always returns
     * false, so inside answer()'s condition it only acts and never ends the wait.
     */
    private boolean dismissGuide(Activity activity) {
        GuideView guide = find(activity.getWindow().getDecorView(), GuideView.class);
        if (guide != null) {
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        return false;
    }

    private <A extends Activity> A start(Class<A> type) {
        // Takes the next queued intent and fails if it targets another class; if there is no
        // intent, it fails with a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // Built with the fired intent so the activity sees the extras the app set; setup() carries
        // it to resumed.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A tap as a user makes it: after ClickUtil's 800 ms (wall clock) debounce has passed. */
    private void click(View view) {
        // Example: a click 300 ms after the last one sleeps 550 ms; 850 leaves 50 ms of margin
        // over the 800 ms debounce.
        long wait = lastClick + 850 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        // The looper is drained after each click so its effects are visible to the next assertion.
        idle();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper's clock on in half seconds until the condition holds (at most 2 min). */
    private static void runUntil(BooleanSupplier condition) {
        // 240 steps of 500 ms cover 120 s of looper time; the 2 ms real sleep gives work on other
        // threads time between steps.
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) {
            advance(500);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more, so a timeout fails with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    private int life(String phone) {
        // Going through Number reads the value whether the server stores it as an Integer or a
        // Long.
        return ((Number) server.user(phone).get("lifeCount")).intValue();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String item(ListView list, int position) {
        // String.valueOf turns a null item into "null" instead of throwing.
        return String.valueOf(list.getAdapter().getItem(position));
    }

    private String lastRequest(String path) {
        String last = null;
        for (String request : server.requests()) {
            // The leading space anchors the path right after the request's method; the latest
            // match wins, and the result is null when nothing matches.
            last = request.contains(" " + path) ? request : last;
        }
        return last;
    }

    private int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.contains(" " + path) ? 1 : 0;
        }
        return n;
    }

    private static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static boolean shown(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * Unlike find, this counts TextViews whether or not they are shown.
     */
    private static int count(Activity activity, String text) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        int n = 0;
        for (View v : all) {
            n += v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        }
        return n;
    }

    private static View find(View root, String text) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // Only shown views match, so text on hidden views or pages not in view is skipped.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static View find(View root, int id) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // Matches regardless of visibility, and the first view in pre-order wins.
            if (v.getId() == id) {
                return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <V> V find(View root, Class<V> type) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // The first instance in pre-order, the root included.
            if (type.isInstance(v)) {
                return (V) v;
            }
        }
        return null;
    }

    private static void collect(View view, List<View> into) {
        // Pre-order: each view is added before its children, so every find returns an ancestor
        // before its descendants.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
