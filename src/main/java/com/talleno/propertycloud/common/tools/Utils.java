/*
 * Masks personal data for display. A name has its first character replaced by a star, and a phone
 * or ID number keeps only its first three and last four characters.
 */
package com.talleno.propertycloud.common.tools;

import android.text.TextUtils;

/**
 * 工具类
 */

public class Utils {
    /**
     * 姓名脱敏
     *
     * @param name 姓名
     * @return 脱敏后的姓名
     */
    public static String maskName(String name) {
        return !TextUtils.isEmpty(name) ? "*" + name.substring(1, name.length()) : name;
    }

    /**
     * 手机号及身份证脱敏
     *
     * @param data 需要脱敏的字符串
     * @return 脱敏后的字符串
     */
    public static String maskPhoneOrIdNumber(String data) {
        String result = "";
        if (!TextUtils.isEmpty(data)) {
            int dataLen = data.length();
            int maskNum = dataLen - 7;
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < maskNum; i++) {
                stars.append("*");
            }
            // For example, an 11-digit phone number keeps 3 + 4 digits with 4 stars between them.
            // An empty or null input returns an empty string.
            result = data.substring(0, 3) + stars.toString() + data.substring(data.length() - 4);
        }

        return result;
    }
}
