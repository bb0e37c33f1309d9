/*
 * Checks mobile number format.
 */
package com.fl.utils;

import java.util.regex.Pattern;

public class RegUtils {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more; null fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
