/*
 * Fires tracking HTTP requests whose results are only logged, apart from ad hits which are also
 * counted. Each hit method checks its arguments, builds a callback that treats only a 200 response
 * with a readable body as success, wraps the request in a Runnable and posts it to the main
 * thread's Handler, so the method returns before the request starts. The class also caches one
 * user-agent string, filled by initUserAgent and read by getUserAgent.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youdao.sdk.nativeads.AdTracker;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrackingHitter {

    /**
     * Null until initUserAgent sets it.
     */
    private static String userAgent;

    /**
     * Make an HTTP request to each of the provided endpoints.
     *
     * @param endpoints Collection of endpoints to query.
     * @param context  Application or Activity context.
     */
    private static void hitEndpoints(Iterable<String> endpoints, Context context) {
        // Null endpoints or context make this a silent no-op; nothing is queued.
        if (endpoints == null || context == null) {
            return;
        }
        final HttpRequest.RequestCallback callback = new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(String url, HttpResponse response) {
                // Both failure paths log the same message, so the log does not tell a bad status
                // from an unreadable body.
                if (response != null && response.getStatusCode() == 200) {
                    String res = ResponseBodyReader.readBodyAsString(response);
                    if (res != null) {
                        Logger.debug("Successfully hit tracking endpoint: " + url);
                    } else {
                        Logger.debug("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    Logger.debug("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        context.getApplicationContext();
        // Final copy so the Runnable can capture the endpoints.
        final Iterable<String> Endpoints = endpoints;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The try sits inside the loop, so a malformed URL or request error for one
                // endpoint is logged and the remaining endpoints are still attempted.
                for (String endpoint : Endpoints) {
                    try {
                        HttpRequest request = new HttpRequest(callback);
                        URL url = new URL(endpoint);
                        HttpClient.execute(request, url);
                    } catch (Exception e) {
                        Logger.debug("Failed to hit tracking endpoint: " + endpoint);
                    }
                }
            }
        };
        // Posting to the main Looper lets callers on any thread use this method; the requests
        // start when the main thread handles the message.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);

    }

    /**
     * Make an HTTP request to the given endpoint.
     *
     * @param endpoint Endpoint to query.
     * @param context Application or Activity context.
     */
    public static void hitEndpoint(String endpoint, Context context) {
        // A one-element list; a null endpoint reaches the loop and ends in its logged exception
        // path.
        List<String> strings = Arrays.asList(endpoint);
        hitEndpoints(strings, context);
    }

    /**
     * Sends params, encoded by QueryEncoder, as the request body to url; a null url or context
     * returns without queuing anything.
     */
    public static void hitEndpointWithParams(final String url, final Context context, final Map<String,String> params) {
        if (url == null || context == null) {
            return;
        }
        final HttpRequest.RequestCallback callback = new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(String url, HttpResponse response) {
                if (response != null && response.getStatusCode() == 200) {
                    String res = ResponseBodyReader.readBodyAsString(response);
                    if (res != null) {
                        Logger.debug("Successfully hit tracking endpoint: " + url);
                    } else {
                        Logger.debug("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    Logger.debug("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        context.getApplicationContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Encoding sits inside the try, so an encoding failure is logged like a network
                // failure.
                try {
                    String postBody = QueryEncoder.encode(params);
                    HttpRequest request = new HttpRequest(callback);
                    URL u = new URL(url);
                    HttpClient.executeWithBody(request, u, postBody);
                } catch (Exception e) {
                    Logger.debug("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    /**
     * Same flow as hitEndpointWithParams, except that a successful response also counts the hit
     * through AdTracker with the given context.
     */
    public static void hitEndpointForAd(final String url, final Context context, final Map<String,String> map) {
        if (url == null || context == null) {
            return;
        }
        final HttpRequest.RequestCallback callback = new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(String url, HttpResponse response) {
                if (response != null && response.getStatusCode() == 200) {
                    String res = ResponseBodyReader.readBodyAsString(response);
                    if (res != null) {
                        // Reached only for a 200 response with a readable body, so failed or
                        // unreadable responses are not counted.
                        AdTracker.getInstance().recordHit(context);
                        Logger.debug("Successfully hit tracking endpoint: " + url);
                    } else {
                        Logger.debug("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    Logger.debug("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        context.getApplicationContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    String postBody = QueryEncoder.encode(map);
                    HttpRequest request = new HttpRequest(callback);
                    URL u = new URL(url);
                    HttpClient.executeWithBody(request, u, postBody);
                } catch (Exception e) {
                    Logger.debug("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    public synchronized static String getUserAgent() {
        return userAgent;
    }

    public synchronized static void initUserAgent(Context context) {
        // Fills the value only once; synchronization stops two threads from both building a
        // WebView, and later calls keep the first string.
        if (TextUtils.isEmpty(userAgent)) {
            try {
                WebView webView = new WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
            } catch (Exception e) {
                // Any failure creating the WebView falls back to this fixed string, so the value
                // is non-empty once this method returns.
                userAgent = "Mozilla/4.0";
            }
        }
    }
}
