/*
 * Static helpers for downloads. They hold timeouts, HTTP constants and the redirect limit, pass
 * through to the default client factory, derive local file names, and build an SSL context.
 * getDownloadFileName uses the Content-Disposition filename first. Otherwise it uses the last URL
 * path segment containing a dot, and failing that an MD5 of the URL plus .down.
 */
package com.renlevio.eggvideo.guesssong.download;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Values are in milliseconds: 25 s for connect and read, 20 s for download.
     */
    static final int CONNECT_TIMEOUT = 25 * 1000;
    static final int READ_TIMEOUT = 25 * 1000;
    static final int DOWNLOAD_TIMEOUT = 20 * 1000;

    static final String HTTP_SCHEME = "http";
    static final String HTTPS_SCHEME = "https";
    static final String HEADER_LOCATION = "Location";
    static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";

    static final int MAX_REDIRECTS = 5;
    static final int HTTP_OK = 200;
    static final int HTTP_PARTIAL_CONTENT = 206;
    static final int HTTP_TEMP_REDIRECT = 307;

    static DownloadClient getDefaultClient() {
        return DownloadClientFactory.getDefaultClient();
    }

    static String randomUuid() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            hash = digest.digest();

            // BigInteger drops leading zero bytes, so the hex string is left-padded back to 32
            // characters.
            String str = new BigInteger(1, hash).toString(16);
            while (str.length() < 32) {
                str = "0" + str;
            }
            return str;
        } catch (Exception e) {
            // If hashing fails, a random id is returned instead, so the same URL can get different
            // names.
            return randomUuid();
        }
    }

    static String getFileNameFromUrl(String url) {
        String suffix = ".down";
        String md5 = md5(url) + suffix;
        // Takes the text after the last slash and before the first ?, so /v/a.mp4?x=1 gives a.mp4.
        // The hash name is used when the segment has no dot, when there is no slash, or when the
        // only slash is at index 0.
        int i = url.lastIndexOf("/");
        if (i > 0) {
            String temp = url.substring(i + 1);
            int j = temp.indexOf("?");
            if (j > 0) {
                temp = temp.substring(0, j);
            }

            if (temp.contains(".")) {
                return temp;
            }
        }
        return md5;
    }

    public static String getDownloadFileName(String url, String contentDisposition) {
        String fileName;
        if (!TextUtils.isEmpty(contentDisposition)) {
            int i = contentDisposition.indexOf("filename");
            // Only an index above 0 counts, so a header that starts with filename takes the URL
            // route.
            if (i > 0) {
                // Reads the value after `filename=`, quoted or not, and stops at the closing quote
                // or the next `;`, so `attachment; filename="a.mp4"` gives "a.mp4". This
                // path skips URL decoding.
                return baseName(dispositionValue(contentDisposition, i), url);
            } else {
                fileName = getFileNameFromUrl(url);
            }
        } else {
            fileName = getFileNameFromUrl(url);
        }
        try {
            // Decodes percent escapes in names taken from the URL, so a%20b.mp4 becomes a b.mp4.
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return baseName(fileName, url);
    }

    private static String baseName(String fileName, String url) {
        // Keeps only the text after the last slash or backslash, so a returned name never contains
        // directory separators. Empty, . and .. become the URL hash name.
        int i = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(i + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return md5(url) + ".down";
        }
        return name;
    }

    private static String dispositionValue(String header, int start) {
        // With no = after filename the value is empty, and baseName turns it into the hash name.
        int eq = header.indexOf('=', start);
        if (eq < 0) {
            return "";
        }
        String value = header.substring(eq + 1).trim();
        int end;
        if (value.startsWith("\"")) {
            value = value.substring(1);
            end = value.indexOf('"');
        } else {
            end = value.indexOf(';');
        }
        // If the quote is never closed or there is no ;, the whole rest of the value is kept,
        // trimmed.
        return (end >= 0 ? value.substring(0, end) : value).trim();
    }


    static SSLContext createSslContext() {
        SSLContext sSLContext = null;
        try {

            // Returns null if the protocol is unavailable or init fails. The exception is only
            // printed.
            sSLContext = SSLContext.getInstance("SSL");

            // default trust managers, so server certificates are verified
            sSLContext.init(null, null, new SecureRandom());

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return sSLContext;
    }
}
