/*
 * Drives the H5 game screens through Robolectric and checks the requests and answers from
 * BackendStandIn: each test logs in first, builds an activity, then idles the main looper so
 * queued backend replies reach the views before the asserts. The games tab and the records page
 * both open AdvertisementActivity, and the tests read the result from the `adUrl`, `webUrl`,
 * `H5GameId` and `challengeId` extras of the started intent. MainActivity keeps static state in
 * FragmentSwitcher and GameManager, so `startMain` clears both before building it. The back-key
 * test reads the login state from the token held by UserUtils.
 */
package com.renlevio.eggvideo.guesssong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.AdvertisementActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.GameUserInfoActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guesssong.helper.GameManager;
import com.renlevio.eggvideo.guesssong.ui.fragment.FragmentSwitcher;
import com.renlevio.eggvideo.guesssong.ui.fragment.GameListFragment;
import com.renlevio.eggvideo.guide.GuideVideoActivity;
import com.renlevio.eggvideo.standin.BackendStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * H5 games (MainActivity's fourth tab, the records page) and the web page, against the stand-in.
 */
public class H5GameJobsTest extends AppTestBase {

    /**
     * The fourth tab: a tile opens its game in the web page, at the stand-in's listed URL, or at the fixed one while
     * the list failed to load or does not list the game; the list is loaded again when the tab comes back.
     */
    @Test
    public void gamesTabOpensTheListedGameOrTheFixedOne() {
        logIn("13800000001");
        // The next list request gets status -1, so the first load of the tab fails and each tile
        // falls back to its fixed URL. That is why the first tap loads `bump/index.html` and not
        // the `v2` address the later taps get.
        BackendStandIn.setNextStatus("/h5game-list.json", -1, "busy");
        try (ActivityController<MainActivity> c = startMain()) {
            MainActivity main = c.get();
            ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(3).performClick();
            idle();
            GameListFragment games = (GameListFragment) main.getSupportFragmentManager().findFragmentByTag("3");
            assertTrue(games.isVisible());
            games.getView().findViewById(R.id.iv_bomb).performClick();
            AdvertisementActivity page = nextStarted(AdvertisementActivity.class);
            // This first tap is checked through the URL the started page's WebView loaded. The
            // later taps only read the intent MainActivity started.
            assertEquals("http://mgame.h5games.example/bump/index.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

            // A pause and resume brings the tab back and loads the list again. The queued failure
            // was used up by the first request, so this load succeeds and the listed `v2` URL
            // replaces the fixed one.
            c.pause().resume();
            idle();
            games.getView().findViewById(R.id.iv_bomb).performClick();
            assertEquals("http://mgame.h5games.example/v2/bump/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("adUrl"));
            idle();
            games.getView().findViewById(R.id.iv_xxle).performClick();
            assertEquals("http://mgame.h5games.example/ai/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("adUrl"));
            idle();
            games.getView().findViewById(R.id.iv_small_game_rule).performClick();
            // The rule tile passes its page as `webUrl`, not `adUrl` as the game tiles do.
            assertEquals("http://m.h5games.example/guesssongs/gameRule", shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
        }
    }

    /** The records page shows the player's records of its game and the game rules, and a challenge opens the game. */
    @Test
    public void recordsPageShowsTheGamesRecordsAndStartsAChallenge() {
        logIn("13800000001");
        // A page for game 10003 is built and checked first. Its best score (57) differs from the
        // 3280 of game 10001, which shows each page reads the records of its own `H5GameId`.
        GameUserInfoActivity other = Robolectric.buildActivity(GameUserInfoActivity.class,
                new Intent(context(), GameUserInfoActivity.class).putExtra("H5GameId", "10003")).setup().get();
        idle();
        assertEquals("57", text(other, R.id.tv_best_score));
        Intent intent = new Intent(context(), GameUserInfoActivity.class)
                .putExtra("H5GameId", "10001").putExtra("H5GameName", "碰碰球")
                .putExtra("H5GameUrl", "http://mgame.h5games.example/v2/bump/index.html");
        GameUserInfoActivity records = Robolectric.buildActivity(GameUserInfoActivity.class, intent).setup().get();
        idle();
        assertEquals("3280", text(records, R.id.tv_best_score));
        assertEquals("2140", text(records, R.id.tv_game_score));
        assertEquals("36", text(records, R.id.tv_last_ranking));
        assertEquals("每天可挑战多次，以最高分计入排行榜，排名靠前可得奖金。", text(records, R.id.tv_small_game_rule));

        // The entry tile is behind the repeat-tap guard, so a tap too soon after an earlier one
        // would start nothing.
        waitOutClickGuard();
        records.findViewById(R.id.linear_entry_small_game).performClick();
        idle();
        Intent game = shadowOf(records).getNextStartedActivity();
        assertEquals("http://mgame.h5games.example/v2/bump/index.html", game.getStringExtra("adUrl"));
        assertEquals("10001", game.getStringExtra("H5GameId"));
        // The challenge id is issued by the server and differs on each run, so only its prefix is
        // checked.
        assertTrue(game.getStringExtra("challengeId").startsWith("ch"));
    }

    /** Back walks the page history first, then leaves to the main screen (logged in) or the guide (logged out). */
    @Test
    public void webPageBackWalksHistoryThenLeavesByLoginState() {
        logIn("13800000001");
        AdvertisementActivity page = openPage();
        WebView web = page.findViewById(R.id.web_view);
        // The two pushed entries give the WebView a history, so the first back goes back one page.
        // The shadow's history then has nothing left to go back to, so the second back leaves the
        // page.
        shadowOf(web).pushEntryToHistory("http://h5.example/download.html");
        shadowOf(web).pushEntryToHistory("http://h5.example/about.html");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(shadowOf(page).getNextStartedActivity());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        UserUtils.setToken(context(), "");
        // A fresh page is opened because the first one is finishing. With no pushed history, its
        // first back takes the login-state branch directly.
        page = openPage();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(GuideVideoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An unknown game: the challenge is refused with the server's message and nothing opens. */
    @Test
    public void challengeOfAnUnknownGameToastsTheServerMessage() {
        logIn("13800000001");
        // No URL extra is given. BackendStandIn refuses a challenge for id 10002, and the toast
        // must show its message unchanged.
        Intent intent = new Intent(context(), GameUserInfoActivity.class).putExtra("H5GameId", "10002").putExtra("H5GameName", "AI");
        GameUserInfoActivity records = Robolectric.buildActivity(GameUserInfoActivity.class, intent).setup().get();
        idle();
        waitOutClickGuard();
        records.findViewById(R.id.linear_entry_small_game).performClick();
        idle();
        assertEquals("游戏不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    /** MainActivity as in a fresh process: no switcher or game list left by an earlier test's main screen. */
    static ActivityController<MainActivity> startMain() {
        // Both hold static state that outlives an activity, so a switcher or cached game list from
        // an earlier test in the same JVM would otherwise reach this MainActivity.
        FragmentSwitcher.reset();
        GameManager.clearCache();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * A page whose WebView history starts empty, so back leaves it at once unless a test pushes
     * entries first.
     */
    private static AdvertisementActivity openPage() {
        Intent intent = new Intent(context(), AdvertisementActivity.class).putExtra("adUrl", "http://h5.example/download.html");
        return Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
