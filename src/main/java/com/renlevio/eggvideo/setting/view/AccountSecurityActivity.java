/*
 * Account security screen. On creation it asks the server whether the user has a password and a
 * bound phone, shows each as set or not set, and keeps the answers in passwordSet and boundPhone.
 * Tapping the password row opens RevisePasswordActivity, and tapping the phone row opens
 * BindingPhoneActivity. Both taps read the extras from fields filled by the network callback, so a
 * tap before the response arrives passes the initial null values.
 */
package com.renlevio.eggvideo.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.bean.CheckBindPhoneAndPasswordBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

public class AccountSecurityActivity extends BaseActivity1 {
    private ImageView backButton;
    private RelativeLayout passwordLayout;
    private RelativeLayout phoneLayout;
    private ToggleButton shieldToggle;
    private TextView passwordStatus;
    private TextView phoneStatus;
    private String boundPhone;
    /**
     * A Boolean object rather than a boolean, so null means the status has not been loaded.
     */
    private Boolean passwordSet;
    public final String TAG = "AccountSecurityActivity";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_accountsecurity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before the listeners below are attached and before the
        // response callback writes status text into them.
        initViews();
        initData();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountSecurityActivity.this,RevisePasswordActivity.class);
                // Both branches put passwordSet as a Boolean object, which selects the
                // Serializable overload. Before loading, the extra is therefore null rather than
                // false.
                if (Boolean.TRUE.equals(passwordSet)){
                    intent.putExtra("IsPassword",passwordSet);
                }else {
                    intent.putExtra("IsPassword",passwordSet);
                }
                startActivity(intent);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountSecurityActivity.this,BindingPhoneActivity.class);
                // The phone extra is added only for a non-empty number. BindingPhoneActivity shows
                // its not-bound layout when the extra is missing.
                if (!TextUtils.isEmpty(boundPhone)){
                    intent.putExtra("phone",boundPhone);
                }
                startActivity(intent);
            }
        });
    }

    private void initData() {
        loadBindStatus();
    }

    private void initViews() {
        shieldToggle = (ToggleButton) findViewById(R.id.account_is_shield);
        passwordLayout = (RelativeLayout) findViewById(R.id.account_password);
        phoneLayout = (RelativeLayout) findViewById(R.id.account_phone);
        passwordStatus = (TextView) findViewById(R.id.account_is_password);
        phoneStatus = (TextView) findViewById(R.id.account_is_phone);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }
    public void loadBindStatus(){
        BaseProgressObservable<CheckBindPhoneAndPasswordBean> observer = new BaseProgressObservable<CheckBindPhoneAndPasswordBean>(this) {
            @Override
            public void onSuccess(CheckBindPhoneAndPasswordBean response) {
                Log.e(AccountSecurityActivity.this.TAG, "成功");
                // The fields are stored before the status texts are set, so later taps on either
                // row use the server's answer.
                passwordSet = response.getDatabody().isPasswordSet();
                boundPhone = response.getDatabody().getPhone();
                if (response.getDatabody().isPasswordSet()) {
                    passwordStatus.setText(AccountSecurityActivity.this.mContext.getString(R.string.has_been_set));
                } else {
                    passwordStatus.setText(AccountSecurityActivity.this.mContext.getString(R.string.not_set));
                }
                // The status text follows isPhoneSet, while the phone extra depends on getPhone
                // being non-empty. These come from two separate fields of the response.
                if (response.getDatabody().isPhoneSet()){
                    phoneStatus.setText(AccountSecurityActivity.this.mContext.getString(R.string.bound));
                }else {
                    phoneStatus.setText(AccountSecurityActivity.this.mContext.getString(R.string.not_bound));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failure is only logged. The fields stay null and the status views keep their
                // layout text.
                Log.e(AccountSecurityActivity.this.TAG, "失败"+errorMsg);
            }
        };
        // The request carries the user's MD5 token, and the observer is bound to this activity.
        RetrofitManager.getInstance().getCheckBindPhoneAndPassword(observer, UserUtils.getMD5Token(this));
    }
}
