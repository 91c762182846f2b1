// Stand-in for Umeng's MobclickAgent (usage analytics, a remote service): the served 6.0.1 jar
// lacks PageMode, so this plain stand-in keeps the settings the app makes and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    private static PageMode sPageMode = PageMode.AUTO;
    private static boolean sDebugMode;
    private static boolean sCatchUncaughtExceptions = true;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        sCatchUncaughtExceptions = enable;
    }
}
