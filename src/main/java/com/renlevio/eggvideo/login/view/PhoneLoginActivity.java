/*
 * Runs the second login step, where the user types the SMS verification code for the number passed
 * in the "phone" extra. The code field's watcher enables the confirm button only at four
 * characters. Tapping it stores the encrypted device id and hands the phone, code, raw device id,
 * push registration id and the loading views to PhoneLoginPresenter. When the presenter reports
 * completion through the LoadingListener callback onDismiss, the activity restores the button,
 * opens the main screen, registers a push alias and finishes. A 60-second SendCodeTimer starts on
 * creation and restarts when the find_password view is tapped.
 */
package com.renlevio.eggvideo.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.login.callback.LoadingCallbacks;
import com.renlevio.eggvideo.login.presenter.PhoneLoginPresenter;
import com.renlevio.eggvideo.utils.CryptoUtils;
import com.renlevio.eggvideo.utils.SendCodeTimer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 手机登录输入验证码界面
 */
public class PhoneLoginActivity extends BaseActivity implements TextWatcher, LoadingCallbacks.LoadingListener {

    /**
     * Injected by the generated PhoneLoginActivity_ViewBinding, which assigns these fields
     * directly. That is why they are not private, and each id must exist in the layout or binding
     * throws.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_noSend)
    TextView tvNoSend;
    @BindView(R.id.find_password)
    TextView mFindPassword;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.llResend)
    LinearLayout llResend;
    @BindView(R.id.login_spin)
    SpinKitView loginSpin;
    @BindView(R.id.login_re)
    RelativeLayout mLoginRe;
    @BindView(R.id.phoneRegistration)
    TextView mTitle;
    /**
     * Rotation loaded in onCreate with a linear interpolator, so it spins at constant speed on
     * ivNext while a login request runs.
     */
    private Animation loadingAnimation;
    /**
     * Number from the "phone" extra; it stays null if the intent has no extras.
     */
    private String phoneNumber;
    /**
     * Created and started in onCreate, cancelled in onDestroy.
     */
    private SendCodeTimer codeTimer;
    private final static String TAG = "PhoneLoginActivity";

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_login;
    }

    /**
     * Protected, so a subclass can supply its own presenter. The result becomes mPresenter, which
     * onViewClicked casts back to PhoneLoginPresenter.
     */
    protected PhoneLoginPresenter createLoginPresenter() {
        return new PhoneLoginPresenter(mContext);
    }

    @Override
    public void doGetExtra() {
        super.doGetExtra();
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent has no extras. The catch absorbs the resulting
        // exception and leaves phoneNumber null.
        try {
            phoneNumber = bundle.getString("phone");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.round_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // The title is rewritten only when a number arrived; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The number starts at index 4 because the prefix 输入账号 is four characters, which is
            // the offset highlightText colours from.
            mTitle.setText(highlightText("输入账号" + phoneNumber + "的验证码", phoneNumber));
        }
        // 60000 ms in 1000 ms ticks gives a 60-second countdown driven over the resend views.
        codeTimer = new SendCodeTimer(llResend, 60000L, 1000L, mLoginRe);
        codeTimer.start();
        initListener();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The activity is its own watcher, so afterTextChanged below decides whether the confirm
        // button is usable.
        etCode.addTextChangedListener(this);
    }

    /**
     * Reopens LoginActivity carrying the same number under "phone", then defers to the base back
     * handling.
     */
    @Override
    public void onBackClick() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        super.onBackClick();
    }

    /**
     * LoadingListener callback run once loading ends. It hides the spinner, shows the button again
     * and leaves for MainActivity.
     */
    @Override
    public void onDismiss() {
        loginSpin.setVisibility(View.GONE);
        ivNext.setVisibility(View.VISIBLE);
        openActivityWitchAnimation(MainActivity.class);
        // 以登录用户的 ID 作为友盟推送别名
        if (UserUtils.getUserId(this) != null && !UserUtils.getUserId(this).equals("")) {
            // Alias type "KOS_ID". The callback ignores the outcome, so nothing here reacts to the
            // alias result.
            PushAgent.getInstance(this).addAlias(UserUtils.getUserId(this), "KOS_ID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {

                }
            });
        }
        // finish() only schedules destruction, so the close broadcast on the next line is still
        // sent.
        finish();
        sendBroadcast(new Intent().setAction("com.xiangchang.close.videoplay"));
    }

    @OnClick({R.id.iv_back, R.id.find_password, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_next:
                // Swaps in the spinning image and attaches the rotation while the request is in
                // flight.
                ivNext.setImageResource(R.mipmap.xuanzhuan);
                ivNext.setAnimation(loadingAnimation);
                // Removes spaces anywhere in the input, e.g. " 12 34" becomes "1234".
                String verCode = etCode.getText().toString().trim().replace(" ", "");
                //设备id
                String deviceToken = UserUtils.getDeviceId(mContext);
                // 加密后保存设备信息DeviceToken
                String encrypt = CryptoUtils.encrypt(deviceToken, "utf-8");
                UserUtils.setDeviceToken(mContext, encrypt);
                // The push registration id and the unencrypted device id go to the presenter. The
                // encrypted copy is only stored locally through setDeviceToken.
                String pushId = PushAgent.getInstance(this)
                            .getRegistrationId();
                ((PhoneLoginPresenter) mPresenter).showProgress(phoneNumber, verCode, deviceToken, "1",
                        loginSpin, ivNext, pushId);
                // Analytics event logged once per tap of the confirm button.
                MobclickAgent.onEvent(mContext, "clink_next1");
                break;
            // Passes the phone number to the presenter's onError, then restarts the countdown.
            case R.id.find_password:
                ((PhoneLoginPresenter) mPresenter).onError(phoneNumber);
                codeTimer.start();
                break;
        }
    }

    /**
     * Cancels the countdown, then calls onFinish directly so the timer's end handling runs even
     * though it never completed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.onFinish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly four characters enables the button with the active image; three or five disables
        // it and shows the inactive one.
        if (s.length() == 4) {
            ivNext.setEnabled(true);
            ivNext.setImageResource(R.drawable.duihaoa);
        } else {
            ivNext.setEnabled(false);
            ivNext.setImageResource(R.drawable.duihao);
        }

    }

    //改变手机号字体颜色
    public SpannableStringBuilder highlightText(String text, String phone) {
        // Colours indices 4 to 4 + phone.length(). For an 11-digit number that is 4 to 15 of
        // 输入账号…的验证码, covering just the digits. phone must be non-null.
        SpannableStringBuilder br = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0F50"));
        br.setSpan(span, 4, 4 + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return br;
    }

}
