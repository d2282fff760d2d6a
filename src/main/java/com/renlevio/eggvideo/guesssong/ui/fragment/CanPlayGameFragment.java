/*
 * Shows a player count that looks live, fed by the caller through updateCounts, along with a prize
 * banner and an entry button. The first updateCounts call with both counts positive posts one
 * message. The handler then calls refreshUserCount, which shows a random number from currentCount
 * upward and reposts itself every 3000 ms. The loop reads the fields on each pass, so later
 * updateCounts calls change the range without starting a second loop. Entry taps are throttled by
 * ClickUtil and passed to the EntryClickListener the host sets.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.guesssong.model.TimedQuestion;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.Random;

public class CanPlayGameFragment extends BaseFragments implements View.OnClickListener {
    private static final int MSG_UPDATE_COUNTS = 0x74;
    private TextView bounceHint, userCountView;
    private EntryClickListener entryListener;
    /**
     * Guards the message loop so that only one chain of delayed messages is started. Once cleared,
     * it stays cleared for the life of this instance.
     */
    private boolean firstUpdate = true;
    //当前在玩人数
    private long userCount;
    //取上限
    private int randomBound;
    private long startCount;
    private long currentCount;
    private TimedQuestion prizeInfo;
    private ReloadHandler handler;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_can_play_game, container, false);
    }

    @Override
    protected void findViews() {
        handler = new ReloadHandler(this);
        bounceHint = mRootView.findViewById(R.id.bounce_hint);
        userCountView = mRootView.findViewById(R.id.tv_user_counts);
        mRootView.findViewById(R.id.rl_entry_game).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    public void setPrizeInfo(TimedQuestion prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public void setEntryListener(EntryClickListener entryListener) {
        this.entryListener = entryListener;
    }


    public void updateCounts(long startCount, long currentCount) {
        this.startCount = startCount;
        this.currentCount = currentCount;
        // The gap becomes the exclusive random bound. With startCount 1000 and currentCount 1200
        // the bound is 200, so refreshes show 1200 to 1399. Equal counts give 0, which shows the
        // plain current count.
        this.randomBound = Math.abs((int) (this.startCount - this.currentCount));
        this.userCount = this.currentCount;
        if (handler == null) {
            handler = new ReloadHandler(this);
        }
        // Zero or negative counts don't start the loop. A first call with 0 leaves firstUpdate
        // set, so a later call with positive counts starts it.
        if (startCount > 0 && currentCount > 0 && firstUpdate) {
            firstUpdate = false;
            handler.sendEmptyMessage(MSG_UPDATE_COUNTS);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is filled only if setPrizeInfo ran before this resume and findViews has
        // already bound the view.
        if (bounceHint != null && prizeInfo != null) {
            bounceHint.setText(prizeInfo.bonus + "元夺金赛进行中…");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_entry_game:
                if (ClickUtil.isFastClick()) {
                    ToastUtil.showToastQuick(getContext(), getContext().getString(R.string.click_too_fast));
                    break;
                }
                if (entryListener != null)
                    entryListener.onEntryClicked();
                break;
            default:
                break;
        }
    }

    private void refreshUserCount() {
        // Random.nextInt needs a positive bound, which is why a bound of 0 is checked first.
        userCount = currentCount + (randomBound > 0 ? new Random().nextInt(randomBound) : 0);
        if (null != userCountView)
            userCountView.setText(String.valueOf(userCount) + "人正在答题");
        if (null != handler) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_COUNTS, 3000);
        }
    }

    public interface EntryClickListener {
        void onEntryClicked();
    }

    private static class ReloadHandler extends Handler {

        /**
         * If the fragment has been collected, get() returns null and the refresh is skipped. The
         * chain then ends, because only refreshUserCount posts the next message.
         */
        private SoftReference<CanPlayGameFragment> fragmentRef = null;

        public ReloadHandler(CanPlayGameFragment fragment) {
            if (null != fragment) {
                fragmentRef = new SoftReference<>(fragment);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COUNTS:
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        fragmentRef.get().refreshUserCount();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
