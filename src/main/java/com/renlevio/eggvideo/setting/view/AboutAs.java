/*
 * Sets up the header title and the back button and enables JavaScript in the WebView, but loads
 * nothing until the server replies. The reply's two links are then chosen between with a flag
 * computed at start. On failure the message is shown as a toast and the WebView stays blank. The
 * WebView is destroyed along with the activity.
 */
package com.renlevio.eggvideo.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.bean.AboutAsBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

/**
 * Asks the server for the about-us and agreement URLs and shows one of them: the agreement when
 * the "url" extra is "1" or missing (both agreement links), otherwise the about page. The "role"
 * extra goes with the request when there is one.
 */
public class AboutAs extends BaseActivity1 {
    private WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_as;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once, before the request, so the title and the loaded link agree. A "url" extra
        // that is present but not a String reads as null and selects the about page.
        final boolean agreement = !getIntent().hasExtra("url") || "1".equals(getIntent().getStringExtra("url"));
        ((TextView) findViewById(R.id.tv_about_title)).setText(agreement ? "用户协议" : "关于我们");
        findViewById(R.id.tv_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link clicks load inside this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        RetrofitManager.getInstance().getAboutUsUrl(new BaseProgressObservable<AboutAsBean>(mContext) {
            @Override
            public void onSuccess(AboutAsBean bean) {
                AboutAsBean.Databody urls = bean.getDatabody();
                webView.loadUrl(agreement ? urls.getRole() : urls.getAbout());
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showToastQuick(mContext, msg);
            }
        }, getIntent().getStringExtra("role"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
