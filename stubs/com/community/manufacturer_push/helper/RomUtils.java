// Stand-in for the vendor-push library's RomUtils: tells the phone maker from android.os.Build.
package com.community.manufacturer_push.helper;

import android.os.Build;

public class RomUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(getManufacturer()) || "honor".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(getManufacturer());
    }
}
