/*
 * Screen that shows one web page. The back key first walks the page history. The back view always
 * closes the screen.
 */
package com.renlevio.eggvideo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlevio.eggvideo.R;

/**
 * Shows the page of the "webUrl" extra in a WebView.
 */
public class WebViewActivity extends BaseActivity1 {
    private WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is turned on so pages that build their content with scripts still render.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
        findViewById(R.id.tv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the screen at once, even if the page has history to go back through.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
