package com.talleno.propertycloud.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.talleno.propertycloud.ui.activity.LoginActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Entry points shared by the screens: the login page, JPush start-up and the permission groups
 * that the features ask for.
 */
public class OEHelper {

    /** Opens the login page in place of the calling screen. */
    public static void enterLoginPage(Activity activity) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // A LoginActivity caller is not finished, so it stays under the new login page.
        if (!(activity instanceof LoginActivity)) {
            activity.finish();
        }
    }

    /** The code (epidemic) login is a tab of the same login page. */
    public static void enterNcovLoginPage(Activity activity) {
        enterLoginPage(activity);
    }

    public static void initJPush(Activity activity) {
        // JPush gets the application context, so it holds no reference to the activity.
        JPushInterface.init(activity.getApplicationContext());
    }

    public static String[] getTalkBackAppPermission() {
        // Each call returns a new array, so callers may change it freely.
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    }

    public static String[] getLocationPermission() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static String[] getBaseAppPermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
