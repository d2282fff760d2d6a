// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    public static void execute(HttpRequest request, URL url) throws IOException {
        executeWithBody(request, url, null);
    }

    /** GET, or POST of the form body when there is one; the answer goes to the request's callback. */
    public static void executeWithBody(HttpRequest request, URL url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            request.getCallback().onResponse(url.toString(), new HttpResponse(status, bytes.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
