/*
 * Runs the home screen. A two-page ViewPager holds the vertical video feed on page 0 and the task
 * page on page 1, and two bottom radio buttons are restyled to match whichever page is shown.
 * initView builds the pages and starts the permission request. initData registers the update
 * receiver and creates the update presenter, which onCreate uses to check for a new version; a
 * found version is rebroadcast. The isHomeTab flag decides whether video plays, whether touches
 * reach the feed's tap handler and whether a task event switches pages, and a back press opens an
 * exit confirmation.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.broadcast.BroadcastHelper;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.adapter.FragmentListPagerAdapter;
import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;
import com.renlevio.eggvideo.guesssong.callback.LifecycleListener;
import com.renlevio.eggvideo.guesssong.callback.TaskHost;
import com.renlevio.eggvideo.guesssong.presenter.UpdateVersionPresenter;
import com.renlevio.eggvideo.guesssong.ui.fragment.TaskFragment;
import com.renlevio.eggvideo.guesssong.ui.fragment.VerticalVideoFragment;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.im.MPermissionUtil;
import com.renlevio.eggvideo.utils.ForceExitReceiver;
import com.renlevio.eggvideo.utils.permission.PermissionDenied;
import com.renlevio.eggvideo.utils.permission.PermissionGranted;
import com.renlevio.eggvideo.utils.permission.PermissionHelper;
import com.renlevio.eggvideo.utils.permission.PermissionNeverAsk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */

public class BrushMainActivity extends BaseActivity implements UpdateVersionPresenter.UpdateVersionCallback, TaskHost {

    public static final String FEED_CONFIG_KEY = "feed_config";
    public static final String ADS_CONFIG_KEY = "ads_config";
    public static final String AWARD_SHOW_CONFIG_KEY = "awardShow_config";
    public static final String AD_SDK_CONFIG_KEY = "adSdk_config";
    public static final String RED_SHOW_CONFIG_KEY = "redShow_config";
    public static final String AND_GAME_SDK_CONFIG_KEY = "andGameSdk_config";
    public static final String IS_FIRST_SCREEN_AD_SHOW_KEY = "isFirstScreenAdShow";
    public static final String AND_FIRST_SCREEN_AD_KEY = "andfirstScreenAd";
    public static final String RED_GAME_AD_URL_CONFIG_KEY = "redGameAd_url_config";
    /**
     * 权限申请返回码
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.rbn_home)
    RadioButton rbnHome;
    @BindView(R.id.rbn_task)
    RadioButton rbnTask;
    @BindView(R.id.rg_radiogroup)
    RadioGroup rgRadiogroup;

    /**
     * Static, so all instances share it; initView resets it to 0 and nothing in this class changes
     * it afterwards.
     */
    public static int currentPageIndex = 0;


    /**
     * 必须权限
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
    };


    /**
     * Both fragments are created in initView and used for the activity's whole life; only
     * dispatchTouchEvent checks them for null before use.
     */
    private VerticalVideoFragment videoFragment;
    private TaskFragment taskFragment;
    /**
     * Non-null only in the instance that registered forceExitReceiver in initData; onSuccess and
     * onDestroy both check it before use.
     */
    private BroadcastHelper broadcastHelper;
    private ForceExitReceiver forceExitReceiver;

    private UpdateVersionPresenter presenter;
    /**
     * Built on the first back press and reused for every later one.
     */
    private ConfirmPopup exitDialog;
    private SignSuccessDialog signSuccessDialog;
    /**
     * True while the video page (index 0) is shown; onPageSelected and onEventDoTask keep it
     * current.
     */
    private boolean isHomeTab = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main_brush;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

        // The request starts while the screen is being built, and the answers come back through
        // onRequestPermissionsResult.
        requestPermissions();

        currentPageIndex = 0;
        taskFragment = new TaskFragment();
        videoFragment = new VerticalVideoFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(videoFragment);
        fragments.add(taskFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive, and leaving the
        // video page only pauses playback.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // This listener runs for swipes as well as for setCurrentItem calls, so the tab
                // styling and isHomeTab follow the page however it changed.
                updateTabSelection(position);

                if (position == 0) {
                    isHomeTab = true;
                    videoFragment.resumeVideo();
                } else {
                    isHomeTab = false;
                    videoFragment.pauseVideo();
                    // The sign state is checked again each time the task page is entered.
                    taskFragment.checkSignState();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // The pending flag is cleared right after registering, so only the first main activity to
        // get here registers the receiver; later instances keep broadcastHelper null.
        if (CBApp.isUpdateReceiverPending()) {
            broadcastHelper = BroadcastHelper.getInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.xiangchang.updateappversion");
            forceExitReceiver = new ForceExitReceiver();
            broadcastHelper.registerReceiver(forceExitReceiver, filter);
            CBApp.setUpdateReceiverPending(false);
        }
        // The presenter gets this activity as its UpdateVersionCallback, so results arrive in
        // onSuccess or onFailure.
        presenter = new UpdateVersionPresenter(this);
        UserUtils.isTokenValid = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // presenter is set only by initData, so the update check runs only if initData has already
        // been called when super.onCreate returns. The current time in milliseconds is passed as a
        // string.
        if (presenter != null) {
            presenter.checkUpdate(String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy inside the same try. An exception
        // from either is printed and swallowed, so the dialogs below are still dismissed.
        try {
            if (broadcastHelper != null) {
                broadcastHelper.unregisterReceiver(forceExitReceiver);
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoading();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to the share SDK, so share flows started from this activity
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 首页、任务点击事件
     */
    @OnClick({R.id.rbn_home, R.id.rbn_task})
    public void onViewClicked(View view) {
        // A tab click restyles the tabs right away and then moves the pager; if the page really
        // changes, onPageSelected restyles again and updates isHomeTab and playback.
        switch (view.getId()) {
            case R.id.rbn_home:
                updateTabSelection(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rbn_task:
                updateTabSelection(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * 上报新闻流打开事件
     */
    private void reportFeedOpened() {
        // Sends a "NewsFeedOpen" analytics event that carries the current user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", com.renlevio.eggvideo.bean.UserUtils.getUserId(mContext));
        MobclickAgent.onEvent(mContext, "NewsFeedOpen", map);
    }

    /**
     * 重写监听物理按键的onKeyDown事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key never reaches super: it shows the exit popup and returns false, so leaving
        // by back goes through the popup's confirm, which calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null) {
                exitDialog.showPopupWindow();
            } else {
                exitDialog = new ConfirmPopup(this, new LifecycleListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel only hides the popup; the same instance is shown again on the
                        // next back press.
                        exitDialog.dismiss();
                    }
                }, "提示", "确认退出么");

                exitDialog.showPopupWindow();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * 刷新底部栏状态
     * 0--首页
     * 1--任务
     */
    private void updateTabSelection(final int index) {
        // The selected tab gets 16sp white text and is checked; the other gets 14sp text in
        // color_99ffffff and is unchecked. An index other than 0 or 1 changes nothing.
        if (index == 0) {
            rbnTask.setTextSize(14);
            rbnHome.setTextSize(16);
            rbnHome.setTextColor(getResources().getColor(R.color.white));
            rbnTask.setTextColor(getResources().getColor(R.color.color_99ffffff));
            rbnHome.setChecked(true);
            rbnTask.setChecked(false);
        } else if (index == 1) {
            rbnTask.setTextSize(16);
            rbnHome.setTextSize(14);
            rbnTask.setTextColor(getResources().getColor(R.color.white));
            rbnHome.setTextColor(getResources().getColor(R.color.color_99ffffff));
            rbnHome.setChecked(false);
            rbnTask.setChecked(true);
        }
    }

    /**
     * 权限申请
     */
    protected void requestPermissions() {
        // PERMISSION_REQUEST_CODE links this request to the annotated callbacks below, which carry
        // the same code.
        PermissionHelper.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permissions(PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to PermissionHelper, whose annotated methods below use this request
        // code, before super gets it.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求权限成功回调
     */
    @PermissionGranted(PERMISSION_REQUEST_CODE)
    public void onPermissionGranted() {

    }

    /**
     * 请求权限失败回掉
     */
    @PermissionDenied(PERMISSION_REQUEST_CODE)
    public void onPermissionDenied() {
        // Lists only the permissions from PERMISSIONS that are still denied at this moment, and
        // warns that video may not play.
        Toast.makeText(this, "您拒绝了权限" + MPermissionUtil.toString(PermissionHelper.getDeniedPermissions(this, PERMISSIONS)) + " ,可能会出现视频无法播放的问题", Toast.LENGTH_LONG).show();
    }

    /**
     * 请求权限失败，再次禁止询问回调
     */
    @PermissionNeverAsk(PERMISSION_REQUEST_CODE)
    public void onPermissionNeverAskAgain() {
        // list holds permissions that can still be asked for, and neverAsk those the user blocked
        // from asking again. The re-ask part is appended only if list is non-empty.
        List<String> list = PermissionHelper.getAskAgainPermissions(this, PERMISSIONS);
        List<String> neverAsk = PermissionHelper.getNeverAskPermissions(this, PERMISSIONS);
        StringBuilder sb = new StringBuilder();
        // The never-ask permissions are always appended, even when neverAsk is empty.
        sb.append("请到系统设置页面开启权限");
        sb.append(MPermissionUtil.toString(neverAsk));
        if (list != null && !list.isEmpty()) {
            sb.append(",下次询问请授予权限");
            sb.append(MPermissionUtil.toString(list));
        }
        Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(UpdateAppVersionBean bean) {

        // A null bean is ignored. Otherwise the bean is broadcast under the action
        // ForceExitReceiver was registered for, but only by the instance that registered it.
        if (bean != null) {
            Intent intent = new Intent("com.xiangchang.updateappversion");
            Bundle bundle = new Bundle();
            bundle.putParcelable("update", bean);
            intent.putExtras(bundle);
            if (broadcastHelper != null) {
                broadcastHelper.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * A SlotHolder.Marker event, delivered on the main thread, moves the user from the video page
     * to the task page; if the task page is already showing, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDoTask(SlotHolder.Marker marker) {
        if (isHomeTab) {
            //直接暂停
            videoFragment.pauseVideo();
            updateTabSelection(1);
            mViewPager.setCurrentItem(1);
            isHomeTab = false;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // While the home page is shown, the video fragment sees every touch before normal
        // dispatch; its result is not used, so the event still reaches child views.
        try {
            if (isHomeTab) {
                if (videoFragment != null) {
                    videoFragment.handleLoveTap(event);
                }

            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // If anything throws, the trace is printed and true is returned, which reports the
            // event as consumed.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Type 0 shows the video page, and types 1 and 3 show it and then share or comment on the
     * current video. Type 2 opens MyAccountActivity with isShowShare set to true, and any other
     * value is ignored.
     */
    public void switchTab(int type) {
        switch (type) {
            case 0:
                updateTabSelection(0);
                mViewPager.setCurrentItem(0);
                break;
            case 1: //分享
                updateTabSelection(0);
                mViewPager.setCurrentItem(0);
                videoFragment.shareCurrent();
                break;
            case 2: //个人中心
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", true);
                openActivity(MyAccountActivity.class, bundle);
                break;
            case 3: //评论
                updateTabSelection(0);
                mViewPager.setCurrentItem(0);
                videoFragment.commentCurrent();
                break;
            default:
                break;
        }
    }

    public void showLoading(int reward, boolean needZYBIcon) {
        // One dialog is created lazily and reused for every reward; onDestroy dismisses it through
        // dismissLoading.
        if (signSuccessDialog == null) {
            signSuccessDialog = new SignSuccessDialog(mContext);
        }
        signSuccessDialog.show();
        // show runs before showResult, so the dialog is already on screen when the reward and icon
        // choice are filled in.
        signSuccessDialog.showResult(needZYBIcon, reward);

    }


    private void dismissLoading() {
        if (signSuccessDialog != null && signSuccessDialog.isShowing()) {
            signSuccessDialog.dismiss();
        }
    }
}
