/*
 * Opens an HTTP connection for a URL and applies the shared connect and read timeouts before
 * handing it back. The connection is not yet connected, so the caller sets any headers and then
 * reads from it.
 */
package com.renlevio.eggvideo.guesssong.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections the download package reads from, with its connect and read timeouts.
 */
public class DownloadClient {

    public HttpURLConnection open(String url) throws IOException {
        // The url must use http or https, since the connection is cast to HttpURLConnection; a
        // malformed url throws MalformedURLException, which is an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are set before any connect, as HttpURLConnection only applies them to calls
        // made after this.
        connection.setConnectTimeout(HttpUtils.CONNECT_TIMEOUT);
        connection.setReadTimeout(HttpUtils.READ_TIMEOUT);
        return connection;
    }
}
