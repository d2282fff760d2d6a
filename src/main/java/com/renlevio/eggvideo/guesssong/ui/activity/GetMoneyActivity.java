/*
 * Wallet screen that shows the balance and lifetime reward, links a payment account and submits
 * withdrawals. AccountPresenter.loadAccount reports to onAccount, which divides the amounts by 100
 * and shows two decimals. Linking is a chain: a tap calls SignPresenter.loadSign, onSignLoaded
 * runs AuthTask.authV2 on a new thread, and the result is posted to authHandler on the main
 * thread. authHandler passes the auth code to AliAuthPresenter.loadAliAuth, and onAliAuthLoaded
 * marks the user bound. A withdrawal is checked in onClick, sent through
 * AuthCheckPresenter.applyCashWithdrawal, and followed by an account reload in onAuthSuccess.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.bean.AuthResult;
import com.renlevio.eggvideo.guesssong.bean.GetALiAuthBean;
import com.renlevio.eggvideo.guesssong.bean.GetSignBean;
import com.renlevio.eggvideo.guesssong.presenter.AccountPresenter;
import com.renlevio.eggvideo.guesssong.presenter.AliAuthPresenter;
import com.renlevio.eggvideo.guesssong.presenter.AuthCheckPresenter;
import com.renlevio.eggvideo.guesssong.presenter.SignPresenter;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.renlevio.eggvideo.widget.DialogHelper;

import java.util.Locale;
import java.util.Map;

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener, AccountPresenter.AccountView, SignPresenter.SignListener, AliAuthPresenter.AliAuthListener, AuthCheckPresenter.AuthCheckListener {
    /**
     * The message code the auth thread uses to hand its result to authHandler.
     */
    private static final int MSG_AUTH_RESULT = 2;
    private SignPresenter alipayAuthPresenter;
    private ImageView backImage;
    private TextView historyMoneyText;//历史总奖励
    private TextView getMoneyButton;//提现按钮
    private TextView bindAlipayText;//绑定支付宝
    private TextView moneyText;//剩余金额
    private TextView amountEditText;//填写要提现的金额
    private boolean firstLoad = true;
    private AccountPresenter accountPresenter;
    private AliAuthPresenter aliAuthPresenter;
    private AuthCheckPresenter walletPresenter;
    private StateLayout stateLayout;
    private boolean congratsShown = false;

    /**
     * Built without a Looper argument, so it attaches to the thread that creates the activity and
     * handleMessage runs there, where the views and dialogs are touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_RESULT: {
                    // 支付宝返回此次授权结果
                    Map<String, String> rawResult = (Map<String, String>) msg.obj;
                    AuthResult authResult = new AuthResult(rawResult, true);
                    // Both the status "9000" and the code "200" must match exactly; any other pair
                    // counts as a failure and closes the progress dialog.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The progress dialog stays open until the server answers through
                        // onAliAuthLoaded or onAliAuthError.
                        aliAuthPresenter.loadAliAuth(mContext, authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showSingleToast(mContext, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (accountPresenter != null) {
            accountPresenter.loadAccount(mContext);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        accountPresenter = new AccountPresenter(this);
        alipayAuthPresenter = new SignPresenter(this);
        aliAuthPresenter = new AliAuthPresenter(this);
        walletPresenter = new AuthCheckPresenter(this);
        stateLayout = findViewById(R.id.state_layout);
        // The empty state reuses the network error layout with its retry button hidden; it is
        // inflated without a parent until StateLayout takes it.
        View emptyview = LayoutInflater.from(mContext).inflate(R.layout.network404_layout, null);
        emptyview.findViewById(R.id.click_again).setVisibility(View.GONE);
        View successview = LayoutInflater.from(mContext).inflate(R.layout.layout_walletinfo_success, null);

        stateLayout.setEmptyView(emptyview);
        stateLayout.setSuccessView(successview);
        // showProgress is followed at once by showSuccess, so the success view is visible from the
        // start; onAccount or onError may later switch to the empty or error view.
        stateLayout.prepareSuccessView();
        stateLayout.showProgress();
        stateLayout.showSuccess();


        // These widgets are found in the inflated success layout, while the back button is found
        // in the activity's own layout.
        getMoneyButton = successview.findViewById(R.id.get_moey_to_alibaba);
        backImage = findViewById(R.id.iv_back);
        moneyText = successview.findViewById(R.id.tv_money);
        bindAlipayText = successview.findViewById(R.id.tv_bind_alipay);
        historyMoneyText = successview.findViewById(R.id.tv_historymoney);
        amountEditText = successview.findViewById(R.id.et_get_money);


        backImage.setOnClickListener(this);
        bindAlipayText.setOnClickListener(this);
        getMoneyButton.setOnClickListener(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_get_money;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_alipay:
                //绑定支付宝
                if (!ClickUtil.isFastClick()) {
                    //未绑定情况下验证支付宝账户
                    if (!UserInfoManager.getInstance().getUserInfo().isBind()) {
                        alipayAuthPresenter.loadSign(mContext);
                        // The dialog is closed by onSignError, by the handler's failure branch, by
                        // onAliAuthError or by a bound result.
                        DialogHelper.showProgressDialog(mContext, "", true);
                    }
                }
                break;
            case R.id.get_moey_to_alibaba:
                //点击提现按钮
                if (!ClickUtil.isFastClick()) {
                    // Checks run in this order: empty input, a balance below 19.9, unparsable
                    // input (which reuses the empty-input message), and an amount above the
                    // balance. For example, with a balance of "25.00", input "30" is rejected as
                    // too large and "abc" as missing.
                    if (amountEditText.getText().toString() == null || amountEditText.getText().toString().equals("")) {
                        ToastUtil.showToastWithGravity(mContext, "请输入提现金额", Gravity.CENTER);
                        return;
                    }
                    // The balance is parsed from the displayed text, which onAccount writes in
                    // "%.2f" form.
                    if (Float.parseFloat(moneyText.getText().toString()) < 19.9) {
                        ToastUtil.showToastWithGravity(mContext, "满19.9元后方可提现", Gravity.CENTER);
                        return;
                    }
                    float amount;
                    try {
                        amount = Float.parseFloat(amountEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToastWithGravity(mContext, "请输入提现金额", Gravity.CENTER);
                        return;
                    }
                    if (amount > Float.parseFloat(moneyText.getText().toString())) {
                        ToastUtil.showToastWithGravity(mContext, "输入金额不能超过您现在的余额", Gravity.CENTER);
                        return;
                    }
                    // The raw input text is sent, not the parsed float, so "5.0" goes out as
                    // "5.0".
                    walletPresenter.applyCashWithdrawal(mContext, amountEditText.getText().toString());
                }
                break;
        }

    }

    @Override
    public void onSignLoaded(GetSignBean response) {
        if (response != null) {
            // authV2 blocks until it finishes, so it runs on its own thread and its result returns
            // through authHandler.
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    AuthTask alipay = new AuthTask(GetMoneyActivity.this);
                    // 执行授权，获取alipaySDK的执行结果
                    Map<String, String>
                        result = alipay.authV2(response.getDatabody().getSignStr(), true);
                    Message msg = new Message();
                    msg.what = MSG_AUTH_RESULT;
                    msg.obj = result;
                    authHandler.sendMessage(msg);
                }
            };

            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }

    @Override
    public void onSignError() {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onAliAuthLoaded(GetALiAuthBean response) {
        // Only a response with a databody marks the account bound; setIsBind updates the shared
        // user info, so later bind taps skip the request.
        if (response != null && response.getDatabody() != null) {
            bindAlipayText.setText("已绑定支付宝");
            UserInfoManager.getInstance().setIsBind(true, false);
            DialogHelper.dismissProgressDialog();
        }
    }

    @Override
    public void onAliAuthError() {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onAccount(AccountBean response) {
        if (response != null) {
            if (response.getDatabody() != null) {
                // Worked example: a total of 12345 becomes 123.45, is formatted as "123.45" with
                // Locale.CHINA, and is shown as "历史总奖金：123.45 元".
                String totleStr =
                    String.format(
                        "历史总奖金：%s 元",
                        String.format(
                            Locale.CHINA,
                            "%.2f",
                            Float.parseFloat(String.valueOf(response.getDatabody().getTotalAmount() / 100.0))
                        )
                    );
                historyMoneyText.setText(totleStr);
                // A cash amount of 1990 becomes "19.90"; the withdrawal checks in onClick parse
                // this text back to a number.
                String cashStr =
                    String.format(
                        Locale.CHINA,
                        "%.2f",
                        Float.parseFloat(String.valueOf(response.getDatabody().getCashAmount() / 100.0))
                    );
                moneyText.setText(cashStr);
                // A null response or a null databody shows the empty view instead.
                stateLayout.showSuccess();
            } else {
                stateLayout.showEmpty();
            }
        } else {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onError() {
        // A failed account request switches the screen to its error view.
        stateLayout.showError();
    }

    @Override
    public void onAuthSuccess() {
        if (accountPresenter != null) {
            congratsShown = true;
            accountPresenter.loadAccount(mContext);
            SpUtils.put(mContext, "is_show_congratue", false);
        }
    }

    @Override
    public void onAuthError() {
        congratsShown = true;
        DialogHelper.dismissProgressDialog();
    }
}
