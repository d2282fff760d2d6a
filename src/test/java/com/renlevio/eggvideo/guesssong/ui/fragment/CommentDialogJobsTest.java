/*
 * Drives the comment sheet of the first vertical video through Robolectric. Each test logs in,
 * opens the sheet from the first row of the feed, then clicks, types or drags in it. It then
 * checks the views, the toasts and the requests recorded by the server. openComments must run
 * first in every test: it sets the network, builds the activity and stores it in the field that
 * later checks read, and list, row and text only look views up in the sheet it returns.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renlevio.eggvideo.AppTestBase;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.activity.BrushMainActivity;
import com.renlevio.eggvideo.standin.BackendStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Comments on a vertical video (CommentDialogFragment), opened from BrushMainActivity. */
public class CommentDialogJobsTest extends AppTestBase {
    /**
     * Set by openComments; the posting test reads it to find the dialog by its tag.
     */
    private BrushMainActivity activity;

    /** Opens the comments of the first video (v401, three comments) from its comment button. */
    private View openComments() {
        logIn("13800000001");
        // A connected Wi-Fi network is reported before the activity is built, so any connectivity
        // check made during setup finds one.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(BrushMainActivity.class).setup().get();
        idle();
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_comment).performClick();
        idle();
        // Advances the main looper clock by 20 ms, so tasks delayed by up to that much run before
        // the dialog's view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The sheet is found by the tag "dialog"; if the dialog was not shown, this throws a
        // NullPointerException.
        return ((CommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private static RecyclerView list(View sheet) {
        return sheet.findViewById(R.id.rv_mitem_success);
    }

    private static View row(View sheet, int position) {
        // Only rows that are laid out have a view holder; for any other position this call returns
        // null and the test fails with a NullPointerException.
        return list(sheet).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list and drags it up, past the refresh layout's trigger distance. */
    private static void pullUp(View sheet) {
        // Scrolling by far more than the content height stops at the last row, so the drag below
        // starts from the bottom of the list.
        list(sheet).scrollBy(0, 100000);
        View layout = sheet.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300 and lifts at y 50, 20 ms between events and always at x
        // 100: a 250 px drag upward.
        float[] ys = {300, 250, 100, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it is dispatched.
            event.recycle();
        }
        idle();
    }

    @Test
    public void commentsListFromTheServerAndPageOnPullUp() {
        View sheet = openComments();
        assertEquals("3", text(sheet, R.id.tv_comment_num));
        assertEquals(3, list(sheet).getAdapter().getItemCount());
        assertEquals("蛋黄", text(row(sheet, 0), R.id.tv_comment_name));
        assertEquals("第一句就听出来了", text(row(sheet, 1), R.id.tv_comment_text_second));
        // The first load asks for page 1.
        assertTrue(sent("GET /feed/getCommentlist").get(0).contains("page=1"));

        pullUp(sheet);
        // The server serves comments ten to a page, so page 2 of three comments is empty and the
        // list keeps its three rows.
        assertEquals(2, sent("GET /feed/getCommentlist").size());
        assertTrue(sent("GET /feed/getCommentlist").get(1).contains("page=2"));
        assertEquals(3, list(sheet).getAdapter().getItemCount());
    }

    @Test
    public void likingAndUnlikingACommentReachTheServerTheRightWayRound() {
        View sheet = openComments();
        CheckBox like = row(sheet, 0).findViewById(R.id.cb_comment_praise);
        assertFalse(like.isChecked());
        like.performClick();
        idle();
        assertEquals(1, sent("POST /feed/commentFavor").size());
        // The request body names the comment by its id c1; the count on the box goes from 12 to
        // 13.
        assertTrue(sent("POST /feed/commentFavor").get(0).contains("\"commentId\":\"c1\""));
        assertTrue(like.isChecked());
        assertEquals("13", like.getText().toString());
        assertTrue(((List<?>) server.user("13800000001").get("commentFavours")).contains("c1"));
        // a row bound again, as after scrolling it off and back, shows the like
        list(sheet).getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The view is looked up again because after the change the row may be bound to another
        // view holder.
        like = row(sheet, 0).findViewById(R.id.cb_comment_praise);
        assertTrue(like.isChecked());
        assertEquals("13", like.getText().toString());

        // A second click on the same box must send the unfavor call, not another favor.
        like.performClick();
        idle();
        assertEquals(1, sent("POST /feed/commentUnfavor").size());
        assertFalse(like.isChecked());
        assertEquals("12", like.getText().toString());
        assertFalse(((List<?>) server.user("13800000001").get("commentFavours")).contains("c1"));
    }

    @Test
    public void postingChecksForEmptyTextAndOnlyToasts() {
        View sheet = openComments();
        // With the text field empty, the click only shows a toast and leaves the sheet open.
        sheet.findViewById(R.id.tv_comment_btn).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());

        ((EditText) sheet.findViewById(R.id.et_comment)).setText("好听");
        sheet.findViewById(R.id.tv_comment_btn).performClick();
        idle();
        assertEquals("评论成功,请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Posting succeeds on the app's side without any /feed/comment request reaching the
        // server.
        assertTrue(sent("POST /feed/comment").isEmpty());
    }

    @Test
    public void aFailingListShowsTheErrorViewAndAFailingPageKeepsTheList() {
        // The forced status is used once: the next /feed/getCommentlist answers status -1 with
        // this msg, then the entry is removed and later calls are served normally.
        BackendStandIn.setNextStatus("/feed/getCommentlist", -1, "系统繁忙");
        View sheet = openComments();
        View retry = sheet.findViewById(R.id.click_again);
        // The error view is the parent of the retry button.
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        retry.performClick();
        idle();
        // Request 0 failed on page 1. Request 1, from the retry, asks for page 1 again and fills
        // the three rows.
        assertEquals(2, sent("GET /feed/getCommentlist").size());
        assertTrue(sent("GET /feed/getCommentlist").get(1).contains("page=1"));
        assertEquals(3, list(sheet).getAdapter().getItemCount());

        BackendStandIn.setNextStatus("/feed/getCommentlist", -1, "系统繁忙");
        // This pull asks for page 2 as request 2 and gets the forced failure; the rows already
        // shown must stay.
        pullUp(sheet);
        assertTrue(list(sheet).isShown());
        assertEquals(3, list(sheet).getAdapter().getItemCount());
        pullUp(sheet);
        // A failed page is not counted as loaded: the next pull, request 3, asks for page 2 again.
        assertTrue(sent("GET /feed/getCommentlist").get(3).contains("page=2"));
    }
}
