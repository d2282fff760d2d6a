/*
 * Handles a broadcast carrying an UpdateAppVersionBean by comparing the installed version name
 * with the server's latest and forced versions, then offering an update dialog on the current
 * foreground activity. Tapping the update button opens a non-cancelable progress dialog and hands
 * the URL to AppDownloader. State is kept in fields of the receiver instance, so the dialog is
 * offered at most once per instance and the update level never drops back.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;

public class ForceExitReceiver extends BroadcastReceiver {
    private UpdateDialog updateDialog;
    private Context context;
    private Activity activity;
    private Dialog progressDialog;
    /**
     * One of unWanted, need or force; within an instance it is only ever raised.
     */
    private String updateState="unWanted";
    private String downloadUrl;
    private String updateText;
    private String latestVersion;
    /**
     * Cleared after the first offer, so later broadcasts to the same instance return early.
     */
    private boolean pendingUpdate = true;//更新弹框未显示状态

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        activity= ActivityStack.currentActivity();
        UpdateAppVersionBean updateAppVersionBean=intent.getExtras().getParcelable("update");
        // Missing version fields or an unreadable installed version name abort without changing
        // any state.
        if(updateAppVersionBean.getForce_version()==null || updateAppVersionBean.getVersion()==null || getVersionName(context)==null){
            return;
        }
        int compareResult = SdkVersionUtil.compareVersions(updateAppVersionBean.getForce_version(),getVersionName(context));
        int latestCompare = SdkVersionUtil.compareVersions(updateAppVersionBean.getVersion(),getVersionName(context));
        downloadUrl = updateAppVersionBean.getUrl();
        updateText = updateAppVersionBean.getText();
        latestVersion = updateAppVersionBean.getVersion();
        if(latestCompare>0) {
            updateState = "need";
        }
        // Checked after the latest-version test so force overrides need; e.g. if both the forced
        // and latest versions compare greater than the installed one, the state ends as force.
        if(compareResult>0){
            updateState="force";
        }
        if (updateState.equals("unWanted")) return;
        if (!pendingUpdate) return;
        boolean isForceUpdate = "force".equals(updateState);
        showUpdateDialog(isForceUpdate, downloadUrl, updateText, latestVersion);

        pendingUpdate = false;
    }

    private void showUpdateDialog(final boolean isForce, final String url, String text, String latestVersionName) {
        if (activity == null || activity.isFinishing()) return;
        // The activity is cast to BaseActivity here and in startDownload, so the foreground
        // activity must be one.
        updateDialog = new UpdateDialog((BaseActivity) activity, R.layout.layout_app_update, isForce, text, latestVersionName);
        TextView btnUpdate = (TextView) updateDialog.findViewById(R.id.tv_update_version_button);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if(!isForce)
                        updateDialog.dismiss();
                }else{
                    if(!isForce)
                        updateDialog.dismiss();
                }
                // For a forced update the update dialog stays up while the download runs.
                startDownload(isForce,url);
            }
        });
        if (!updateDialog.isShowing()) {

        }
    }

    private void startDownload(boolean isForce, String url) {
        // The progress dialog and its bar and text views are passed to AppDownloader together with
        // the activity.
        progressDialog = new Dialog((BaseActivity) activity, 0);
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.layout_progress_update);
        ProgressBar progressBar=progressDialog.findViewById(R.id.progressBar);
        TextView progressText=progressDialog.findViewById(R.id.progres_text);
        AppDownloader downloader=new AppDownloader((BaseActivity) activity,progressDialog,progressBar,progressText);
        downloader.download((BaseActivity) activity,url);
        ToastUtil.showToastQuick((BaseActivity) activity,"开始下载。。。");
        progressDialog.show();
        // Returning true consumes only the search key; because setCancelable is false, back does
        // not close the dialog either.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
    }

    /**
     * Returns null when the package lookup fails, which makes onReceive return early.
     */
    private String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
