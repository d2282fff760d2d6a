/*
 * Counts down the resend-code interval on a sign-in screen and shows the seconds left in a label.
 * When time is up it restores the resend prompt and next button and hides the spinner. All views
 * are looked up once in the constructor, so both layouts must already contain them.
 */
package com.renlevio.eggvideo.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;

/**
 * 功能 : 倒计时工具类
 */
public class SendCodeTimer extends CountDownTimer {
    private TextView noSendView;
    private TextView countText;
    /**
     * 登录加载控件
     */
    private SpinKitView loadingView;
    /**
     * 下一步按钮
     */
    private ImageView nextButton;
    private LinearLayout parentLayout;
    private RelativeLayout rootLayout;

    public SendCodeTimer(LinearLayout parentLayout,
                         long millisInFuture,
                         long countDownInterval,
                         RelativeLayout rootLayout) {
        super(millisInFuture, countDownInterval);
        this.parentLayout = parentLayout;
        // findViewById returns null if the id is absent from the layout, and that would only fail
        // later inside onTick or onFinish.
        noSendView = (TextView) parentLayout.findViewById(R.id.tv_noSend);
        countText = (TextView) parentLayout.findViewById(R.id.find_password);
        loadingView = (SpinKitView) rootLayout.findViewById(R.id.login_spin);
        nextButton = (ImageView) rootLayout.findViewById(R.id.iv_next);
    }

    // 计时过程
    @Override
    public void onTick(long l) {
        noSendView.setVisibility(View.GONE);
        // Integer division truncates, so 59500 ms left shows as "59s".
        countText.setText(l / 1000 + "s");
        countText.setTextColor(Color.parseColor("#ffffff"));
    }

    // 计时完毕时触发
    @Override
    public void onFinish() {
        // Reverses onTick: the label goes back to the resend text, the prompt is visible again,
        // the spinner is hidden and the next button is shown.
        countText.setText(R.string.resend);
        nextButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noSendView.setVisibility(View.VISIBLE);
        countText.setTextColor(Color.parseColor("#FF0F50"));
    }
}
