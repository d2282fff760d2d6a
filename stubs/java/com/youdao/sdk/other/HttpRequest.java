// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

public class HttpRequest {
    private final RequestCallback callback;

    public HttpRequest(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public interface RequestCallback {
        void onResponse(String url, HttpResponse response);
    }
}
