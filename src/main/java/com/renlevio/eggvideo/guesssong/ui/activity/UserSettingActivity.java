/*
 * Lets the user view, edit and save their profile: avatar, nickname, sex, birthday, region and
 * signature. initView shows a progress state, fills avatar and nickname from the cached
 * UserInfoManager data, and starts a fetch whose result, onProfileLoaded, fills every field the
 * server returns non-empty and reveals the content. Edits from dialogs, pickers, text watchers or
 * an avatar upload update the matching field and set hasChanges. Saving sends all six fields
 * through profilePresenter, and onUserInfo writes avatar and nickname back to the cache and closes
 * the screen. Leaving with unsaved changes goes through a confirm dialog instead of finishing
 * directly.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserInfo;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.bean.UserProfileBean;
import com.renlevio.eggvideo.guesssong.helper.LengthLimitWatcher;
import com.renlevio.eggvideo.guesssong.helper.PhotoPicker;
import com.renlevio.eggvideo.guesssong.presenter.ScreenShotPresenter;
import com.renlevio.eggvideo.guesssong.presenter.UserProfilePresenter;
import com.renlevio.eggvideo.guesssong.presenter.UserInfoPresenter;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.renlevio.eggvideo.guesssong.ui.view.CityPicker;
import com.renlevio.eggvideo.guesssong.ui.view.TimePicker;
import com.renlevio.eggvideo.guesssong.ui.view.DialogHelper;
import com.renlevio.eggvideo.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the listener for its own clicks and for the dialogs it opens, and the callback
 * target for the three presenters, the photo picker and both pickers, so every result lands back
 * in this class's fields.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener, ScreenShotPresenter.ScreenShotCallback,
        UserProfilePresenter.UserProfileCallback, UserInfoPresenter.UserInfoCallback, PhotoPicker.PhotoPickerListener,
        CityPicker.CitySelectCallback, TimePicker.TimeSelectCallback {
    /**
     * Switches between progress, error and content views; the content is contentView, which holds
     * most of the editable rows.
     */
    private StateLayout stateLayout;
    private View contentView;
    private CircleImageView avatarView;
    private TextView sexText;
    private TimePicker timePicker;
    private TimePickerView dialogTimerPicker;
    private TextView birthdayText;
    private TextView addressText;
    private CityPicker cityPicker;
    private OptionsPickerView dialogCityPicker;
    private EditText nicknameEdit;
    private EditText signatureEdit;
    private TextView userNoText;
    private TextView saveButton;
    private LinearLayout changeHeadLayout;
    private LinearLayout changeSexLayout;
    private LinearLayout changeBirthdayLayout;
    private LinearLayout changeAddressLayout;
    /**
     * Uploads the picked avatar image file in onPhotoPicked.
     */
    private ScreenShotPresenter avatarUploader;
    /**
     * Loads the profile when the screen opens and again on reload from the error view.
     */
    private UserInfoPresenter profleLoader;
    /**
     * Sends the edited profile when the user saves.
     */
    private UserProfilePresenter profilePresenter;
    /**
     * Cleared before each add, so it holds at most the latest picked path.
     */
    private List<String> selectedImagePaths = new ArrayList<String>();//拍照图片路径
    private int tempIntOne = 0;
    private int tempIntTwo = 0;
    /**
     * 99 marks an unset sex; only 0 and 1 are ever assigned, so 99 is what gets sent if the user
     * neither picked a sex nor had one loaded.
     */
    private int sex = 99;//用户性别
    /**
     * Like birthday and signature, this stays empty and is sent empty if nothing was loaded or
     * picked.
     */
    private String region = "";//地区
    /**
     * Stays null when neither the cache, the server nor an upload supplied a url, and is then
     * passed as null to the save call.
     */
    private String avatarUrl;//头像网络地址
    private String nickname = "";//昵称
    private String birthday = "";//生日
    private String signature = "";//签名
    /**
     * Set by any edit or avatar upload and never cleared, so changing a value back to its original
     * still counts. It gates both save buttons and the leave-confirm dialog.
     */
    private boolean hasChanges = false;
    /**
     * The limits below are handed to the length watchers on the nickname and signature boxes.
     */
    private int nicknameMaxLength = 15;
    private int signatureMaxLength = 40;
    /**
     * Request code used when asking for missing runtime permissions in checkAndRequestPermissions.
     */
    private final int requestPermissionCode = 100;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,//相机权限
            Manifest.permission.RECORD_AUDIO,//麦克风权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件写入权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取权限
            Manifest.permission.READ_PHONE_STATE//读取机器码
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        stateLayout = findViewById(R.id.state_layout);
        // The empty view is the network error layout. contentView is inflated here and its rows
        // are looked up from it below, while iv_back and the user number text are looked up on the
        // activity.
        stateLayout.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.network404_layout, null));
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_profile_page, null);
        stateLayout.setSuccessView(contentView);
        stateLayout.prepareSuccessView();
        // Progress stays until onProfileLoaded calls showSuccess, or until an error shows the
        // error view.
        stateLayout.showProgress();
        avatarUploader = new ScreenShotPresenter(this);//头像上传器
        profleLoader = new UserInfoPresenter(this);
        profilePresenter = new UserProfilePresenter(this);
        profleLoader.fetchUserInfo(mContext);

        findViewById(R.id.iv_back).setOnClickListener(this);
        changeHeadLayout = contentView.findViewById(R.id.ll_change_user_head);
        changeHeadLayout.setOnClickListener(this);
        changeSexLayout = contentView.findViewById(R.id.ll_change_user_sex);
        changeSexLayout.setOnClickListener(this);
        userNoText = (TextView) findViewById(R.id.tv_user_singer_num);
        changeBirthdayLayout = contentView.findViewById(R.id.ll_change_user_br);
        changeBirthdayLayout.setOnClickListener(this);
        changeAddressLayout = contentView.findViewById(R.id.ll_change_user_address);
        changeAddressLayout.setOnClickListener(this);
        saveButton = contentView.findViewById(R.id.tv_save_user_setting);
        saveButton.setOnClickListener(this);

        sexText = contentView.findViewById(R.id.tv_user_sex);
        addressText = contentView.findViewById(R.id.tv_user_selector_address);
        birthdayText = contentView.findViewById(R.id.tv_selector_user_br);
        nicknameEdit = contentView.findViewById(R.id.et_chang_nickname);
        signatureEdit = contentView.findViewById(R.id.et_user_signature);
        // Each watcher caps its box at the given length and reports text changes. The callback
        // flags a change only when the text differs from the stored nickname or signature.
        LengthLimitWatcher nicknameWatcher = new LengthLimitWatcher(nicknameMaxLength, nicknameEdit);
        nicknameWatcher.setCallback(new LengthLimitWatcher.InputCallback() {
            @Override
            public void onInputChanged(String charSequence) {
                if (!nickname.equals(charSequence)) hasChanges = true;
            }
        });
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        LengthLimitWatcher signatureWatcher = new LengthLimitWatcher(signatureMaxLength, signatureEdit);
        signatureWatcher.setCallback(new LengthLimitWatcher.InputCallback() {
            @Override
            public void onInputChanged(String charSequence) {
                if (!signature.equals(charSequence)) hasChanges = true;
            }
        });
        signatureEdit.addTextChangedListener(signatureWatcher);
        avatarView = contentView.findViewById(R.id.cv_change_user_head_image);
        // Cached avatar and nickname are applied first; onProfileLoaded replaces them only with
        // non-empty server values.
        if (UserInfoManager.getInstance().getUserInfo().getAvatarUrl() != null) {
            avatarUrl = UserInfoManager.getInstance().getUserInfo().getAvatarUrl();
            Glide.with(mContext).load(avatarUrl).dontAnimate().into(avatarView);
        }

        if (UserInfoManager.getInstance().getUserInfo().getNickname() != null) {
            // The field is set before setText, so the watcher's comparison against it finds
            // matching text and flags no change.
            nickname = UserInfoManager.getInstance().getUserInfo().getNickname();
            nicknameEdit.setText(nickname);
        }

        // Reloading from the error view repeats the same fetch.
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                profleLoader.fetchUserInfo(mContext);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // All clicks route through this switch by view id, including those on buttons inside
        // DialogHelper dialogs.
        switch (v.getId()) {
            case R.id.iv_back://返回
                // With unsaved changes, the confirm dialog opens. Its cancel finishes without
                // saving, and its confirm runs the same save as the save button. The isFinishing
                // check keeps a dialog from being shown on a closing activity.
                if (hasChanges) {
                    if (!isFinishing()) {
                        DialogHelper.show(mContext,
                                this,
                                R.layout.dialog_user_profile_save,
                                0.75f,
                                0f,
                                Gravity.CENTER,
                                false,
                                true);
                        View view = DialogHelper.getView();
                        view.findViewById(R.id.tv_cancel_save).setOnClickListener(this);
                        view.findViewById(R.id.tv_que_save).setOnClickListener(this);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.ll_change_user_head://用户头像
                if (!isFinishing()) {
                    DialogHelper.show(mContext,
                            this,
                            R.layout.dialog_change_head_image,
                            0.9f,
                            0.3f,
                            Gravity.BOTTOM,
                            true,
                            true);
                    View view = DialogHelper.getView();
                    view.findViewById(R.id.tv_dialog_dismiss).setOnClickListener(this);
                    view.findViewById(R.id.tv_select_photo).setOnClickListener(this);
                    view.findViewById(R.id.tv_select_camera).setOnClickListener(this);
                }
                break;
            case R.id.ll_change_user_sex://用户性别
                if (!isFinishing()) {
                    DialogHelper.show(mContext,
                            this,
                            R.layout.dialog_change_user_sex_layout,
                            0.9f,
                            0.3f,
                            Gravity.BOTTOM,
                            true,
                            true);
                    View view = DialogHelper.getView();
                    view.findViewById(R.id.tv_select_female).setOnClickListener(this);
                    view.findViewById(R.id.tv_select_male).setOnClickListener(this);
                    view.findViewById(R.id.tv_dialog_dismiss).setOnClickListener(this);
                }
                break;
            case R.id.ll_change_user_br://用户生日
                // The picker helper is made once and reused, but a fresh dialog is built on every
                // tap; the choice comes back through onDateSelected.
                if (timePicker == null) {
                    timePicker = new TimePicker(mContext, this);
                }
                dialogTimerPicker = timePicker.buildPicker();
                dialogTimerPicker.show();
                break;
            case R.id.ll_change_user_address://用户地区
                // Same pattern as the birthday picker; the choice comes back through
                // onCitySelected.
                if (cityPicker == null) {
                    cityPicker = new CityPicker(mContext, this);
                }
                dialogCityPicker = cityPicker.buildPicker();
                dialogCityPicker.show();
                break;
            case R.id.tv_save_user_setting://保存
                // Nothing is sent while hasChanges is false. Both text boxes are read and trimmed
                // into the fields. A nickname that trims to empty, such as three spaces, shows a
                // toast and stops the save.
                if (hasChanges) {
                    nickname = nicknameEdit.getText().toString().trim();
                    signature = signatureEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.showSingleToast(mContext, "昵称不能为空");
                        break;
                    }
                    // Sends all six fields, whether changed or not.
                    profilePresenter.fetchUserProfile(mContext,
                            avatarUrl,
                            nickname,
                            sex,
                            birthday,
                            region,
                            signature);
                }
                break;
            case R.id.tv_select_camera://拍照设置头像
                // Opens the camera only when every checked permission is already granted;
                // otherwise the request is shown and the dialog stays open. Request code 1 returns
                // through onActivityResult to PhotoPicker.
                if (checkAndRequestPermissions()) {
                    PhotoPicker.openCamera(this, 1);
                    DialogHelper.dismiss();
                }
                break;
            case R.id.tv_select_photo://图片设置头像
                if (checkAndRequestPermissions()) {
                    PhotoPicker.openAlbum(this, 1);
                    DialogHelper.dismiss();
                }
                break;
            case R.id.tv_select_male://男性
                // 1 and 0 are the only sex codes assigned here, matching the values
                // onProfileLoaded reads.
                sex = 1;
                hasChanges = true;
                sexText.setText("男");
                sexText.setTextColor(Color.parseColor("#ff333333"));
                DialogHelper.dismiss();
                break;
            case R.id.tv_select_female://女性
                sex = 0;
                hasChanges = true;
                sexText.setText("女");
                sexText.setTextColor(Color.parseColor("#ff333333"));
                DialogHelper.dismiss();
                break;
            case R.id.tv_cancel_save://取消
                finish();
                break;
            // Same save path as the save button, started from the leave-confirm dialog. On an
            // empty nickname the dialog stays open and the activity doesn't finish.
            case R.id.tv_que_save://确定
                if (hasChanges) {
                    nickname = nicknameEdit.getText().toString().trim();
                    signature = signatureEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.showSingleToast(mContext, "昵称不能为空");
                        break;
                    }
                    profilePresenter.fetchUserProfile(mContext,
                            avatarUrl,
                            nickname,
                            sex,
                            birthday,
                            region,
                            signature);
                }
                break;
            // This cancel id is shared by both bottom dialogs, the avatar source and the sex
            // choice.
            case R.id.tv_dialog_dismiss://取消
                DialogHelper.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoPicked(Uri uri, int requestCode) {
        // Uploads the file at the uri's path. avatarUrl and the shown image change only when
        // onSuccess later receives a url.
        selectedImagePaths.clear();
        selectedImagePaths.add(uri.getPath());
        avatarUploader.uploadScreenShot(mContext, new File(uri.getPath()));
    }

    @Override
    public void onPickerIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes this activity as the picker listener, so a picked image comes back through
        // onPhotoPicked.
        PhotoPicker.handleActivityResult(requestCode, resultCode, data, this, this);
    }

    @Override
    public void onDateSelected(String time) {
        // Empty results are ignored, leaving birthday and hasChanges as they were.
        if (!TextUtils.isEmpty(time)) {
            hasChanges = true;
            birthday = time;
            birthdayText.setText(time);
            birthdayText.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On touch down, if an EditText has focus and the touch falls outside it, the keyboard is
        // hidden before normal dispatch. The touch still reaches the view under it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            //点击输入框以外的区域时隐藏软键盘
            View v = getCurrentFocus();
            if (isOutsideEditText(v, motionEvent)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }

        // Other actions go to the window and then to onTouchEvent, the same order Activity's
        // default dispatch uses.
        return this.getWindow().superDispatchTouchEvent(motionEvent) || this.onTouchEvent(motionEvent);
    }

    private boolean isOutsideEditText(View v, MotionEvent event) {
        // Returns false when nothing, or a non-EditText, has focus, so the keyboard is hidden only
        // when leaving a focused text box. This null check also protects the v.getWindowToken call
        // in the caller.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: a box at screen position (100, 200) sized 300x50 spans x 100 to 400 and y
            // 200 to 250. A touch at x 50 is outside, and touches exactly on the edges count as
            // inside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom;
        }

        return false;
    }

    @Override
    public void onCitySelected(String cityName) {
        // Empty results are ignored, leaving region and hasChanges as they were.
        if (!TextUtils.isEmpty(cityName)) {
            hasChanges = true;
            // Runs of two or more whitespace characters become one dash, so "A  B   C" gives
            // "A-B-C", while single spaces stay.
            region = cityName.replaceAll("\\s{2,}", "-");
            addressText.setText(region);
            addressText.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    //申请缺少的权限，全部已授予时返回true
    private boolean checkAndRequestPermissions() {
        // Below Android 6.0 runtime permissions don't exist, so the method returns true. Otherwise
        // four permissions are checked, and any missing ones are requested together with code 100
        // and false is returned. The camera or album opens only on a click made while all four are
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), requestPermissionCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(String url) {
        // The url becomes the new avatar and is shown at once and marked as a change, but it
        // reaches the server only when the user saves.
        avatarUrl = url;
        hasChanges = true;
        Glide.with(mContext).load(avatarUrl).dontAnimate().into(avatarView);
    }

    @Override
    public void onFailure() {
        // Only a toast is shown; avatarUrl and the shown image keep their previous values.
        ToastUtil.showSingleToast(mContext, "头像上传失败，请重新尝试");
    }

    @Override
    public void onProfileLoaded(UserProfileBean response) {
        // A null databody shows the error view, which offers a reload. Empty server
        // fields keep the current values, such as the cached nickname and avatar. A sex other than
        // 0 or 1 leaves sex unchanged.
        if (response.getDatabody() == null) {
            stateLayout.showError();
            return;
        }
        // Stops before touching any views once the activity is closing, leaving stateLayout as it
        // was.
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(response.getDatabody().getAvatarUrl())) {
            avatarUrl = response.getDatabody().getAvatarUrl();
            Glide.with(mContext).load(avatarUrl).dontAnimate().into(avatarView);
        }

        if (!TextUtils.isEmpty(response.getDatabody().getBirthday())) {
            birthday = response.getDatabody().getBirthday();
            birthdayText.setText(birthday);
            birthdayText.setTextColor(Color.parseColor("#ff333333"));
        }

        if (!TextUtils.isEmpty(response.getDatabody().getNickname())) {
            nickname = response.getDatabody().getNickname();
            nicknameEdit.setText(nickname);
        }

        if (!TextUtils.isEmpty(response.getDatabody().getUserNo())) {
            userNoText.setText(response.getDatabody().getUserNo());
        }

        if (!TextUtils.isEmpty(response.getDatabody().getRegionVal())) {
            region = response.getDatabody().getRegionVal();
            addressText.setText(response.getDatabody().getRegionVal());
            addressText.setTextColor(Color.parseColor("#ff333333"));
        }

        if (!TextUtils.isEmpty(response.getDatabody().getSignature())) {
            signature = response.getDatabody().getSignature();
            signatureEdit.setText(response.getDatabody().getSignature());
        }

        switch (response.getDatabody().getSex()) {
            case 0:
                sex = 0;
                sexText.setText("女");
                sexText.setTextColor(Color.parseColor("#ff333333"));
                break;
            case 1:
                sex = 1;
                sexText.setText("男");
                sexText.setTextColor(Color.parseColor("#ff333333"));
                break;
            default:
                break;
        }

        // Content is revealed only after all fields have been filled.
        stateLayout.showSuccess();
    }

    @Override
    public void onError() {
        // Shows the error view with its reload option; fields already filled are not cleared.
        stateLayout.showError();
    }

    @Override
    public void onUserInfo(UserProfileBean response) {
        // Ignores response and writes only the local avatarUrl and nickname into the cached user
        // info, then stores it back through setUserInfo. It then flags a cover refresh, dismisses
        // any open dialog and finishes after 500 ms. Sex, birthday, region and signature are not
        // written to the cache.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        userInfo.setAvatarUrl(avatarUrl);
        userInfo.setNickname(nickname);
        UserInfoManager.getInstance().setUserInfo(userInfo, true);
        UserInfoManager.getInstance().setRefreshCover();
        ToastUtil.showSingleToast(mContext, "保存成功");
        DialogHelper.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onProfileError(String message) {
        // Dismisses any open dialog, such as the leave-confirm one, and shows the message. The
        // screen stays open with hasChanges still set, so saving can be tried again.
        DialogHelper.dismiss();
        ToastUtil.showSingleToast(mContext, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // Back repeats the iv_back logic, with a confirm dialog 0.9 wide instead of 0.75; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges) {
                if (!isFinishing()) {
                    DialogHelper.show(mContext,
                            this,
                            R.layout.dialog_user_profile_save,
                            0.9f,
                            0f,
                            Gravity.CENTER,
                            false,
                            true);
                    View view = DialogHelper.getView();
                    view.findViewById(R.id.tv_cancel_save).setOnClickListener(this);
                    view.findViewById(R.id.tv_que_save).setOnClickListener(this);
                }
            } else {
                finish();
            }
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }
}
