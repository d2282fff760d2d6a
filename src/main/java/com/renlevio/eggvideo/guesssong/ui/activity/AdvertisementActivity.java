/*
 * Shows an ad page in a WebView loaded from the intent's adUrl, with a progress bar that is
 * replaced by a back icon once loading reaches 100. Back steps through the web history first. When
 * no history is left, it opens either the guide video screen or MainActivity, depending on whether
 * a login token is stored, and finishes this activity. onDestroy disables JavaScript and tears
 * down the WebView.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guide.GuideVideoActivity;

public class AdvertisementActivity extends BaseActivity {
    private String challengeId;
    private String h5GameId;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_back)
    ImageView mBackView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras. adUrl is loaded, and H5GameId and challengeId are stored
        // in fields.
        Bundle bundle = getIntent().getExtras();
        String adUrl = bundle.getString("adUrl");
        h5GameId = bundle.getString("H5GameId");
        challengeId = bundle.getString("challengeId");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(adUrl);
        //支持javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The app cache lives in an app-private directory. LOAD_CACHE_ELSE_NETWORK serves cached
        // resources even when they are stale, and goes to the network only on a cache miss.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Replaces the plain WebChromeClient set above. The back icon is made visible when
        // progress reaches 100 and is not hidden again afterwards.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mBackView.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // JavaScript is turned off, and history and child views are cleared, before destroy. Any
        // Throwable from destroy is printed so that super.onDestroy still runs.
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackClick();
    }

    /**
     * Each press goes back one web page. Only when no history remains does it leave: to
     * GuideVideoActivity when the stored token is empty, otherwise to MainActivity, and then this
     * activity finishes.
     */
    @Override
    public void onBackClick() {
        //如果可以返回会到上级页面
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            //未登录则打开引导页
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                openActivityWitchAnimation(GuideVideoActivity.class);
            } else {
                openActivityWitchAnimation(MainActivity.class);
            }
            finishWitchAnimation();
        }
    }
}
