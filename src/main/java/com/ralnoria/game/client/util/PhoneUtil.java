/*
 * Checks phone numbers by format only.
 */
package com.ralnoria.game.client.util;

public class PhoneUtil {
    /**
     * 11 digits starting with 1[3-9].
     */
    public static boolean isMobileNumber(String phone) {
        // matches needs the whole string to fit, so spaces or a "+86" prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isLengthValid(String phone) {
        return phone.length() == 11;
    }
}
