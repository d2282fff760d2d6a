/*
 * Tests the guide screen's exits: phone login, the agreement page, third-party logins through
 * UMShareAPI, and double back. A login succeeds only when the client's package is installed and a
 * platform profile has been set with UMShareAPI.setPlatformProfile; the app then sends that
 * profile to the server. The resulting user id and token are read back through UserUtils, and the
 * started activity through the application shadow. Profiles are cleared after every test so that
 * none carries over.
 */
package com.renlevio.eggvideo.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.login.view.LoginActivity;
import com.renlevio.eggvideo.setting.view.AboutAs;
import com.renlevio.eggvideo.splash.view.SplashActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class GuideJobsTest extends AppTestBase {

    @After
    public void noProfiles() {
        // QQ, WEIXIN and SINA are the three platforms the tests set profiles for, and each is
        // reset to null.
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA}) {
            UMShareAPI.setPlatformProfile(media, null);
        }
    }

    private static GuideVideoActivity guide() {
        return Robolectric.buildActivity(GuideVideoActivity.class).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing the package into the shadow package manager is what makes the app treat that
        // client as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void guideOpensPhoneLoginAndAgreement() {
        GuideVideoActivity guide = guide();
        tap(guide.findViewById(R.id.iv_phone));
        nextStarted(LoginActivity.class);
        tap(guide.findViewById(R.id.tv1_protocol));
        // The agreement link opens AboutAs with the url extra "1".
        assertEquals("1", nextStarted(AboutAs.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void weChatLoginLogsInTheUserOfThatOpenId() {
        install("com.tencent.mm");
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-1003");
        profile.put("unionid", "wx-union-1003");
        profile.put("accessToken", "wx-access");
        profile.put("name", "蛋清");
        profile.put("gender", "男");
        // These fields are the profile the login passes on; the server matches the openid to user
        // 1003.
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.WEIXIN, profile);
        GuideVideoActivity guide = guide();
        tap(guide.findViewById(R.id.iv_wechat));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("1003", UserUtils.getUserId(context()));
        // Success saves user id 1003 and a token beginning "tk", starts MainActivity and finishes
        // the guide.
        assertTrue(UserUtils.getToken(context()).startsWith("tk"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void thirdPartyLoginNeedsClientAndProfile() {
        GuideVideoActivity guide = guide();
        tap(guide.findViewById(R.id.iv_qq));
        // Without the QQ client installed, the tap only toasts; once it is installed but has no
        // profile, the authorisation ends as cancelled.
        assertEquals("您没有安装QQ客户端", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        tap(guide.findViewById(R.id.iv_qq));
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        // A Weibo profile with an empty uid: the server refuses it and its message is shown.
        install("com.sina.weibo");
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "");
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.SINA, profile);
        tap(guide.findViewById(R.id.iv_sina));
        assertEquals("授权信息不完整", ShadowToast.getTextOfLatestToast());
        // The request log doubles as the failure message; loginType 4 is what this SINA attempt
        // sends.
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"loginType\":4"));
        // The refused login stores no token.
        assertEquals("", UserUtils.getToken(context()));
    }

    @Test
    public void doubleBackExitsFromSplashAndGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideVideoActivity guide = guide();
        // The first back press does not finish the guide; the second finishes both the guide and
        // the splash built before it.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!guide.isFinishing());
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing() && splash.isFinishing());
    }
}
