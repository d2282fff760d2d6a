/*
 * Password reset screen for the phone number passed in the launching intent. On creation it
 * requests an SMS code and starts a 60-second countdown, after which a resend link appears that
 * repeats the request and restarts the countdown. The submit button is enabled only once the new
 * password reaches 8 characters; submitting encrypts the password and posts it with the code,
 * device id and push id, and on success opens PhoneLoginActivity with the phone. Back, by button
 * or key, also returns to PhoneLoginActivity.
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

public class GetBackPassWordActivity extends BaseActivity1 {
    private ImageView backButton;
    private ImageView submitButton;
    private TextView phoneText;
    private TextView timeText;
    private TextView resendText;
    private EditText codeEdit;
    private EditText passwordEdit;
    private LinearLayout resendLayout;
    private final String tag = GetBackPassWordActivity.class.getSimpleName();
    /**
     * Read once in onCreate from the "phone" extra; submitting is skipped while it is null.
     */
    private String phone;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_getbackpassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phone has to be read before initViews puts it in the prompt and before startCountdown
        // sends the code to it.
        phone = getIntent().getStringExtra("phone");
        initViews();
        startCountdown();
        setListeners();
    }

    private void setListeners() {
        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackToLogin();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                String verifyCode = codeEdit.getText().toString();
                // Password problems are reported before a missing code; empty or under 8
                // characters is rejected here even though the watcher already disables the button
                // below 8.
                if (TextUtils.isEmpty(password) || password.length() < 8) {
                    ToastUtil.showToastQuick(mContext, "请检查密码");
                } else {
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.showToastQuick(mContext, "请输入验证码");
                    } else {
                        // Without a phone extra the click does nothing.
                        if (phone != null) {
                            resetPassword(password, phone, verifyCode);
                        }
                    }
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend hides the link, shows the seconds text again, and start restarts the
                // countdown from the full 60 seconds.
                sendVerifyCode(phone);
                resendLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling depends on length alone: 8 or more characters enables the button with
                // the duihaoa icon, dropping below 8 disables it again.
                if (editable.length() >= 8) {
                    submitButton.setEnabled(true);
                    submitButton.setImageResource(R.drawable.duihaoa);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setImageResource(R.drawable.duihao);
                }
            }
        });
    }

    private void startCountdown() {
        sendVerifyCode(phone);
        countDownTimer.start();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_pass_back);
        submitButton = (ImageView) findViewById(R.id.back_pass_sent_image);
        phoneText = (TextView) findViewById(R.id.back_pass_word_phone_text);
        timeText = (TextView) findViewById(R.id.back_pass_time_text);
        codeEdit = (EditText) findViewById(R.id.back_pass_word_num_edittext);
        passwordEdit = (EditText) findViewById(R.id.back_pass_word_edittext);
        resendText = (TextView) findViewById(R.id.back_resend);
        resendLayout = (LinearLayout) findViewById(R.id.back_resend_layout);
        phoneText.setText(highlightPhone("输入" + phone + "收到的4位验证码", phone));
        // Stays disabled until the password watcher counts 8 characters.
        submitButton.setEnabled(false);
    }

    /**
     * 修改密码 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Counts down 60 seconds in 1-second ticks, shown as whole seconds left by integer
        // division, e.g. 59000 ms shows "59s"; onFinish swaps the seconds text for the resend
        // link.
        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText(millisUntilFinished / 1000 + "s");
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
        // Cancel so no tick or finish callback touches this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * On success opens PhoneLoginActivity with the phone in a bundle and finishes this screen; on
     * failure shows the returned message as a toast and stays.
     */
    public void resetPassword(String password, final String phone, String verifyCode) {

        BaseProgressObservable myObservable = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String s) {
                Log.e(tag, "onDataSuccess: 成功");
                Intent intent = new Intent(GetBackPassWordActivity.this, PhoneLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                GetBackPassWordActivity.this.startActivity(intent);
                GetBackPassWordActivity.this.finish();
            }

            @Override
            public void onFailure(int e, String s) {
                Log.e(tag, "onDataSuccess: 失败");
                ToastUtil.showToastQuick(GetBackPassWordActivity.this.mContext, s);
            }
        };
        String deviceId = UserUtils.getDeviceId(mContext);
        // Only the password is encrypted; phone, code, device id and push id are sent as they are.
        password = CryptoUtils.encrypt(password);
        RetrofitManager.getInstance().postUpdatePassword(myObservable, password, phone, verifyCode, deviceId, UserUtils.getGetuiPushId(mContext));
    }

    public void sendVerifyCode(String phone) {
        //发送验证码
        BaseProgressObservable myObservable = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String s) {
                Log.e(tag, "onDataSuccess: ");
            }

            @Override
            public void onFailure(int e, String s) {
                ToastUtil.showToastQuick(GetBackPassWordActivity.this.mContext, s);
            }
        };
        // Success is only logged; a failure shows the returned message.
        RetrofitManager.getInstance().requestMessageCode(phone, myObservable);
    }

    /**
     * Colors phone.length() characters from index 2, so content must start with a two-character
     * prefix as the prompt in initViews does; an 11-digit phone colors indexes 2 to 12.
     */
    public SpannableStringBuilder highlightPhone(String content, String phone) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F50")), 2, phone.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount 0 means only the first back event of a press navigates; auto-repeats skip
        // goBackToLogin.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            goBackToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the phone back to PhoneLoginActivity, applies the slide transition resources, and
     * finishes so this screen leaves the back stack.
     */
    public void goBackToLogin() {
        Intent intent = new Intent(GetBackPassWordActivity.this,PhoneLoginActivity.class);
        intent.putExtra("phone",phone);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        finish();
    }
}
