/*
 * Shows an update prompt built from the extras that BaseActivity.startUpdateActivity puts in the
 * Intent: the text, the download url and the isForce verdict. When isForce is force the cancel
 * button is hidden, and because the back key is always consumed, the only way left is to start the
 * download. The start button opens a non-cancelable progress dialog and hands the url to
 * AppDownloader.
 */
package com.renlevio.eggvideo.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.AppDownloader;
import com.renlevio.eggvideo.utils.ToastUtil;

public class UpdateActivity extends AppCompatActivity implements View.OnClickListener {
    private View update_cancle;
    private View update_start;
    private Bundle extras;
    private Dialog appDialog;
    private String url;
    private TextView app_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setTheme(R.style.translucent); // 设置窗体透明
        // getExtras is not null-checked, so this screen must be started with extras, as
        // startUpdateActivity does.
        extras = getIntent().getExtras();
        app_content = (TextView) findViewById(R.id.app_content);
        if (extras.get("text")!=null) {
            app_content.setText((String) extras.get("text"));
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Plain assignment replaces any flags already on the window with keep-screen-on alone, and
        // alpha 0.6 makes the whole window partly see-through.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.alpha = 0.6f;
        window.setAttributes(params);
        update_cancle = findViewById(R.id.update_cancle);
        if (extras.get("isForce") != null && "force".equals((String) extras.get("isForce"))) {
            update_cancle.setVisibility(View.GONE);
        } else {
            update_cancle.setVisibility(View.VISIBLE);
            update_cancle.setOnClickListener(this);
        }
        update_start = findViewById(R.id.update_start);
        update_start.setOnClickListener(this);
        if (extras.get("url") != null) {
            // url stays null if no url extra was passed, and the download is still started with
            // it.
            url = (String) extras.get("url");
        }
        update_start.setOnClickListener(this);
    }

    private void appProgressDialog(boolean isShow, String url) {
        // Each call builds a new dialog and starts a new download. setCancelable(false) and
        // setCanceledOnTouchOutside(false) together mean neither back nor an outside tap closes
        // it.
        appDialog = new Dialog(this, 0);
        appDialog.setCancelable(false);
        appDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.setContentView(R.layout.layout_progress_update);
        ProgressBar progressBar = (ProgressBar) appDialog.findViewById(R.id.progressBar);
        TextView view = (TextView) appDialog.findViewById(R.id.progres_text);
        AppDownloader appDownloader = new AppDownloader(UpdateActivity.this, appDialog, progressBar, view);
        appDownloader.download(this, url);
        ToastUtil.showToastQuick(this, "开始下载。。。");
        if (isShow) {
            appDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_start:
                appProgressDialog(true, url);
                break;
            case R.id.update_cancle:
                finish();
                break;
            default:
                break;
        }
    }
}
