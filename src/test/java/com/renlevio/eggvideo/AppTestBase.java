/*
 * Gives each Robolectric test a started BackendStandIn, a device id and synchronous io scheduling,
 * and undoes the RxJava hooks afterwards. Subclasses drive the UI with idle, idleUntil and tap,
 * and read what the app sent with sent. They create a logged-in session with logIn and pick up
 * launched screens with nextStarted. The static logIn overload is shared so code outside a test
 * instance can log in the same way.
 */
package com.renlevio.eggvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs each test against the backend stand-in, with RxJava's io work done at once on the calling
 * thread; results still arrive through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn server;

    @Before
    public void startBackend() {
        server = BackendStandIn.start();
        server.reset();
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Must be in place before any activity subscribes. Otherwise io work would run on a real
        // thread and finish after the assertions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void settle() {
        // ButterKnife re-enables clicks from a posted Runnable: let it run before the next test.
        idle();
        // RxJavaPlugins.reset clears every hook, including any computation scheduler a subclass
        // installed, so one test's clock cannot leak into the next.
        RxJavaPlugins.reset();
    }

    protected static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (other threads may still be working). */
    protected static void idleUntil(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time, not looper time. Each pass drains the main
        // looper, then sleeps 10 ms so background threads can post their results.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that first holds on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** ClickUtil lets a tap through only 800 ms (wall clock) after the last one: wait that out. */
    protected static void waitOutClickGuard() {
        try {
            // 810 ms gives a 10 ms margin over the 800 ms window.
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A guarded tap, as a user makes it. */
    protected static void tap(View view) {
        waitOutClickGuard();
        view.performClick();
        idle();
    }

    /** The requests the stand-in received that start with this, e.g. "POST /task/sign". */
    protected List<String> sent(String request) {
        // This is a prefix match, so "POST /task" also matches "POST /task/sign".
        List<String> found = new ArrayList<>();
        for (String line : server.requests()) {
            if (line.startsWith(request)) {
                found.add(line);
            }
        }
        return found;
    }

    /** Stores what a phone login stores, for a seeded user logged in at the stand-in. */
    protected Map<String, Object> logIn(String phone) {
        return logIn(server, phone);
    }

    /**
     * Package-private and static so Launcher can log in with its own BackendStandIn without a test
     * instance.
     */
    static Map<String, Object> logIn(BackendStandIn server, String phone) {
        // The returned map supplies token, id, userNo, nickName and avatarUrl, which are read
        // below.
        Map<String, Object> login = server.login(phone);
        Context context = context();
        UserUtils.setDeviceToken(context, "device");
        UserUtils.setToken(context, (String) login.get("token"));
        UserUtils.setUserId(context, (String) login.get("id"));
        UserUtils.setUserNo(context, (String) login.get("userNo"));
        UserInfo info = new UserInfo();
        info.setToken((String) login.get("token"));
        info.setPhone(phone);
        info.setUserId((String) login.get("id"));
        // The userNo from the login also goes in as the relive code.
        info.setGuesssongReliveCode((String) login.get("userNo"));
        info.setNickname((String) login.get("nickName"));
        info.setAvatarUrl((String) login.get("avatarUrl"));
        UserInfoManager.getInstance().setUserInfo(info, true);
        return login;
    }

    /** The activity the app asked to start last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A nextStarted(Class<A> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch.
        // A null result and a different class both fail, and the message includes what was found.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
