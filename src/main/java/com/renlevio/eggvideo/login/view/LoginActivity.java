/*
 * Phone-number entry screen of the login flow. Typing shows the continue row, and the next button
 * is enabled only at 8, 10 or 11 characters; tapping it with at least 11 characters after removing
 * spaces starts a rotating icon and hands the number to VerifyLoginPresenter.onImageLoaded. The
 * TextCallback methods onSelected and onConfirm open PhoneLoginActivity with a phone and close
 * this screen. A receiver registered in onCreate and removed in onDestroy finishes the screen when
 * the close-login broadcast arrives, and a phone passed in the intent is prefilled on each resume.
 */
package com.renlevio.eggvideo.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.renlevio.eggvideo.login.callback.ImageCallbacks;
import com.renlevio.eggvideo.login.presenter.VerifyLoginPresenter;
import com.renlevio.eggvideo.setting.view.AboutAs;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**登陆页面
 */

public class LoginActivity extends BaseActivity implements ImageCallbacks.TextCallback {

    private final String tag = LoginActivity.class.getSimpleName();

    private SHARE_MEDIA shareMedia;
    private int count = 0;

    /**
     * Loaded from round_anim with a linear interpolator so the spin keeps a constant speed;
     * attached to ivNext after a valid tap.
     */
    private Animation rotateAnimation;

    private String pendingPhone;

    //放手机号
    private String phone;
    private int mode;
    private CloseReceiver closeReceiver;


    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;

    @BindView(R.id.iv_qq)
    ImageView ivQq;

    @BindView(R.id.iv_sina)
    ImageView ivSina;

    @BindView(R.id.ll_otherLogin)
    LinearLayout llOtherLogin;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    @BindView(R.id.ll_gotoPhone)
    RelativeLayout llGotoPhone;

    @BindView(R.id.tv1_protocol)
    TextView tv1_protocol;

    @BindView(R.id.login_spin)
    SpinKitView loginSpin;

    @BindView(R.id.login_text)
    TextView login_text;

    @BindView(R.id.iv_back)
    ImageView mBackView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.round_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);

        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiangchang.close.login");

        // Paired with unregisterReceiver in onDestroy; without it the registration outlives the
        // activity.
        registerReceiver(closeReceiver, intentFilter);

        initListener();
        // The back view is wired by hand here, while tv1_protocol and iv_next are wired through
        // @OnClick.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the extras of the starting intent on every resume, so the phone is prefilled again
        // each time the screen returns.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            try {
                phone = extra.getString("phone");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // Puts the cursor after the last character.
            etPhone.setSelection(phone.length());
        }

        etPhone.setHint("请输入手机号码");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void initListener() {

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the continue row and empty text hides it; the other-login row is
                // hidden in both cases.
                if (!(s == null || s.length() == 0)) {
                    llOtherLogin.setVisibility(View.GONE);
                    llGotoPhone.setVisibility(View.VISIBLE);
                } else {
                    llOtherLogin.setVisibility(View.GONE);
                    llGotoPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Accepts exactly 8, 10 or 11 characters, so 9 or 12 disables the button again;
                // this length counts spaces, while the click handler strips them and still
                // requires at least 11.
                if (length == 8 || length == 10 || length == 11) {
                    ivNext.setEnabled(true);
                    ivNext.setImageResource(R.mipmap.xybicon_select);
                } else {
                    ivNext.setEnabled(false);
                    ivNext.setImageResource(R.mipmap.xybicon_normal);
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    protected VerifyLoginPresenter createLoginPresenter() {
        return new VerifyLoginPresenter(mContext);
    }

    @Override
    public void onSelected(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        openActivityWitchAnimation(PhoneLoginActivity.class, bundle);
        finish();
    }

    @Override
    public void onConfirm() {
        Bundle bundle = new Bundle();
        // Removes every space, inside and around, e.g. " 12 34 56 " becomes "123456".
        bundle.putString("phone", etPhone.getText().toString().trim().replace(" ", ""));
        openActivityWitchAnimation(PhoneLoginActivity.class, bundle);
        finish();

    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onBackClick() {
        // Finishes with only the exit animation; 0 means no enter animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @OnClick({R.id.tv1_protocol, R.id.iv_next})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv1_protocol:
                // isFastClick drops rapid repeat taps before anything runs.
                if (ClickUtil.isFastClick()) return;
                openActivity(AboutAs.class, bundle);
                break;
            case R.id.iv_next:
                if (ClickUtil.isFastClick()) return;
                String phone = etPhone.getText().toString().trim().replace(" ", "");
                String demo = "false";
                if (Boolean.parseBoolean(demo)) {
                    ivNext.setImageResource(R.mipmap.xuanzhuan);
                    ivNext.setAnimation(rotateAnimation);
                    ((VerifyLoginPresenter) mPresenter).onImageLoaded(phone, ivNext);
                } else {
                    // Fewer than 11 characters after space removal only shows a toast; the
                    // presenter is not called.
                    if (phone.length() < 11) {
                        ToastUtil.showToast(mContext, "请输入正确的手机号码");
                    } else {
                        ivNext.setImageResource(R.mipmap.xuanzhuan);
                        ivNext.setAnimation(rotateAnimation);
                        ((VerifyLoginPresenter) mPresenter).onImageLoaded(phone, ivNext);
                    }
                }

                // The get_code event is sent for every click that passes the fast-click check,
                // including rejected numbers.
                MobclickAgent.onEvent(mContext, "get_code");
                break;
            default:
                break;
        }
    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action so only the close-login broadcast finishes the screen.
            if (intent.getAction().equals("com.xiangchang.close.login")) {
                LoginActivity.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeReceiver is created just before registering in onCreate, so this removes that one
        // registration.
        if (null != closeReceiver) {
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes at once, without the exit transition that onBackClick
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
