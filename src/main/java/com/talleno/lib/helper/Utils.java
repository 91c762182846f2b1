/*
 * Static helpers used across screens. Permission checks and requests take either a flat list or
 * groups, and the groups are flattened into one request. showMsg(String) toasts text and ignores a
 * null context or empty text. encryptPassword hashes a password to hex MD5. The other helpers read
 * device state (running services, network, screen size, status bar height, app version), style a
 * window or a hint, or send a form built from SecurityUtils.KeyValue pairs.
 */
package com.talleno.lib.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers shared by the screens: permissions, messages, versions, the status bar and the
 * network.
 */
public class Utils {

    /** Every permission of every group is granted. */
    public static boolean hasPermission(Context context, String[][] groups) {
        // Stops at the first group that has an ungranted permission; an empty array of groups
        // counts as granted.
        for (String[] group : groups) {
            if (!hasPermission(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // Any one permission that is not granted makes the whole list fail; an empty list
            // returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, int requestCode, String[][] groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            for (String permission : group) {
                all.add(permission);
            }
        }
        // All groups go into one system request with the given code, so the result arrives in one
        // callback.
        requestPermission(activity, requestCode, all.toArray(new String[all.size()]));
    }

    public static void requestPermission(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showMsg(Context context, int resId) {
        showMsg(context, context.getString(resId));
    }

    public static void showMsg(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The password as it is sent to the server: the lower-case hex MD5 of its UTF-8 bytes. */
    public static String encryptPassword(String password) {
        try {
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; b & 0xff
            // turns the byte into 0..255 first, so for example the byte -1 prints as "ff".
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is mainly reached by
            // a null password, whose NullPointerException is rethrown wrapped here.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isRunningService(Context context, Class<?> serviceClass) {
        return isRunningService(context, serviceClass.getName());
    }

    @SuppressWarnings("deprecation")
    public static boolean isRunningService(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by full class name; Integer.MAX_VALUE asks for as many entries as
        // the system will give, and from Android 8.0 that list holds only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Content is laid out under a translucent status bar from KitKat on. */
    public static boolean isBelowStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int dp2Px(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 10dp at density 2.75 is 27.5 and gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's own dimension resource; returns 0 when the platform defines
        // none.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentStatus(Activity activity, int colorRes) {
        if (activity == null || !isBelowStatusBar()) {
            return;
        }
        Window window = activity.getWindow();
        // Clears the translucent flag and lays the content out full screen behind the bar, so the
        // bar itself can be painted in the colour resource.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static boolean isVersionM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getsHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** A hint led by a small image, in the given text size (px). */
    public static void setImageHint(TextView view, Context context, String hint, int drawableRes, float textSize) {
        // The two leading spaces reserve room: the first character is replaced by the image, and
        // the second separates the image from the text.
        SpannableString span = new SpannableString("  " + hint);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            int size = (int) textSize;
            // The image is a square as wide as the text size, and the cast truncates, e.g. 14.7px
            // text gives a 14px icon.
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The size span covers the whole hint, the image slot included, so the hint keeps this
        // size whatever the view's own text size is.
        span.setSpan(new AbsoluteSizeSpan((int) textSize), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(span);
    }

    public static String convertObjToJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /** Posts the pairs as a form and returns the answer's body. */
    public static String httpPost(Context context, String url, List<SecurityUtils.KeyValue> keyValues) {
        Map<String, String> form = new LinkedHashMap<>();
        for (SecurityUtils.KeyValue kv : keyValues) {
            form.put(kv.getKey(), kv.getValue());
        }
        // Pairs are posted in list order as a url-encoded form. A repeated key keeps the position
        // of its first appearance and takes the last value. The call blocks the calling thread
        // until the body has been read.
        return HttpRequest.post(url).form(form).body();
    }
}
