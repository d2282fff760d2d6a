/*
 * Shows the guide screen's login views and starts third-party login through UMShareAPI: a tap on a
 * platform icon stores the platform and asks UMShareAPI for profile data, and authListener turns
 * the returned map into loginType, ids, gender and profile fields that loginWithThirdParty sends
 * through RetrofitManager. A successful login saves the token and user data, opens MainActivity
 * and finishes this screen. onCreate also requests storage and phone-state permissions, starts a
 * version check whose result is rebroadcast for the force-exit receiver, and registers a receiver
 * that closes this screen. onDestroy undoes both registrations and releases UMShareAPI.
 */
package com.renlevio.eggvideo.guide;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.broadcast.BroadcastHelper;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.NewLoginBean;
import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;
import com.renlevio.eggvideo.guesssong.presenter.UpdateVersionPresenter;
import com.renlevio.eggvideo.guesssong.ui.activity.MainActivity;
import com.renlevio.eggvideo.im.MPermissionUtil;
import com.renlevio.eggvideo.login.view.LoginActivity;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.setting.view.AboutAs;
import com.renlevio.eggvideo.utils.ForceExitReceiver;
import com.renlevio.eggvideo.utils.CryptoUtils;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.PackageUtils;
import com.renlevio.eggvideo.utils.permission.PermissionDenied;
import com.renlevio.eggvideo.utils.permission.PermissionGranted;
import com.renlevio.eggvideo.utils.permission.PermissionHelper;
import com.renlevio.eggvideo.utils.permission.PermissionNeverAsk;
import com.renlevio.eggvideo.widget.DialogHelper;
import com.renlevio.eggvideo.widget.ProgressMessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class GuideVideoActivity extends BaseActivity implements View.OnClickListener, UpdateVersionPresenter.UpdateVersionCallback, ProgressMessageDialog.ProgressMessageCallback {

    @BindView(R.id.login_view)
    View mLoginView;
    @BindView(R.id.login_lin)
    View mLinkTip;
    @BindView(R.id.icon_view)
    ImageView mLogoView;

    /**
     * Built in onCreate with this activity, which implements UpdateVersionCallback, and must exist
     * before sendTimestamp uses it.
     */
    private UpdateVersionPresenter presenter;

    private String logTag = GuideVideoActivity.class.getSimpleName();

    private BroadcastHelper broadcastHelper;
    private ForceExitReceiver forceExitReceiver;
    private IntentFilter exitFilter;

    // 登录相关
    private SHARE_MEDIA shareMedia;
    private String avatarUrl;
    private String nickname;
    private UMShareAPI umShareApi;
    /**
     * Filled by authListener.onComplete and kept across attempts, so a later attempt whose map
     * lacks gender reuses the previous value.
     */
    private int gender;
    private String unionId;
    private String openId;
    /**
     * Boxed and null until a WEIXIN, QQ or SINA result sets it to 2, 3 or 4; any other platform
     * keeps the prior value.
     */
    private Integer loginType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected BasePresenter createPresenter() {

        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the login views show only while this screen is in the foreground;
        // goToLogin hides them early as LoginActivity slides in.
        setLoginViewVisible(true);
    }

    @Override
    protected void onPause() {
        setLoginViewVisible(false);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDoubleExit(true);
        initListener();

        umShareApi = UMShareAPI.get(mContext);
        // Created here because sendTimestamp at the end of onCreate calls presenter.checkUpdate.
        presenter = new UpdateVersionPresenter(this);

        // Runs only while CBApp reports the receiver pending, and the flag is cleared at once, so only the
        // first instance created while it is set registers the force-exit receiver.
        // broadcastHelper stays null in every other instance, and that null is what onDestroy and
        // onSuccess check.
        if (CBApp.isUpdateReceiverPending()) {
            broadcastHelper = BroadcastHelper.getInstance(this);
            exitFilter = new IntentFilter();
            exitFilter.addAction("com.xiangchang.updateappversion");//强制退出广播
            forceExitReceiver = new ForceExitReceiver();
            broadcastHelper.registerReceiver(forceExitReceiver, exitFilter);

            CBApp.setUpdateReceiverPending(false);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xiangchang.close.videoplay");
        // Registered in every instance, matching the unconditional unregisterReceiver in
        // onDestroy.
        registerReceiver(closeVideoReceiver, filter);

        DialogHelper.showProgressDialog(mContext, "", "", false, this);
        DialogHelper.dismissProgressDialog();

        // The permission request and version check run on each creation; the permission outcome
        // lands in the annotated methods at the end of the class.
        requestPermissions();
        sendTimestamp();
    }

    private BroadcastReceiver closeVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.xiangchang.close.videoplay")) {
                // Finishes 500 ms after the broadcast rather than at once; new Handler() binds to
                // the looper of the thread running onReceive, which for a receiver registered
                // without a handler is the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    };

    private void sendTimestamp() {
        // The current time in milliseconds, as a decimal string, is the only argument the version
        // check gets.
        presenter.checkUpdate(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so UMShareAPI can complete the authorization started in
        // fetchPlatformInfo and report to authListener.
        umShareApi.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(closeVideoReceiver);
        if (broadcastHelper != null) {
            broadcastHelper.unregisterReceiver(forceExitReceiver);
        }
        // Uses the last platform chosen in onClick; shareMedia is still null if no platform icon
        // was tapped.
        umShareApi.deleteOauth((GuideVideoActivity) mContext, shareMedia, null);
        umShareApi.release();
        super.onDestroy();

    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        setLoginViewVisible(false);
    }

    @Override
    public void onClick(View v) {
        // Only the protocol case fills this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_qq://QQ登录
                if (!ClickUtil.isFastClick()) {
                    // Stored before the install check, so even a platform whose app is missing
                    // becomes the one onDestroy passes to deleteOauth.
                    shareMedia = SHARE_MEDIA.QQ;
                    if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mobileqq")) {
                        // This dialog is closed by authListener's onError or onCancel, or by
                        // either outcome of the login request; onComplete itself leaves it open.
                        DialogHelper.showProgressDialog(mContext, "", "", false, this);
                        fetchPlatformInfo(shareMedia);
                        MobclickAgent.onEvent(mContext, "clink_QQ");
                    } else {
                        ToastUtil.showToast(mContext, "您没有安装QQ客户端");
                    }
                }
                break;
            case R.id.iv_wechat://微信登录
                if (!ClickUtil.isFastClick()) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mm")) {
                        DialogHelper.showProgressDialog(mContext, "", "", false, this);
                        fetchPlatformInfo(shareMedia);
                        MobclickAgent.onEvent(mContext, "clink_WeChat");
                    } else {
                        ToastUtil.showToast(mContext, "您没有安装微信客户端");
                    }
                }
                break;
            case R.id.iv_sina://微博登录
                if (!ClickUtil.isFastClick()) {
                    shareMedia = SHARE_MEDIA.SINA;
                    if (PackageUtils.isPackageInstalled(mContext, "com.sina.weibo")) {
                        DialogHelper.showProgressDialog(mContext, "", "", false, this);
                        fetchPlatformInfo(shareMedia);
                        MobclickAgent.onEvent(mContext, "clink_Weibo");
                    } else {
                        ToastUtil.showToast(mContext, "您没有安装微博客户端");
                    }
                }
                break;
            case R.id.iv_phone://手机号登录
                if (!ClickUtil.isFastClick()) {
                    goToLogin();
                }
                break;
            case R.id.tv1_protocol://用户协议
                if (!ClickUtil.isFastClick()) {
                    // The stored role is read as a string with empty as default and sent with url
                    // "1" to AboutAs.
                    String role = String.valueOf(SpUtils.get(mContext, "role", ""));
                    bundle.putString("url", "1");
                    bundle.putString("role", role);
                    openActivity(AboutAs.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    //请求授权
    public void fetchPlatformInfo(SHARE_MEDIA shareMedia) {
        // The cast requires mContext to be this activity itself; results come back through
        // authListener once onActivityResult forwards them.
        umShareApi.getPlatformInfo((GuideVideoActivity) mContext, shareMedia, authListener);
    }

    //授权回调
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(logTag, "onComplete: ");
            //登录成功之后获取用户的accessToken, openId,unionId以及用户的昵称,性别,头像等
            String token = map.get("accessToken"); //登录凭证
            String deviceId = UserUtils.getDeviceId(mContext);//设备唯一标识
            String registrationId = PushAgent.getInstance(GuideVideoActivity.this).getRegistrationId();//推送ID

            avatarUrl = map.get("profile_image_url");
            nickname = map.get("name");
            // Gender changes only when the map holds a non-empty value: "男" gives 1, any other
            // text gives 0, and a missing value keeps what the field held before.
            if (!TextUtils.isEmpty(map.get("gender"))) {
                //gender 性别
                if (map.get("gender").equals("男")) {
                    gender = 1;
                } else {
                    gender = 0;
                }
            }

            // Example: a WEIXIN result yields loginType 2 with openid and unionid from the map;
            // SINA has no union id, so it sends an empty one and uses uid as openId with loginType
            // 4.
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                //weChat login
                unionId = map.get("unionid");
                loginType = 2;
                openId = map.get("openid");
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                //QQ login
                unionId = map.get("unionid");
                openId = map.get("openid");
                loginType = 3;
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                //Sina login
                unionId = "";
                openId = map.get("uid");
                loginType = 4;
            }

            //请求第三方登录
            loginWithThirdParty(share_media, openId, unionId, token, deviceId, loginType, gender, nickname, avatarUrl, registrationId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showToastQuick(mContext, "授权失败,请重试");
            // Closes the dialog opened in onClick, since no login request follows a failed
            // authorization.
            DialogHelper.dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showToastQuick(mContext, "授权取消");
            DialogHelper.dismissProgressDialog();
        }
    };

    //第三方登录
    public void loginWithThirdParty(SHARE_MEDIA type, String openId, String unionId, String token, String deviceToken, Integer loginType, int gender, String nickname, String avatarUrl, String pushId) {
        BaseProgressObservable<NewLoginBean> callback = new BaseProgressObservable<NewLoginBean>(mContext) {
            @Override
            public void onSuccess(NewLoginBean newLoginBean) {
                DialogHelper.dismissProgressDialog();

                //获取唯一标识token
                String deviceId = UserUtils.getDeviceId(GuideVideoActivity.this.mContext);//设备唯一标识
                // The device id is stored encrypted as the device token, while the plain id was
                // sent to the server as deviceToken.
                UserUtils.setDeviceToken(GuideVideoActivity.this.mContext, CryptoUtils.encrypt(deviceId, "utf-8"));

                //新增的用户token
                String newToken = newLoginBean.getDatabody().getToken();
                UserUtils.setToken(GuideVideoActivity.this.mContext, newToken);
                Log.d(logTag, "loginSuccess newToken: " + newToken);
                String userid = newLoginBean.getDatabody().getId();
                String usernum = newLoginBean.getDatabody().getUserNo();
                String userName = newLoginBean.getDatabody().getNickName();
                String userIcon = newLoginBean.getDatabody().getAvatarUrl();
                //存入登录的用户信息
                UserInfo user = new UserInfo();
                user.setUserId(userid);
                user.setToken(newToken);
                user.setGuesssongReliveCode(usernum);
                user.setNickname(userName);
                user.setAvatarUrl(userIcon);
                //根据后台返回数据设置是否是新用户,如果是新用户,设置新用户奖励
                if (newLoginBean.getDatabody().isNewUser()) {
                    user.setNewUser(newLoginBean.getDatabody().isNewUser());
                    user.setLifeCount(newLoginBean.getDatabody().getLifeCount());
                    user.setVideoCount(newLoginBean.getDatabody().getVideoCount());
                    user.setMoney(newLoginBean.getDatabody().getMoney());
                    user.setBindStatus(newLoginBean.getDatabody().isBindStatus());
                }
                UserInfoManager.getInstance().setUserInfo(user, true);

                UserUtils.setUserId(GuideVideoActivity.this.mContext, userid);
                UserUtils.setUserNo(GuideVideoActivity.this.mContext, usernum);

                // The alias is registered only when the stored user id is non-null and non-empty,
                // and the callback ignores its result.
                if (UserUtils.getUserId(GuideVideoActivity.this) != null && !UserUtils.getUserId(GuideVideoActivity.this).equals("")) {
                    PushAgent.getInstance(GuideVideoActivity.this).addAlias(UserUtils.getUserId(GuideVideoActivity.this), "KOS_ID", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String result) {
                        }
                    });
                }

                // MainActivity is started before this screen finishes, and isTokenValid is set
                // between the two.
                GuideVideoActivity.this.openActivityWitchAnimation(MainActivity.class);
                UserUtils.isTokenValid = true;

                GuideVideoActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String e) {
                DialogHelper.dismissProgressDialog();
                // Appending "" turns a null message into the text "null" instead of passing null
                // to the toast.
                ToastUtil.showToastQuick(GuideVideoActivity.this.mContext, e + "");
                Log.e(logTag, "onDataError");
            }
        };

        // Two push ids are sent: the one saved in preferences under "pushid" and the registration
        // id read from PushAgent in onComplete.
        String uMengPushID = (String) SpUtils.get(mContext, "pushid", "");
        Log.e(logTag, "loginSuccess: " + openId + ":" + unionId + "::");
        RetrofitManager.getInstance().loginByThirdParty(type, openId, unionId, token, deviceToken, loginType, gender, nickname, avatarUrl, uMengPushID, pushId, callback);
    }

    private void setLoginViewVisible(boolean visible) {
        // The login view, link tip and logo always change visibility together.
        if (visible) {
            mLoginView.setVisibility(View.VISIBLE);
            mLinkTip.setVisibility(View.VISIBLE);
            mLogoView.setVisibility(View.VISIBLE);
        } else {
            mLoginView.setVisibility(View.GONE);
            mLinkTip.setVisibility(View.GONE);
            mLogoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back only closes the progress dialog and never
        // leaves this screen here.
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    //检查服务器更新用户版本
    @Override
    public void onSuccess(UpdateAppVersionBean bean) {
        // A null bean is ignored; otherwise the bean travels as the "update" parcelable on the
        // action the force-exit receiver listens for, and only the instance holding
        // broadcastHelper sends it.
        if (bean != null) {
            Intent i = new Intent("com.xiangchang.updateappversion");
            Bundle b = new Bundle();
            b.putParcelable("update", bean);
            i.putExtras(b);

            if (broadcastHelper != null) {
                broadcastHelper.sendBroadcast(i);
            }
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * Links request(), onRequestPermissionsResult and the three annotated handlers below; all must
     * use this same value.
     */
    public static final int requestCode = 100;
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    protected void requestPermissions() {
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper sees the result first and dispatches to the method annotated for the
        // outcome.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode)
    public void onPermissionGranted() {
    }

    @PermissionDenied(requestCode)
    public void onPermissionDenied() {
        Toast.makeText(this, "您拒绝了权限" + MPermissionUtil.toString(PermissionHelper.getDeniedPermissions(this, permissions)) + " ,可能会出现视频无法播放的问题", Toast.LENGTH_LONG).show();

    }

    @PermissionNeverAsk(requestCode)
    public void onPermissionNeverAsk() {
        // Example: if READ_PHONE_STATE is blocked for good and READ_EXTERNAL_STORAGE can still be
        // asked, the toast names the first after the settings hint and the second after the
        // ask-again hint; with a null or empty retryable list the second part is left out.
        List<String> retryable = PermissionHelper.getAskAgainPermissions(this, permissions);
        List<String> neverAsk = PermissionHelper.getNeverAskPermissions(this, permissions);
        StringBuilder builder = new StringBuilder();
        builder.append("请到系统设置页面开启权限");
        builder.append(MPermissionUtil.toString(neverAsk));
        if (retryable != null && !retryable.isEmpty()) {
            builder.append(",下次询问请授予权限");
            builder.append(MPermissionUtil.toString(retryable));
        }
        Toast.makeText(this, builder.toString(), Toast.LENGTH_LONG).show();
    }
}
