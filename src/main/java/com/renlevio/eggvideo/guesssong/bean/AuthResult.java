/*
 * Parses the map Alipay returns after an auth request. It keeps resultStatus as given and splits
 * the result query string on '&' and '=' to pull out result_code and auth_code, optionally
 * stripping quotes from values. Keys it doesn't know are skipped.
 */
package com.renlevio.eggvideo.guesssong.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's auth result map: resultStatus ("9000" = success), memo, and result, which is a query
 * string such as success=true&result_code=200&auth_code=...&user_id=....
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets strips the quotes Alipay may put around each value of result.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result string, only resultStatus is set; resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: success=true&result_code=200&auth_code="abc" gives three pairs; with
        // removeBrackets the last value becomes abc, so resultCode is 200 and authCode is abc.
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value that itself holds '=' stays whole; a pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check makes sure a lone quote character is never cut down to an empty
            // string.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
