/*
 * Robolectric tests of two receivers. On the main screen, a connectivity broadcast shows a toast
 * only when neither Wi-Fi nor mobile is connected, and at most once in 30 s. Phone state changes
 * are posted on the default EventBus as CallStateEvent. The test object subscribes itself, so
 * onCallState fills callIdle while it is registered.
 */
package com.renlevio.eggvideo.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReceiverJobsTest extends AppTestBase {
    /**
     * One entry per delivered CallStateEvent, in delivery order: the event's isIdle() value.
     */
    private final List<Boolean> callIdle = new ArrayList<>();

    @Subscribe
    public void onCallState(CallStateEvent event) {
        callIdle.add(event.isIdle());
    }

    private static void network(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the shadow connectivity manager a NetworkInfo for one network type, connected or
        // disconnected, with subtype 0 and marked available.
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void mainScreenToastsWhenNoNetworkIsLeft() throws Exception {
        // As in a new process: no network toast shown in the last 30 s.
        Field last = ToastUtil.class.getDeclaredField("lastNetworkErrorTime");
        last.setAccessible(true);
        // The field is static, so setLong takes null for the object; 0 puts the last toast long
        // before now.
        last.setLong(null, 0);
        logIn("13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Counted once the main screen has started, so only toasts caused by the broadcasts below
        // are counted.
        int shown = ShadowToast.shownToastCount();
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, true);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Wi-Fi is off but mobile is still on, so no toast appears.
        assertEquals(shown, ShadowToast.shownToastCount());
        network(ConnectivityManager.TYPE_MOBILE, false);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("网络已断开，请检查网络连接", ShadowToast.getTextOfLatestToast());
        // At most one such toast in 30 s.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void callStateChangesArePostedOnEventBus() {
        EventBus.getDefault().register(this);
        try {
            context().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            idle();
            // Drops any events from the first broadcast, so only the state changes below are
            // counted.
            callIdle.clear();
            TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            idle();
            // Three changes give two events, first not idle and then idle, so one of the two
            // non-idle states posts nothing after the other.
            assertEquals("[false, true]", callIdle.toString());
        } finally {
            // Unregisters even when an assert fails, so the default bus keeps no stale test
            // object.
            EventBus.getDefault().unregister(this);
        }
    }
}
