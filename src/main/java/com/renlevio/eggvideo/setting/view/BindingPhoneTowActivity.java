/*
 * Second step of binding a phone. It shows the number from the phone extra and requests a message
 * code for it. The entered code and the number then go to getChangePhone, and success closes the
 * screen. Tapping obtain hides that button and shows a 60-second countdown, which brings the
 * button back when it ends. onDestroy cancels the timer so its callbacks stop touching this
 * screen's views.
 */
package com.renlevio.eggvideo.setting.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.PhoneUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

public class BindingPhoneTowActivity extends BaseActivity1 {
    private Button obtainCodeButton;
    private TextView countdownText;
    private TextView phonePromptText;
    private TextView confirmButton;
    private EditText codeInput;
    private ImageView backButton;
    private String phone;
    private String TAG="BindingPhoneTowActivity";
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bindingphonetow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone=getIntent().getStringExtra("phone");
        initViews();
        setListeners();
    }

    private void setListeners() {
        if (!TextUtils.isEmpty(phone)){
            // The two tests together reduce to length >= 9. A shorter or empty number leaves the
            // prompt with its layout text.
            if (phone.length()>=11||phone.length()>=9){
                phonePromptText.setText(PhoneUtils.formatPhone(phone));
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        obtainCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainCodeButton.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                // The countdown starts before the request and runs regardless of its result. A
                // failed request shows a toast while the button stays hidden until the timer
                // finishes.
                countDownTimer.start();
                requestVerifyCode(phone);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is ignored without any message.
                if (!TextUtils.isEmpty(codeInput.getText().toString())){
                    bindPhone(phone,codeInput.getText().toString());
                }
            }
        });
    }

    private void initViews() {
        obtainCodeButton = (Button) findViewById(R.id.binding_obtain);
        backButton = (ImageView) findViewById(R.id.bd_back);
        countdownText = (TextView) findViewById(R.id.binding_countdown);
        phonePromptText = (TextView) findViewById(R.id.binding_tow_prompt_phone);
        confirmButton = (TextView) findViewById(R.id.bd_ok);
        codeInput = (EditText) findViewById(R.id.bind_num);
    }
    /**
     * Counts down 60000 ms in 1000 ms ticks and shows whole seconds left; for example, 45500 ms
     * remaining shows "45". The field is built with the activity, but its callbacks only run after
     * start(), by which time initViews has set the views.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            countdownText.setVisibility(View.GONE);
            obtainCodeButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void requestVerifyCode(String phone) {
        BaseProgressObservable<String> observer = new BaseProgressObservable<String>(mContext) {

            @Override
            public void onSuccess(String response) {
                // Success is only logged, and the user then types the received code.
                Log.e(BindingPhoneTowActivity.this.TAG, "onDataSuccess: ");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToastQuick(BindingPhoneTowActivity.this.mContext,errorMsg);
            }
        };
        RetrofitManager.getInstance().requestMessageCode(phone,observer);
    }
    /**
     * Sends the token, the number and the code, and onSuccess closes this screen.
     */
    public void bindPhone(String phone ,String code) {
        BaseProgressObservable<String> observer = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String response) {
                Log.e(BindingPhoneTowActivity.this.TAG, "onDataSuccess: ");
                BindingPhoneTowActivity.this.finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToastQuick(BindingPhoneTowActivity.this.mContext,errorMsg);
            }
        };
        RetrofitManager.getInstance().getChangePhone(observer, UserUtils.getMD5Token(mContext), phone, code);
    }
}
