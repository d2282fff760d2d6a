/*
 * Decodes an HTTP response body as UTF-8 text, returning null when that is not possible.
 */
package com.youdao.sdk.other;

/**
 * Util for reading HTTP responses.
 */
public final class ResponseBodyReader {

    /**
     * A null response or any exception, such as a null body, gives null.
     */
    public static String readBodyAsString(HttpResponse response) {
        String result = null;
        try {
            if (response == null) {
                return result;
            }
            result = new String(response.getBody(), "UTF-8");
        } catch (Exception e) {

        }
        return result;
    }
}
