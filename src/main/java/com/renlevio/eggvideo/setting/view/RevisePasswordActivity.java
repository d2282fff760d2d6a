/*
 * Lets the user set a new password, asking for the current one only when the launching intent
 * carries the IsPassword extra as true. onCreate reads the flag, looks up the views, shows or
 * hides the old-password row and installs the submit handler. That order matters because the last
 * two steps read fields that initViews assigns. Submitting checks the inputs locally and, when
 * they pass, sends the encrypted old and new passwords with the user's token through
 * RetrofitManager. Success closes the screen and failure shows the server's message.
 */
package com.renlevio.eggvideo.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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

public class RevisePasswordActivity extends BaseActivity1 {
    private String logTag = "RevisePasswordActivity";
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    private EditText oldPasswordEdit;
    private TextView okButton;
    private ImageView backButton;
    private LinearLayout oldPasswordLayout;
    /**
     * True when the old password must be entered. It defaults to false when the extra is absent,
     * which hides the old-password row and skips its check.
     */
    private boolean isPasswordMode;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_revisepassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPasswordMode = getIntent().getBooleanExtra("IsPassword",false);
        initViews();
        updateOldPasswordVisibility();
        setupSubmitListener();
    }

    private void setupSubmitListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String repeatPassword = repeatPasswordEdit.getText().toString();
                // Checks run in order and stop at the first failure, showing one toast.
                // TextUtils.isEmpty treats only zero length as empty, so a field of spaces passes.
                // For example, a new password of "abc" with a repeat of "abd" shows the
                // twice_password message and sends nothing.
                if(isPasswordMode) {
                    //需要输入旧密码
                    if (TextUtils.isEmpty(oldPassword)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_old_password));
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_password));
                    } else if (TextUtils.isEmpty(repeatPassword)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_repeat_password));
                    } else if (!repeatPassword.equals(password)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.twice_password));
                    } else {
                        submitPasswordChange(oldPassword,password);
                    }
                }else{
                    //无需旧密码
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_password));
                    } else if (TextUtils.isEmpty(repeatPassword)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.enter_repeat_password));
                    } else if (!repeatPassword.equals(password)) {
                        ToastUtil.showToastQuick(mContext,mContext.getString(R.string.twice_password));
                    } else {
                        // Without the old-password mode an empty string is sent in its place,
                        // still passed through CryptoUtils.encrypt like the new password.
                        submitPasswordChange("",password);
                    }
                }
            }
        });
    }

    private void updateOldPasswordVisibility() {
        if(isPasswordMode){
            // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
            oldPasswordLayout.setVisibility(View.VISIBLE);
        }else{
            oldPasswordLayout.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        repeatPasswordEdit = (EditText) findViewById(R.id.edit_repeat_password);
        oldPasswordEdit = (EditText) findViewById(R.id.edit_old_password);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.old_password);
        okButton = (TextView) findViewById(R.id.password_ok);
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Public and without checks of its own, so any caller other than the click handler bypasses
     * the empty and match checks above. The observer decides the outcome: onSuccess toasts a
     * success message and finishes the activity, while onFailure shows the given message and
     * leaves the screen open for another try.
     */
    public void submitPasswordChange(String oldPassword,final String password){

        BaseProgressObservable<Object> observable = new BaseProgressObservable<Object>(mContext) {
            @Override
            public void onNext(Object t) {
                super.onNext(t);
            }

            @Override
            public void onSuccess(Object t) {
                Log.e(logTag, "onDataSuccess: ");
                ToastUtil.showToastQuick(mContext,"修改成功");
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(logTag, "onDataError: " + message);
                ToastUtil.showToastQuick(mContext,message);
            }
        };
        // The token and both encrypted values are computed on the calling thread before the
        // request is handed to RetrofitManager with the observer.
        RetrofitManager.getInstance().getChangePassword(observable, UserUtils.getMD5Token(mContext),CryptoUtils.encrypt(oldPassword),CryptoUtils.encrypt(password));


    }

}
