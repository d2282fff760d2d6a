/*
 * Robolectric tests of the settings screens: account security status and the screens it opens,
 * binding another phone across three screens, changing the password, and sending feedback. logIn
 * picks the account, so that account's password, bound phone and sign-in kind decide what each
 * screen shows. Every click goes through click(), which idles afterwards. Results are read from
 * screen text, the latest toast, and the users and requests held by the shared server.
 */
package com.renlevio.eggvideo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.setting.view.AccountSecurityActivity;
import com.renlevio.eggvideo.setting.view.BindingPhoneActivity;
import com.renlevio.eggvideo.setting.view.BindingPhoneOneActivity;
import com.renlevio.eggvideo.setting.view.BindingPhoneTowActivity;
import com.renlevio.eggvideo.setting.view.FeedBackActivity;
import com.renlevio.eggvideo.setting.view.RevisePasswordActivity;
import com.renlevio.eggvideo.utils.CryptoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingJobsTest extends AppTestBase {

    /**
     * Sets the text directly; a TextWatcher on the field still runs, which the word counter check
     * below relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after every click, so any reply the click asked for is handled before the next
        // check.
        idle();
    }

    private static String toast() {
        // Only the latest toast is returned; a click that shows none leaves the older text in
        // place, so a check must follow a click that shows a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountSecurityShowsStatusAndOpensItsScreens() {
        logIn("13800000001");
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        idle();
        assertEquals("已设置", text(account, R.id.account_is_password));
        assertEquals("已绑定", text(account, R.id.account_is_phone));
        click(account, R.id.account_password);
        RevisePasswordActivity revise = nextStarted(RevisePasswordActivity.class);
        // For a user who has a password, the change screen also asks for the old one.
        assertEquals(View.VISIBLE, revise.findViewById(R.id.old_password).getVisibility());
        click(account, R.id.account_phone);
        // The bound number reaches BindingPhoneActivity in the "phone" extra.
        assertEquals("13800000001", nextStarted(BindingPhoneActivity.class).getIntent().getStringExtra("phone"));

        // A user who signed in by WeChat has no password: no old password is asked for.
        logIn("13800000003");
        account = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        idle();
        assertEquals("未设置", text(account, R.id.account_is_password));
        click(account, R.id.account_password);
        // Here old_password is hidden, the opposite of the first account.
        assertEquals(View.GONE, nextStarted(RevisePasswordActivity.class).findViewById(R.id.old_password).getVisibility());
    }

    @Test
    public void bindAnotherPhoneThroughTheThreeScreens() {
        logIn("13800000001");
        BindingPhoneActivity bound = Robolectric.buildActivity(BindingPhoneActivity.class,
                new Intent(context(), BindingPhoneActivity.class).putExtra("phone", "13800000001")).setup().get();
        click(bound, R.id.binding_phone_button);
        BindingPhoneOneActivity one = nextStarted(BindingPhoneOneActivity.class);
        type(one, R.id.pd_enter_edittext, "13900000001");
        click(one, R.id.bd_ok);
        BindingPhoneTowActivity two = nextStarted(BindingPhoneTowActivity.class);
        click(two, R.id.binding_obtain);
        assertEquals(View.GONE, two.findViewById(R.id.binding_obtain).getVisibility());
        type(two, R.id.bind_num, server.smsCode("13900000001"));
        click(two, R.id.bd_ok);
        assertTrue(two.isFinishing());
        // The new number now maps to id 1001, the id 13800000001 logs in as, so it was bound to
        // the same account.
        assertEquals("1001", server.user("13900000001").get("id"));
    }

    @Test
    public void bindPhoneChecksNumberAndCode() {
        logIn("13800000001");
        BindingPhoneOneActivity one = Robolectric.buildActivity(BindingPhoneOneActivity.class).setup().get();
        type(one, R.id.pd_enter_edittext, "13800");
        // Five digits are refused before any bind.
        click(one, R.id.bd_ok);
        assertEquals("请输入正确的手机号", toast());
        type(one, R.id.pd_enter_edittext, "13800000002");
        click(one, R.id.bd_ok);
        // 13800000002 already has an account, so it is refused as taken.
        assertEquals("该手机号已被绑定", toast());

        BindingPhoneTowActivity two = Robolectric.buildActivity(BindingPhoneTowActivity.class,
                new Intent(context(), BindingPhoneTowActivity.class).putExtra("phone", "13900000001")).setup().get();
        int before = server.requests().size();
        click(two, R.id.bd_ok);
        // With the code field empty, the click sends nothing, as the unchanged request count
        // shows.
        assertEquals(before, server.requests().size());
        type(two, R.id.bind_num, "0000");
        click(two, R.id.bd_ok);
        assertEquals("验证码错误或已过期", toast());
        // A wrong code keeps the screen open.
        assertFalse(two.isFinishing());
    }

    @Test
    public void changePasswordChecksInputThenSavesIt() {
        logIn("13800000001");
        RevisePasswordActivity revise = Robolectric.buildActivity(RevisePasswordActivity.class,
                new Intent(context(), RevisePasswordActivity.class).putExtra("IsPassword", Boolean.TRUE)).setup().get();
        // Checks run in a fixed order, one refusal per click: old password, new password, repeat,
        // match, and then the server's check of the old password.
        click(revise, R.id.password_ok);
        assertEquals("请输入旧密码", toast());
        type(revise, R.id.edit_old_password, "egg12345");
        click(revise, R.id.password_ok);
        assertEquals("请输入新密码", toast());
        type(revise, R.id.edit_password, "newegg678");
        click(revise, R.id.password_ok);
        assertEquals("请再次输入新密码", toast());
        type(revise, R.id.edit_repeat_password, "newegg679");
        click(revise, R.id.password_ok);
        assertEquals("两次输入的密码不一致", toast());
        // Both fields change here, so the repeat now matches and only the old password is wrong.
        type(revise, R.id.edit_old_password, "wrong-old");
        type(revise, R.id.edit_repeat_password, "newegg678");
        click(revise, R.id.password_ok);
        assertEquals("原密码错误", toast());
        // egg12345 is this account's password, so the change succeeds and the screen closes.
        type(revise, R.id.edit_old_password, "egg12345");
        click(revise, R.id.password_ok);
        assertEquals("修改成功", toast());
        assertTrue(revise.isFinishing());
        assertEquals(CryptoUtils.encrypt("newegg678"), server.user("13800000001").get("password"));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        logIn("13800000001");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.my_comment);
        assertEquals("请输入您的问题和意见", toast());
        type(feedback, R.id.edit_option, "猜歌的声音有点小");
        // The counter shows the characters typed over the limit of 400; the text has 8 characters.
        assertEquals("8/400", text(feedback, R.id.word_count_text));
        click(feedback, R.id.my_comment);
        assertEquals("提交成功,感谢您的意见与反馈", toast());
        assertTrue(feedback.isFinishing());
        // The server keeps the account's feedback as a list, and this text is its only entry.
        assertEquals("[\"猜歌的声音有点小\"]", String.valueOf(server.user("13800000001").get("advice")));
    }

    @Test
    public void feedbackLimitAndServerFailure() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            text.append('字');
        }
        EditText edit = feedback.findViewById(R.id.edit_option);
        edit.setText(text);
        // With the cursor at the end, the insert below lands after the 400th character.
        edit.setSelection(400);
        edit.getText().insert(400, "多");
        assertEquals("你输入的字数已经超过了限制！", toast());
        // The 401st character is taken back out: the toast shows, the text returns to 400
        // characters and the cursor stays at 400.
        assertEquals(text.toString(), edit.getText().toString());
        assertEquals(400, edit.getSelectionStart());
        // Not logged in: the server refuses and the form stays open.
        click(feedback, R.id.my_comment);
        assertEquals("提交失败!", toast());
        assertFalse(feedback.isFinishing());
    }
}
