/*
 * Runs phone-number registration. The screen shows the number from the "phone" extra, asks for the
 * SMS code and a password, and counts down 60 seconds before offering a resend. onCreate finds the
 * views, starts the shared countDownTimer and then wires the listeners. The send button is enabled
 * by the password watcher at eight or more characters. Once the click checks pass, register posts
 * the encrypted password, phone, code and device id, and opens PhoneLoginActivity on success. Back
 * navigation by button or key returns to LoginActivity with the number.
 */
package com.renlevio.eggvideo.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.CryptoUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

public class PhoneRegisteredActivity extends BaseActivity1 {

    private ImageView backButton;
    private ImageView sendButton;
    private TextView phoneText;
    private TextView timeText;
    private EditText codeEditText;
    private EditText passwordEditText;
    private TextView resendText;
    private LinearLayout resendLayout;
    private TextView titleText;

    /**
     * Read from the "phone" extra in onCreate and may be null. In that case tapping send does
     * nothing.
     */
    private String phoneNumber;
    private final String TAG = "PhoneRegisteredActivity";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_getbackpassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent.
        phoneNumber = getIntent().getStringExtra("phone");
        // Views must be found first, because the countdown's onTick writes to timeText and
        // bindListeners attaches to the found views.
        initViews();
        startCountDown();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEditText.getText().toString();
                String code = codeEditText.getText().toString();
                // The password is checked first: empty or under 8 characters shows a toast. Only
                // then is the code checked. A null phoneNumber falls through every branch and
                // nothing happens.
                if (TextUtils.isEmpty(password) || password.length() < 8) {
                    ToastUtil.showToastQuick(mContext, "请检查密码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastQuick(mContext, "请输入验证码");
                } else if (phoneNumber != null) {
                    register(password, phoneNumber, code);
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new code, swaps the resend link for the timer text and restarts the
                // countdown from the full 60 seconds. This runs whatever the request outcome is.
                sendVerificationCode(phoneNumber);
                resendLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eight characters enables the button, matching the minimum the click handler
                // enforces; going back to seven disables it again.
                if (s.length() >= 8) {
                    sendButton.setEnabled(true);
                    sendButton.setImageResource(R.drawable.duihaoa);
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setImageResource(R.drawable.duihao);
                }
            }
        });
    }

    private void startCountDown() {
        countDownTimer.start();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_pass_back);
        sendButton = (ImageView) findViewById(R.id.back_pass_sent_image);
        phoneText = (TextView) findViewById(R.id.back_pass_word_phone_text);
        timeText = (TextView) findViewById(R.id.back_pass_time_text);
        codeEditText = (EditText) findViewById(R.id.back_pass_word_num_edittext);
        passwordEditText = (EditText) findViewById(R.id.back_pass_word_edittext);
        resendText = (TextView) findViewById(R.id.back_resend);
        resendLayout = (LinearLayout) findViewById(R.id.back_resend_layout);
        titleText = (TextView) findViewById(R.id.get_back_pass_word_title_text);

        // The text begins with the two-character 输入, which is why highlightText colours from index
        // 2. The send button starts disabled until the password watcher enables it.
        phoneText.setText(highlightText("输入" + phoneNumber + "收到的4位验证码", phoneNumber));
        sendButton.setEnabled(false);
        titleText.setText("手机号注册");
    }

    /**
     * A field initialiser, so it exists before onCreate starts it; 60000 ms in 1000 ms steps.
     * onTick truncates, e.g. 45300 ms shows "45s". onFinish hides the seconds and reveals the
     * resend layout.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            resendLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, which would otherwise touch
            // views of a destroyed activity.
            countDownTimer.cancel();
        }
    }

    /**
     * On success it opens PhoneLoginActivity with the same phone under "phone" and finishes this
     * screen; on failure it toasts the server message.
     */
    public void register(String newPass, final String phone, String code) {
        BaseProgressObservable<String> progressObservable = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onDataSuccess: " + "成功");
                Intent intent = new Intent(PhoneRegisteredActivity.this, PhoneLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "onDataSuccess: " + "失败");
                ToastUtil.showToastQuick(mContext, msg);
            }
        };
        //设备id
        String deviceToken = UserUtils.getDeviceId(mContext);
        // 加密后保存设备信息DeviceToken
        String encrypt = CryptoUtils.encrypt(deviceToken, "utf-8");
        UserUtils.setDeviceToken(mContext, encrypt);
        // The password goes through the one-argument CryptoUtils.encrypt while the device id is
        // sent raw, alongside the Getui push id.
        RetrofitManager.getInstance().postUpdatePassword(progressObservable, CryptoUtils.encrypt(newPass), phone, code, deviceToken, UserUtils.getGetuiPushId(mContext));
    }

    //发送验证码
    public void sendVerificationCode(String phone) {
        // Success only logs and failure shows a toast; the caller restarts the countdown either
        // way.
        BaseProgressObservable<String> observable = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String jsonStr) {
                Log.e(TAG, "onDataSuccess: ");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToastQuick(mContext, msg);
            }
        };
        RetrofitManager.getInstance().requestMessageCode(phone, observable);
    }

    //改变手机号颜色
    public SpannableStringBuilder highlightText(String text, String phone) {
        // Colours indices 2 to 2 + phone.length(). For an 11-digit number that is 2 to 13, the
        // digits right after 输入. phone must be non-null.
        SpannableStringBuilder br = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0F50"));
        br.setSpan(span, 2, 2 + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return br;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key navigates, and the event still goes to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns to LoginActivity with the number under "phone" using the slide-left-in and
     * slide-right-out transition, then finishes this screen.
     */
    public void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        finish();
    }
}
