/*
 * Waiting screen for the next game: it shows the game's start time and bonus, plus a booking
 * button whose booked or unbooked look follows whether the app may post notifications. That
 * permission is read in findViews and read again in onResume, so coming back from system settings
 * updates the button. When notifications are off, the button opens a sized dialog that can open
 * this app's details page in system settings. setNextGame stores the game and shows it at once
 * when the views exist, and onResume shows it again after they are built.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.guesssong.model.BonusQuestion;
import com.renlevio.eggvideo.utils.ToastUtil;

public class WaitNextGameFragment extends BaseFragments {
    private TextView startTimeText;
    private TextView bounceText;
    private TextView bookButton;
    /**
     * Stands for "booked": true while the app's notifications are enabled.
     */
    private boolean notificationsEnabled;
    private NotificationManagerCompat notificationManager;
    private AlertDialog dialog;
    /**
     * Captured in onAttach; the dialog uses it to read the display size.
     */
    private Activity activity;
    private BonusQuestion nextGame;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wait_next_game, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void findViews() {
        startTimeText = (TextView) mRootView.findViewById(R.id.next_start_time);
        bounceText = (TextView) mRootView.findViewById(R.id.next_match_bounce);
        bookButton = (TextView) mRootView.findViewById(R.id.tv_bsepoke_match);
        notificationManager = NotificationManagerCompat.from(mContext);
        notificationsEnabled = notificationManager.areNotificationsEnabled();
        if (notificationsEnabled) {
            bookButton.setText("已预约");
            bookButton.setAlpha(0.6f);
            bookButton.setTextColor(Color.parseColor("#99FFFFFF"));
        } else {
            bookButton.setText("预约");
            bookButton.setAlpha(1.0f);
            bookButton.setTextColor(Color.parseColor("#FFFFFF"));
        }

        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the value read at the last findViews or onResume, not a fresh check.
                if (notificationsEnabled) {
                    ToastUtil.showSingleToast(mContext, "你已经预约过");
                } else {
                    showReserveDialog();
                }
            }
        });
    }

    public void setNextGame(BonusQuestion game) {
        // This may run before findViews; the null checks in showGameInfo then skip the views, and
        // onResume shows the stored game later.
        nextGame = game;
        showGameInfo(nextGame);
    }

    @Override
    public void onResume() {
        super.onResume();
        showGameInfo(nextGame);
        // Read again because the user may have changed notifications in the settings page opened
        // from the dialog.
        notificationsEnabled = notificationManager.areNotificationsEnabled();
        if (notificationsEnabled) {
            bookButton.setText("已预约");
            bookButton.setAlpha(0.6f);
            bookButton.setTextColor(Color.parseColor("#99FFFFFF"));
        } else {
            bookButton.setText("预约");
            bookButton.setAlpha(1.0f);
            bookButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public void showGameInfo(BonusQuestion game) {
        if (game != null) {
            // A null or empty field leaves the text that was already there.
            if (!TextUtils.isEmpty(game.time) && startTimeText != null) {
                startTimeText.setText(game.time);
            }
            if (!TextUtils.isEmpty(game.bonus) && bounceText != null) {
                // A bonus of "100" is shown as "¥100奖金".
                bounceText.setText("\u00A5" + game.bonus + "奖金");
            }
        }
    }

    public void showReserveDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bsepoke_popwindow, null);
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.setCancelable(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog bring up the soft keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 30% of the display height and 75% of its width: a 1920 by 1080 display
        // gives 576 by 810 pixels.
        lp.height = (int) (d.getHeight() * 0.3);
        lp.width = (int) (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(contentView);

        contentView.findViewById(R.id.tv_cancel_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        contentView.findViewById(R.id.tv_move_to_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the system details page for this package, where notifications can be
                // switched on; onResume then picks up the change.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
