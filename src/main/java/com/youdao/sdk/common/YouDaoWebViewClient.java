/*
 * Drives landing pages shown in a YouDaoWebView. It routes ad-action and deep-link URLs away from
 * the WebView, passes SSL errors to SslErrorHelper, and feeds page timings to a FormTimeTracker.
 * setContext and setTracker should be called before loading, because URL routing needs the context
 * and all timing work is skipped without a tracker. On each finished page it reports hover time
 * and injects the JsInjector script once per navigation.
 */
package com.youdao.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.AdActionManager;
import com.youdao.sdk.other.JsInjector;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.SslErrorHelper;
import com.youdao.sdk.other.UrlUtils;

public class YouDaoWebViewClient extends WebViewClient {
    private Context context;
    private boolean jsInjected = false;
    public boolean tracked =false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Routing for a YouDaoWebView: a null URL loads normally, and action type 0 with an ad
        // goes to AdActionManager. A deep link that some app can open starts that app and finishes
        // the host Activity. Any other non-http URL is swallowed by returning true. http URLs, and
        // every URL when there is no context, load in the WebView (false).
        if (!(view instanceof YouDaoWebView)) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            if (null == url) {
                return false;
            } else {
                // Reset here so that the script is injected again once the new page finishes.
                jsInjected = false;
                NativeResponse nativeResponse = ((YouDaoWebView) view).getNativeResponse();
                if (UrlUtils.hasActionType(url, "0")) {
                    if (nativeResponse != null) {
                        AdActionManager.getInstance().handleUrl(context, url, nativeResponse);
                        return true;
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (context != null) {
                        if (UrlUtils.isDeepLink(url) && UrlUtils.canHandleIntent(context, intent)) {
                            context.startActivity(intent);

                            // If the context is not an Activity, the cast throws and the error is
                            // only logged; the intent has already been started by then.
                            try {
                                ((Activity) context).finish();
                            } catch (Exception e) {
                                Logger.error("error occurred", e);
                            }

                            return true;
                        } else {
                            if (!UrlUtils.isHttpUrl(url)) {
                                return true;
                            }
                        }
                    }

                }
            }
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        SslErrorHelper helper = new SslErrorHelper();
        helper.handleSslError(handler, error, context);
    }

    private boolean pageLoading = false;//判定是否在页面加载中

    private FormTimeTracker tracker;//悬停数据上报记录

    public void setTracker(FormTimeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        long currentTime = System.currentTimeMillis();
        // 页面加载中只记录一次开始时间
        if (!pageLoading && tracker != null) {
            tracker.setHoverContent(url);
            pageLoading = true;
            tracker.setPageStartTime(currentTime);

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(view instanceof YouDaoWebView){

        long currentTime = System.currentTimeMillis();
        pageLoading = false;
        if (tracker != null) {
            tracker.setHoverContent(url);
            tracker.setStartTime(currentTime);
            // tracked is set once per client, so the last-submit base is the first page's finish
            // time; later pages only move the start time.
            if (!tracked) {
                tracker.setLastSubmitTime(currentTime);
                tracked = true;
            }
            tracker.submitHoverTime();
            String js = JsInjector.getScript(context);
            if (!jsInjected && !TextUtils.isEmpty(js)) {
                jsInjected = true;
                view.loadUrl("javascript:" + js);
            }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
