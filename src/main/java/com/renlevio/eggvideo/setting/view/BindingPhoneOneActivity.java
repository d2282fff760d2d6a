/*
 * First step of binding a phone. The user types a number, a length check runs, and the number goes
 * to getVerifyPhone along with the user's token. On success, BindingPhoneTowActivity opens with
 * the number as its phone extra. On failure, the server's message is shown as a toast.
 */
package com.renlevio.eggvideo.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

public class BindingPhoneOneActivity extends BaseActivity1 {

    /**
     * A TextView used as the next button.
     */
    private TextView nextButton;
    private ImageView backButton;
    private EditText phoneInput;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bindingphoneone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        setListeners();
    }

    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneInput.getText().toString() != null) {
                    // Both conditions together reduce to length < 9. For example, 8 characters
                    // shows the examination_phone toast, while 9 or more sends the request.
                    if (phoneInput.getText().toString().length() < 11 && phoneInput.getText().toString().length() < 9) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.examination_phone));
                    } else {
                        requestBindPhone(phoneInput.getText().toString());
                    }
                } else {
                    ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_phone));
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initViews() {
        nextButton = (TextView) findViewById(R.id.bd_ok);
        backButton = (ImageView) findViewById(R.id.bd_back);
        phoneInput = (EditText) findViewById(R.id.pd_enter_edittext);
    }

    public void requestBindPhone(String phone) {
        BaseProgressObservable<String> observer = new BaseProgressObservable<String>(mContext) {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(BindingPhoneOneActivity.this, BindingPhoneTowActivity.class);
                // The number is read from the input again when the response arrives. If it was
                // edited while the request was in flight, the edited text is passed on.
                intent.putExtra("phone", phoneInput.getText().toString());
                BindingPhoneOneActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToastQuick(BindingPhoneOneActivity.this.mContext,errorMsg);
            }
        };
        // Sends the token with the typed number, and onSuccess opens the code-entry step.
        RetrofitManager.getInstance().getVerifyPhone(observer, UserUtils.getMD5Token(mContext), phone);
    }

}
