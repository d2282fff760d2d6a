/*
 * Masks a phone number by regex: it needs at least eight digits in a row, and other input comes
 * back unchanged.
 */
package com.renlevio.eggvideo.utils;

public class PhoneUtils {

    /**
     * Hides the middle four digits, e.g. 13812345678 gives 138****5678.
     */
    public static String formatPhone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2");
    }
}
