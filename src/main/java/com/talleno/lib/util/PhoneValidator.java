package com.talleno.lib.util;

import android.text.TextUtils;

/**
 * Mainland mobile numbers: eleven digits starting with 1.
 */
public class PhoneValidator {
    public static boolean isPhoneNumber(String text) {
        // The whole string must match, so "+86" prefixes, spaces and dashes fail.
        return !TextUtils.isEmpty(text) && text.matches("1\\d{10}");
    }
}
