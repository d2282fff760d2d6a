/*
 * Checks the account and withdraw screens against the inherited server field. It covers balances
 * and record lists on the account screen, paging of the cash list, the share reward and the
 * withdraw flow with Alipay binding. Each test logs a user in first, then builds the screen either
 * directly or from the intent another screen fired. It then reads both the views and the server's
 * per-user fields such as gold and cash. Alipay results reach GetMoneyActivity through
 * alipayAnswers, which posts a result map into its handler.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AdsAwardBean;
import com.renlevio.eggvideo.guesssong.ui.fragment.CashListFragment;
import com.renlevio.eggvideo.guesssong.ui.fragment.GoldCoinListFragment;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** My account (MyAccountActivity) and withdraw (GetMoneyActivity), reached from the Me tab. */
public class AccountJobsTest extends AppTestBase {
    /**
     * The default user, whose account shows a 37.50 balance in these tests.
     */
    private static final String PHONE = "13800000001";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Requests are lines that begin with method and path, so a prefix such as "GET /path?query"
     * counts exact calls.
     */
    private long count(String request) {
        return server.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    /**
     * Finds the page fragment of the given class and returns its record list's adapter; if no such
     * fragment exists, the test fails.
     */
    private static RecyclerView.Adapter<?> records(MyAccountActivity account, Class<? extends Fragment> page) {
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((RecyclerView) f.getView().findViewById(R.id.rv_mitem_success)).getAdapter();
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * DOWN at fromY, then MOVE and UP at toY, all at x 10 with one timestamp: 400 to 100 is a pull
     * up, and 100 to 400 a pull down.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /**
     * Registers an empty PackageInfo for that package, taps the share button, expects the share
     * popup to be showing and taps its wechat entry.
     */
    private void shareOnWeChat(Activity activity) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.tv_share_money).performClick();
        idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.wechat));
        idle();
    }

    @Test
    public void myAccountShowsBalancesRecordsAndRewardsThePosterShare() {
        logIn(PHONE);
        // The controller is closed when the block ends.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(1).performClick();
            idle();
            // A dialog opens on the Me tab, and it is dismissed before the task title is tapped.
            ShadowDialog.getLatestDialog().dismiss();
            main.findViewById(R.id.task_title).performClick();
            MyAccountActivity account = nextStarted(MyAccountActivity.class);
            idle();
            assertEquals("37.50", text(account, R.id.tv_current_balance));
            assertEquals("25.00", text(account, R.id.tv_yesterday_income));
            assertEquals("330", text(account, R.id.tv_today_gold));
            assertEquals("12.50", text(account, R.id.tv_today_cash));
            assertEquals("37.50元", text(account, R.id.tv_total_amount));
            // This user has three gold records and two cash records.
            assertEquals(3, records(account, GoldCoinListFragment.class).getItemCount());
            assertEquals(2, records(account, CashListFragment.class).getItemCount());

            shareOnWeChat(account);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(reward instanceof SignSuccessDialog && reward.isShowing());
            assertEquals("+100金币", ((TextView) reward.findViewById(R.id.tv_share_gold_num)).getText().toString());
            // The server's gold is 430, which is 100 above the 330 shown as today's gold and
            // matches the +100 in the reward dialog.
            assertEquals(430, server.user(PHONE).get("gold"));
        }
    }

    @Test
    public void cashRecordsRefreshAndLoadMoreAskForCash() {
        logIn(PHONE);
        // Ten ad awards are requested before the account screen loads; the callbacks ignore the
        // results, and the list below then holds ten cash records.
        for (int i = 0; i < 10; i++) {
            RetrofitManager.getInstance().getAdsAward(new BaseProgressObservable<AdsAwardBean>(context()) {
                @Override
                public void onSuccess(AdsAwardBean bean) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            }, "ad", "reward", 1, "sign");
        }
        idle();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        idle();
        RecyclerView.Adapter<?> cash = records(account, CashListFragment.class);
        assertEquals(10, cash.getItemCount());
        account.findViewById(R.id.rb_cash).performClick();
        idle();
        View refresh = null;
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof CashListFragment) {
                refresh = f.getView().findViewById(R.id.smart_refresh_layout);
            }
        }
        // at the bottom of the list, a pull up loads the next page
        ((RecyclerView) refresh.findViewById(R.id.rv_mitem_success)).scrollToPosition(9);
        // 20 ms of looper time lets the list lay out at its new position before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        drag(refresh, 400, 100);
        // Load more appended the page-2 answer, 10 + 2 = 12 items, after exactly one page-2
        // request.
        assertEquals(12, records(account, CashListFragment.class).getItemCount());
        assertEquals(1, count("GET /wallet/queryUserWalletInfo?size=2&page=2"));
        ((RecyclerView) refresh.findViewById(R.id.rv_mitem_success)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A pull down at the top refreshes: page 1 is requested a second time (first load plus
        // refresh) and the list is back to 10 items.
        drag(refresh, 100, 400);
        assertEquals(10, records(account, CashListFragment.class).getItemCount());
        assertEquals(2, count("GET /wallet/queryUserWalletInfo?size=2&page=1"));
    }

    @Test
    public void shareRewardComesOnceADayAndThePosterShowsAtLeastHalfAYuan() {
        logIn("13800000003");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        idle();
        // This user has no money, so the total shows 0.00.
        assertEquals("0.00元", text(account, R.id.tv_total_amount));
        // no gold records: the gold list shows its empty view, the first view it gave StateLayout
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoldCoinListFragment) {
                assertEquals(View.VISIBLE, ((ViewGroup) f.getView().findViewById(R.id.state_layout)).getChildAt(0).getVisibility());
            }
        }
        shareOnWeChat(account);
        // The poster still shows 0.5 although the balance is 0.00.
        assertEquals("0.5", ((TextView) account.shareLayout.findViewById(R.id.tv_share_money)).getText().toString());
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.dismiss();
        // A second share on the same day: the server gets both income requests, but the first
        // reward dialog stays dismissed.
        shareOnWeChat(account);
        assertEquals(2, count("POST /task/share/income"));
        assertFalse(reward.isShowing());
    }

    /**
     * AuthTask's worker thread posts the SDK's result map to GetMoneyActivity.authHandler as
     * message 2 (MSG_AUTH_RESULT); the real SDK cannot be reached under Robolectric.
     */
    private static void alipayAnswers(GetMoneyActivity money, String resultStatus, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        try {
            // The field is private, so it is read by reflection; if it is renamed, this fails as
            // an AssertionError.
            Field handler = GetMoneyActivity.class.getDeclaredField("authHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(money)).obtainMessage(2, answer).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The posted message is handled only when the main looper is idled.
        idle();
    }

    @Test
    public void withdrawBindsAlipayThenSendsTheAmount() {
        logIn(PHONE);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The withdraw entry fires an intent, which nextStarted turns into the withdraw screen.
        account.findViewById(R.id.fl_get_money).performClick();
        GetMoneyActivity money = nextStarted(GetMoneyActivity.class);
        idle();
        assertEquals("37.50", text(money, R.id.tv_money));
        assertEquals("历史总奖金：37.50 元", text(money, R.id.tv_historymoney));

        // Under Robolectric the real AuthTask cannot reach Alipay and answers resultStatus 4000.
        tap(money.findViewById(R.id.tv_bind_alipay));
        // The failed authorization asked for a sign once and never for user info.
        idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("GET /finance/getAlipayAuthSign"));
        assertEquals(0, count("GET /finance/alipayUserInfo"));
        // What AuthTask hands back when the user agrees, posted where its worker posts it.
        alipayAnswers(money, "9000", "success=\"true\"&result_code=\"200\"&auth_code=\"ac-2088\"&user_id=\"2088\"");
        // Status 9000 with code 200 leads to the user info request, and the server stores its auth
        // code.
        idleUntil(() -> "已绑定支付宝".equals(text(money, R.id.tv_bind_alipay)));
        assertEquals("ac-2088", server.user(PHONE).get("alipayAuthCode"));

        ((TextView) money.findViewById(R.id.et_get_money)).setText("20");
        // Withdrawing 20 of 37.50 leaves 17.50 on screen and 1750 hundredths on the server.
        tap(money.findViewById(R.id.get_moey_to_alibaba));
        assertEquals("17.50", text(money, R.id.tv_money));
        assertEquals(1750, server.user(PHONE).get("cash"));
    }

    @Test
    public void alipayAuthCountsOnlyWithStatus9000AndCode200() {
        logIn(PHONE);
        GetMoneyActivity money = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        // 6001 fails at once with a toast.
        alipayAnswers(money, "6001", "");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        alipayAnswers(money, "9000", "success=\"true\"&result_code=\"1005\"&auth_code=\"ac-2088\"");
        // A 9000 with result_code 1005 shows a second toast, asks for no user info and leaves the
        // button unbound.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, count("GET /finance/alipayUserInfo"));
        assertEquals("绑定支付宝", text(money, R.id.tv_bind_alipay));
    }

    @Test
    public void withdrawChecksTheAmountThenShowsTheServersAnswer() {
        logIn("13800000002");
        // This user has no balance: an empty field and then 1 yuan are both refused, the second
        // against the 19.9 minimum.
        GetMoneyActivity poor = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        tap(poor.findViewById(R.id.get_moey_to_alibaba));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((TextView) poor.findViewById(R.id.et_get_money)).setText("1");
        tap(poor.findViewById(R.id.get_moey_to_alibaba));
        assertEquals("满19.9元后方可提现", ShadowToast.getTextOfLatestToast());

        // Switches to the user with 37.50 within the same test.
        logIn(PHONE);
        GetMoneyActivity money = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        ((TextView) money.findViewById(R.id.et_get_money)).setText("50");
        tap(money.findViewById(R.id.get_moey_to_alibaba));
        // 50 exceeds 37.50 and is refused; a lone dot then gets the same toast as an empty field.
        assertEquals("输入金额不能超过您现在的余额", ShadowToast.getTextOfLatestToast());
        ((TextView) money.findViewById(R.id.et_get_money)).setText(".");
        tap(money.findViewById(R.id.get_moey_to_alibaba));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // None of the four refusals reached the server.
        assertEquals(0, count("POST /finance/applicationCashWithdrawal"));

        // Alipay is not bound yet: the server refuses and says why.
        ((TextView) money.findViewById(R.id.et_get_money)).setText("20");
        // 20 passes the local checks, so the request goes out and the server's refusal text
        // becomes the toast.
        tap(money.findViewById(R.id.get_moey_to_alibaba));
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        // The balance is unchanged both on screen and on the server.
        assertEquals("37.50", text(money, R.id.tv_money));
        assertEquals(3750, server.user(PHONE).get("cash"));
    }
}
