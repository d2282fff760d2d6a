/*
 * Downloads an APK from a given URL into an LCCache folder on external storage and shows
 * percentage progress in a caller-supplied bar, label and dialog. When the download finishes, it
 * launches the system package installer on that file. download creates the folder, runs the
 * download on an IO thread and delivers its callbacks on the main thread. On completion it checks
 * the Android O install-sources permission and, when that is missing, routes through
 * AndroidOPermissionActivity with an InstallPermissionCallback. installApk picks a content URI or
 * a file URI depending on the Android version.
 */
package com.renlevio.eggvideo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlevio.eggvideo.guesssong.ui.activity.AndroidOPermissionActivity;

import java.io.File;

import zlc.season.rxdownload2.entity.DownloadStatus;

public class AppDownloader {
    private static String TAG = "DownloadAppUtils";
    private Context context;
    private Dialog progressDialog;
    /**
     * Set only when the download completes, and read again later by the permission callback when
     * it fires, so it must stay populated until then.
     */
    private File fileApp;
    private File file;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Public so the owner can dispose the subscription, which stops any further progress or
     * completion callbacks from touching the views and dialog.
     */
    public io.reactivex.disposables.Disposable downloadDisposable;

    public AppDownloader(Context context, Dialog progressDialog, ProgressBar progressBar, TextView progressText) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    /**
     * Always reports true. The folder must exist before the download writes into it, and mkdir
     * creates only the last path level.
     */
    private Boolean createCacheDir() {
        file = new File(Environment.getExternalStorageDirectory().getPath() + "//LCCache");
        if (!file.exists()) {
            file.mkdir();
        }
        return true;
    }

    /**
     * The folder path passed to the downloader matches the one createCacheDir builds, and the
     * completion handler rebuilds the file from file plus the fixed name. The folder and the name
     * must therefore stay in step in all three places.
     */
    public void download(final Context context,String url) {
        if (createCacheDir()) {
            Log.e(TAG,url+"------url---");
            downloadDisposable= zlc.season.rxdownload2.RxDownload.getInstance(context).download(url, "二哈.apk", Environment.getExternalStorageDirectory().getPath() + "//LCCache").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<DownloadStatus>() {
                @Override
                public void accept(DownloadStatus downloadStatus) throws Exception {
                    //下载中的状态，会反复回调多次
                    Log.e(TAG, "getDownloadSize:" + downloadStatus.getDownloadSize() + ",getPercent:" + downloadStatus.getPercent() + ",getPercentNumber:" + downloadStatus.getPercentNumber() + "," + downloadStatus.getTotalSize());
                    // The percentage is truncated to an int, so 42.7 shows as 42 on the bar and as
                    // "42%" on the label.
                    progressBar.setProgress((int) downloadStatus.getPercentNumber());
                    progressText.setText((int) downloadStatus.getPercentNumber() + "%");
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e(TAG, "download song failed accept: " + throwable.toString());
                    // On failure the dialog is dismissed and a toast is shown; no retry is
                    // attempted.
                    progressDialog.dismiss();
                    ToastUtil.showToast(context, "下载失败，请稍后重试");
                }
            }, new io.reactivex.functions.Action() {
                @Override
                public void run() throws Exception {
                    progressDialog.dismiss();
                    Log.e(TAG, "download song success");
                    fileApp = new File(file.getPath(), "二哈.apk");
                    if (fileApp.exists()) {
                        // From Android O the user must allow this app to install packages. If that
                        // is not yet allowed, installation waits until the callback's onGranted
                        // runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (context.getPackageManager().canRequestPackageInstalls()) {
                                installApk(context, fileApp.getPath());
                            } else {
                                // The callback is handed over through a static field, so only one
                                // pending install can wait at a time and a later download replaces
                                // it.
                                AndroidOPermissionActivity.permissionCallback = new InstallPermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        installApk(context, fileApp.getPath());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtil.showToast(context,"授权失败，无法安装应用");
                                    }
                                };
                                Intent intent = new Intent(context, AndroidOPermissionActivity.class);
                                context.startActivity(intent);
                            }
                        } else {
                            installApk(context, fileApp.getPath());
                        }
                    } else {
                        Log.e(TAG, "fileApp is no exists");
                    }
                }
            });
        }
    }

    /**
     * Opens the system installer for the APK at apkPath with the package-archive MIME type. It can
     * be called directly when no permission check is needed.
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.xiangchang.fileprovider", new File(apkPath));//在AndroidManifest中的android:authorities值
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a non-Activity context on older versions.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Implemented by callers waiting on the install-sources permission; AndroidOPermissionActivity
     * decides which method is called.
     */
    public interface InstallPermissionCallback {
        /**
         * 用户允许授权
         */
        void onGranted();

        /**
         * 用户拒绝授权
         */
        void onDenied();
    }
}
