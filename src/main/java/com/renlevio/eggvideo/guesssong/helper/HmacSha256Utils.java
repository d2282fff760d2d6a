/*
 * Signs a message with HMAC-SHA256 under a string key and returns the digest as Base64. Both
 * strings become bytes with the platform default charset. Any exception is printed, and the empty
 * initial value is returned.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256Utils {

    /**
     * HMAC-SHA256 签名，结果为Base64字符串
     * @param key 私钥
     */
    public static String signWithHmacSha256(String message, String key) {
        String code = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac.init(secretKey);
            byte[] signByte = mac.doFinal(message.getBytes());
            // NO_WRAP keeps the 32-byte digest as one 44-character line with no trailing newline.
            code = Base64.encodeToString(signByte, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

}
