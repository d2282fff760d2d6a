/*
 * Robolectric tests that drive the phone sign-in screens with typed text and clicks, then check
 * the next started screen, the latest toast, the user id and token kept by UserUtils, and the
 * codes, requests and users recorded by the shared server. Codes are read back with server.smsCode
 * for the number, so no test hard-codes one. Each step types, clicks, then calls idle() before any
 * toast or intent is read. nextIntent() uses up one started intent per call, so a test that opens
 * several screens must read them in the order they were started.
 */
package com.renlevio.eggvideo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.login.view.GetBackPassWordActivity;
import com.renlevio.eggvideo.login.view.LoginActivity;
import com.renlevio.eggvideo.login.view.PhoneLoginActivity;
import com.renlevio.eggvideo.login.view.PhoneRegisteredActivity;
import com.renlevio.eggvideo.setting.view.AboutAs;
import com.renlevio.eggvideo.utils.CryptoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginJobsTest extends AppTestBase {

    /**
     * Sets the text directly on the EditText; setText still runs any TextWatcher the screen
     * attached, so checks tied to typing still happen.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started intent off the application's queue and removes it, so two calls give
     * two different starts; null once none is left.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Puts the number in the "phone" extra and runs the screen through setup() (create, start,
     * resume), so its start-up work has run on return.
     */
    private static <A extends Activity> A start(Class<A> type, String phone) {
        return Robolectric.buildActivity(type, new Intent(context(), type).putExtra("phone", phone)).setup().get();
    }

    @Test
    public void phoneLoginSendsCodeThenLogsInWithIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The spaces are typed on purpose: the code is looked up under 13800000001, so the number
        // must reach the server without them.
        type(login, R.id.et_phone, "138 0000 0001");
        tap(login.findViewById(R.id.iv_next));
        PhoneLoginActivity code = nextStarted(PhoneLoginActivity.class);
        // The first screen closes itself once the code screen is open.
        assertTrue(login.isFinishing());
        String sent = server.smsCode("13800000001");
        assertNotNull(sent);

        // Always a wrong code: if 0000 was sent, 1111 is typed, otherwise 0000.
        type(code, R.id.et_code, sent.equals("0000") ? "1111" : "0000");
        code.findViewById(R.id.iv_next).performClick();
        idle();
        // A wrong code leaves the user on this screen, and the correct code still works
        // afterwards.
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        type(code, R.id.et_code, sent);
        code.findViewById(R.id.iv_next).performClick();
        idle();
        // Success opens MainActivity and saves the session: user id 1001 for this number and a
        // token that starts with tk.
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("1001", UserUtils.getUserId(context()));
        assertTrue(UserUtils.getToken(context()).startsWith("tk"));
        assertTrue(code.isFinishing());
    }

    @Test
    public void agreementLinkLoadsTheAgreementWithNoRoleGiven() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv1_protocol));
        AboutAs about = nextStarted(AboutAs.class);
        idle();
        // Besides the page check, a count of zero means no toast of any kind appeared.
        assertEquals("http://h5.example/agreement.html", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void codeRequestRulesAndResend() {
        // 10 digits enable the button but the tap is refused before any request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of the 11-digit numbers used everywhere else in these tests.
        type(login, R.id.et_phone, "1380000000");
        assertTrue(login.findViewById(R.id.iv_next).isEnabled());
        tap(login.findViewById(R.id.iv_next));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // An empty request log proves the number was refused on the device, before any call went
        // out.
        assertTrue(server.requests().isEmpty());

        // The code screen's resend asks for a code; while it is still valid the server answers -1107.
        PhoneLoginActivity code = start(PhoneLoginActivity.class, "13800000002");
        // The first tap asks for a code; the second comes while that code is still valid.
        code.findViewById(R.id.find_password).performClick();
        idle();
        assertNotNull(server.smsCode("13800000002"));
        code.findViewById(R.id.find_password).performClick();
        idle();
        assertEquals("发送太频繁了，上次的还能用", ShadowToast.getTextOfLatestToast());

        // The same -1107 on the first screen still leads to the code screen, with the code sent before.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        // 13800000002 was sent a code above, so this request gets -1107 too.
        tap(login.findViewById(R.id.iv_next));
        assertEquals("13800000002", nextStarted(PhoneLoginActivity.class).getIntent().getStringExtra("phone"));
    }

    @Test
    public void registerWithPhoneSetsPasswordAndOpensCodeLogin() {
        PhoneRegisteredActivity register = start(PhoneRegisteredActivity.class, "13900000009");
        // Moves the main looper's clock 61 s forward, so anything posted with a delay of up to 61
        // s has run before the resend tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        register.findViewById(R.id.back_resend).performClick();
        idle();
        type(register, R.id.back_pass_word_edittext, "newpass123");
        type(register, R.id.back_pass_word_num_edittext, server.smsCode("13900000009"));
        register.findViewById(R.id.back_pass_sent_image).performClick();
        idle();
        assertEquals("13900000009", nextStarted(PhoneLoginActivity.class).getIntent().getStringExtra("phone"));
        // The server keeps CryptoUtils.encrypt of the password, so the check compares encrypted
        // forms.
        assertEquals(CryptoUtils.encrypt("newpass123"), server.user("13900000009").get("password"));
    }

    @Test
    public void resetPasswordSendsCodeAtOnceAndSetsPassword() {
        GetBackPassWordActivity reset = start(GetBackPassWordActivity.class, "13800000001");
        type(reset, R.id.back_pass_word_edittext, "fresh-egg-1");
        // No send tap comes first: the code must already exist as soon as the screen has started.
        type(reset, R.id.back_pass_word_num_edittext, server.smsCode("13800000001"));
        reset.findViewById(R.id.back_pass_sent_image).performClick();
        idle();
        assertEquals("13800000001", nextStarted(PhoneLoginActivity.class).getIntent().getStringExtra("phone"));
        assertEquals(CryptoUtils.encrypt("fresh-egg-1"), server.user("13800000001").get("password"));
    }

    @Test
    public void passwordScreensCheckPasswordCodeAndShowServerErrors() {
        // Both screens use one number and must give the same three refusals in the same order.
        Activity[] screens = {start(PhoneRegisteredActivity.class, "13800000002"), start(GetBackPassWordActivity.class, "13800000002")};
        for (Activity screen : screens) {
            // A five-letter password is refused while a code is filled in, so the password check
            // runs before the code check.
            type(screen, R.id.back_pass_word_edittext, "short");
            type(screen, R.id.back_pass_word_num_edittext, "1234");
            screen.findViewById(R.id.back_pass_sent_image).performClick();
            assertEquals("请检查密码", ShadowToast.getTextOfLatestToast());
            type(screen, R.id.back_pass_word_edittext, "longenough");
            // These first two refusals are read without idle(), so each must show at once on the
            // click.
            type(screen, R.id.back_pass_word_num_edittext, "");
            screen.findViewById(R.id.back_pass_sent_image).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            // A code the server does not hold fails only there, so idle() runs before the toast is
            // read.
            type(screen, R.id.back_pass_word_num_edittext, "99999");
            screen.findViewById(R.id.back_pass_sent_image).performClick();
            idle();
            assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
            assertCodeLoginNotStarted();
        }
        // The failed attempts on both screens leave the stored password as the encrypted yolk5678.
        assertEquals(CryptoUtils.encrypt("yolk5678"), server.user("13800000002").get("password"));
    }

    private static void assertCodeLoginNotStarted() {
        Intent next = nextIntent();
        // Passes when nothing was started or when the started screen is not PhoneLoginActivity;
        // the intent, or null, becomes the failure message.
        assertTrue(String.valueOf(next), next == null || !next.getComponent().getClassName().equals(PhoneLoginActivity.class.getName()));
    }
}
