/*
 * Supplies the shared lifecycle for screens built on a presenter. onCreate creates and attaches
 * the presenter, sets the layout, binds views with ButterKnife and registers with EventBus before
 * the subclass hooks run, and onDestroy unregisters and detaches the presenter. Every instance
 * also joins one static list, so finishAll and exitApp can close all screens at once. The
 * foreground flag set in onStart and cleared in onStop gates both EventBus handlers, so only the
 * visible screen reacts to a broadcast event. As a download callback, it compares fetched version
 * data with the installed version and opens UpdateActivity when an update is due.
 */
package com.renlevio.eggvideo.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.EventBusPush;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.receiver.CallStateEvent;
import com.renlevio.eggvideo.splash.UpdateModel;
import com.renlevio.eggvideo.utils.ActivityStack;
import com.renlevio.eggvideo.utils.DownloadFilesCallback;
import com.renlevio.eggvideo.utils.EventBusUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import cn.jzvd.JZVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity implements DownloadFilesCallback {
    protected Context mContext;
    /**
     * Time in milliseconds of the last back press. Starting at 0 makes the first press always
     * count as more than two seconds after the previous one.
     */
    private long exitTime = 0;
    /**
     * Shared by every instance: filled in onCreate, emptied again in onDestroy, and walked by
     * finishAll.
     */
    private static final List<FragmentActivity> mActivities = new ArrayList<>();
    private boolean isDoubleExit;
    protected  T mPresenter;
    private boolean isProscenium=false;       //判断当前activity是否为前台
    /**
     * Update verdict written by onDownLoadFilesSuccess: unWanted, need or force.
     */
    private String update = "unWanted";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before the presenter and layout exist, so a subclass can read its Intent extras
        // before initView and initData use them.
        doGetExtra();
        ActivityStack.addActivity(this);
        ActivityStack.registerActivity(this);
        mContext = this;
        // createPresenter is called twice and only the second result is kept, so any side effect
        // of building a presenter happens twice.
        if (createPresenter() != null) {
            mPresenter = createPresenter();
            // The cast to V is unchecked, so a subclass that does not implement V fails only
            // later, when the presenter uses mView.
            mPresenter.attachView((V) this);
        }

        // The layout must be set before ButterKnife.bind, which looks up views in it, so initView
        // runs with its fields bound. initAdapter and initListener are not called here, so a
        // subclass calls them itself.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        initView();
        mActivities.add(this);
        // Pairs with the unregister in onDestroy; both handlers below then run on the main thread.
        EventBusUtils.register(this);//注册eventbus
        initStatusBar(); //初始化状态栏
        initData();
    }

    /**
     * init views
     */
    public void initView() {
    }

    /**
     * 布局延伸到状态栏，并使用浅色状态栏样式
     */
    public void initStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * init datas
     */
    public void initData() {
    }

    /**
     * init adapters
     */
    public void initAdapter() {

    }

    /**
     * init listeners
     */
    public void initListener() {

    }

    /**
     * get data from Intent
     */
    public void doGetExtra() {

    }

    /**
     * create a presenter
     */
    protected abstract T createPresenter();

    /**
     * @return a layout id
     */
    protected abstract int provideContentViewId();

    @Override
    protected void onStart() {
        super.onStart();
        isProscenium = true;
        // The shared foreground flag is written only when it is not already true, so the log
        // appears once per change from false.
        if (!UserUtils.getIsForeground(mContext)) {
            UserUtils.setIsForeground(mContext, true);
            Log.e("done", "onStart: ");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isProscenium = false;
    }

    /**
     * 设置是否双击退出
     */
    public void setDoubleExit(boolean flag) {
        this.isDoubleExit = flag;
    }


    /**
     * 获取eventbus推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusCallBack(EventBusPush push) {
        // Every registered activity receives the event, so this check limits the response to the
        // screen between onStart and onStop. Even then it only logs, and the code is logged only
        // when a stored token is non-empty.
        if (isProscenium) {  //是否在前台

            Log.e("done", "eventBusCallBack: " + exitTime);
            if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Log.e("done", "eventBusCallBack: " + push.getCode());
            }

        }
    }

    /**
     * A call pauses the playing video while in the foreground; its end resumes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusCallBack(CallStateEvent event) {
        if (isProscenium) {
            if (event.isIdle()) {
                JZVideoPlayer.goOnPlayOnResume();
            } else {
                JZVideoPlayer.goOnPlayOnPause();
            }
        }
    }

    /**
     * 顶部返回按钮
     */
    public void backBtn(View backImg) {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    /**
     * 打开新activity
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开新activity，携带参数
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开新activity,并带有切换动画
     */
    public void openActivityWitchAnimation(Class<?> cls) {
        openActivityWitchAnimation(cls, null);
    }

    /**
     * 打开新activity,并带有切换动画携带参数
     */
    public void openActivityWitchAnimation(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // overridePendingTransition follows startActivity directly so the slide applies to this
        // transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void finishWitchAnimation() {
        finish();
        // Same rule after finish, so the reverse slide plays as this screen closes.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * 完全退出应用
     */
    public void exitApp() {
        finishAll();
        // Kills the process right after requesting every finish, without waiting for the
        // activities to be destroyed.
        Process.killProcess(Process.myPid());
    }


    /**
     * 关闭所有的 Activity
     */
    public void finishAll() {
        List<FragmentActivity> copy;
        // A copy taken under the lock is walked instead of the list itself, so removals made by
        // onDestroy cannot change the list mid-loop; the list is then cleared outright.
        synchronized (mActivities) {
            copy = new ArrayList<>(mActivities);
        }
        for (FragmentActivity activity : copy) {
            activity.finish();
        }
        mActivities.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivities.remove(this);
        EventBusUtils.unregister(this); //解注册EventBus
        if (mPresenter != null) {
            mPresenter.detachView();
        }

    }


    /**
     * 返回键处理，开启双击退出时两秒内再按一次退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example with double exit on: a back press at 10000 ms with exitTime 0 differs by 10000,
        // more than 2000, so it is only recorded; a second press at 11500 differs by 1500 and
        // exits the app. With double exit off, back goes to onBackClick. In both modes back is
        // consumed, and other keys reach super.
        if (isDoubleExit) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    return true;
                } else {
                    exitApp();
                    return true;
                }
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键的操作
     */
    public void onBackClick() {
        // Both the back key and backBtn route here, so overriding this changes both.
        finishWitchAnimation();
    }

    /**
     * @param context
     * @return
     * 获取版本号
     */
    private String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String versionName = null;
        // Returns null when the package lookup fails.
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @param result 更新文件下载成功
     */

    @Override
    public void onDownLoadFilesSuccess(String result) {
        // Parses the fetched JSON into UpdateModel, then compares dotted versions part by part:
        // first against force_version and, only if that gives no verdict, against version.
        // Example: force_version 1.2.0 against installed 1.1.5 ties on 1, then 2 > 1 gives force.
        // Against installed 1.3.0, 2 < 3 stops the loop with no verdict, and the second loop
        // checks version the same way.
        UpdateModel updateModel = JSONObject.parseObject(result, UpdateModel.class);
        String urlForce[] = updateModel.force_version.split("\\.");
        String url[] = updateModel.version.split("\\.");
        String version[] = getVersionName(BaseActivity.this).split("\\.");
        // A part that is not a number makes Integer.valueOf throw NumberFormatException.
        for (int i = 0; i < urlForce.length; i++) {
            Logger.d("onDownLoadFilesSuccess" + urlForce[i] + "vs" + version[i], new Object[0]);
            if (Integer.valueOf(urlForce[i]) > Integer.valueOf(version[i])) {
                update = "force";
                break;
            }
            if (Integer.valueOf(urlForce[i]) < Integer.valueOf(version[i])) {
                break;
            }
        }
        if (update.equals("unWanted")) {
            // This loop is also bounded by the part count of force_version and reads version and
            // the installed name at the same positions.
            for (int i = 0; i < urlForce.length; i++) {
                if (Integer.valueOf(url[i]) > Integer.valueOf(version[i])) {
                    update = "need";
                    break;
                }
                if (Integer.valueOf(url[i]) < Integer.valueOf(version[i])) {
                    break;
                }
            }
        }
        Logger.d("onDownLoadFilesSuccess" + update, new Object[0]);
        // Only need and force open the update screen.
        if (!update.equals("unWanted")) {
            startUpdateActivity(updateModel, update);
        }
    }

    /**
     * @param updateModel 判断之后让用户选择更新或者强制更新
     */

    private void startUpdateActivity(UpdateModel updateModel, String update) {
        Intent intent = new Intent(BaseActivity.this, UpdateActivity.class);
        intent.putExtra("version", updateModel.version);
        // UpdateActivity hides its cancel button only when this is force.
        intent.putExtra("isForce", update);
        intent.putExtra("force_version", updateModel.force_version);
        intent.putExtra("url", updateModel.url);
        intent.putExtra("text", updateModel.text);
        startActivity(intent);
    }

    @Override
    public void onDownLoadFilesError() {
        // A failed fetch is only logged, and no update screen opens.
        Logger.d("更显文档下载失败", new Object[0]);
    }

}
