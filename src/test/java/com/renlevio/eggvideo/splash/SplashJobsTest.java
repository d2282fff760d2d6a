/*
 * Robolectric tests of the launch path: SplashActivity opens GuideVideoActivity when no token is
 * saved and MainActivity after logIn, and it stores the feed config it fetches through SpUtils.
 * One more test reads the manifest through the package manager to check which screens are
 * exported.
 */
package com.renlevio.eggvideo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.guide.GuideVideoActivity;
import com.renlevio.eggvideo.splash.view.SplashActivity;
import com.renlevio.eggvideo.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's splash leads to the guide screen, or to the main screen when logged in. */
public class SplashJobsTest extends AppTestBase {

    private String launchAndWait() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash may start its next screen later, so the looper runs until a start is queued;
        // peek leaves it in the queue and get then takes it.
        idleUntil(() -> shadowOf(context()).peekNextStartedActivity() != null);
        Intent next = shadowOf(context()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTokenGoesToGuideAndStoresFeedConfig() {
        assertEquals(GuideVideoActivity.class.getName(), launchAndWait());
        // Each default passed to SpUtils.get differs from the expected value, so both checks prove
        // the splash wrote the key.
        assertEquals(false, SpUtils.get(context(), "isFirstScreenAdShow", true));
        assertEquals("tt", SpUtils.get(context(), "andfirstScreenAd", ""));
    }

    /** Screens no code of the app opens: the host starts them. */
    @Test
    public void screensWithNoOpenerAreExportedToTheHost() throws Exception {
        for (String screen : new String[]{"login.view.PhoneRegisteredActivity", "login.view.GetBackPassWordActivity",
                "setting.view.AccountSecurityActivity", "setting.view.FeedBackActivity", "base.UpdateActivity",
                "guesssong.ui.activity.BrushMainActivity", "guesssong.ui.activity.FollowUserListActivity",
                "guesssong.ui.activity.GameUserInfoActivity", "guesssong.ui.activity.UserSettingV2Activity"}) {
            ComponentName name = new ComponentName(context(), "com.renlevio.eggvideo." + screen);
            // Flag 0 asks for no extra data; a screen missing from the manifest throws
            // NameNotFoundException, which fails the test.
            assertTrue(screen, context().getPackageManager().getActivityInfo(name, 0).exported);
        }
    }

    @Test
    public void withTokenGoesToMain() {
        logIn("13800000001");
        assertEquals(MainActivity.class.getName(), launchAndWait());
    }

    @Test
    public void splashAdThatIsNotThereLeadsOn() {
        // The seeded feed config now asks for the ad, yet the launch still reaches the guide.
        server.seedEntry("feedConfig").put("isFirstScreenAdShow", true);
        assertEquals(GuideVideoActivity.class.getName(), launchAndWait());
        assertEquals(true, SpUtils.get(context(), "isFirstScreenAdShow", false));
    }
}
