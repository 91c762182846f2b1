/*
 * Lets JavaScript start an app update download. startDownload reads the URL, version, version code
 * and optional type from the JS map. With both storage permissions granted, it wraps them in an
 * UpdateBean and passes it to a lazily created AppUpdateHelper. Otherwise it requests the
 * permissions and may show a dialog leading to system settings.
 */
package com.sz.propertystaff.reactnative.module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.talleno.lib.helper.Utils;
import com.sz.propertystaff.utils.updateapp.AppUpdateHelper;
import com.talleno.propertycloud.models.request.UpdateBean;

public class AppUpdateModule extends ReactContextBaseJavaModule {
   /**
    * Created on the first permitted download and then reused, so it stays bound to whichever
    * activity was current at that moment.
    */
   AppUpdateHelper mAppUpdateHelper;
    public AppUpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startDownload(final ReadableMap param) {
        String downloadUrl = param.getString("downloadUrl");
        String version = param.getString("version");
        int versionCode = param.getInt("versionCode");
        // type falls back to 2 when the key is absent, so JS callers may omit it.
        int type = param.hasKey("type") ? param.getInt("type") : 2;

        int writePermission = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.i(AppUpdateModule.class.getSimpleName(), "writePermission " + writePermission + " readPermission " + readPermission);
        // Both permissions must be granted; if either is missing the request branch runs instead
        // and no download starts.
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            if (mAppUpdateHelper == null) {
                mAppUpdateHelper = new AppUpdateHelper(getCurrentActivity());
            }
            UpdateBean mUpdateBean = new UpdateBean();
            mUpdateBean.setDownLoadUrl(downloadUrl);
            mUpdateBean.setVersion(version);
            mUpdateBean.setVersionCode(versionCode);
            mAppUpdateHelper.download(mUpdateBean, type);
        } else {
            // Requests write and read storage together as one group under request code 1.
            Utils.requestPermission(getCurrentActivity(), 1, new String[][]{{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}});
            if (writePermission == PackageManager.PERMISSION_DENIED || readPermission == PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedAlert();
            }
        }
    }

    /**
     * The positive button opens the general system settings screen rather than this app's own
     * permission page; the negative button passes no listener and only closes the dialog.
     */
    private void showPermissionDeniedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
        builder.setMessage("首置员工端需要存储权限，才能继续操作。可在应用权限中放心设置。");
        builder.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                getCurrentActivity().startActivity(intent);
            }
        });
        builder.setNegativeButton("暂不", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public String getName() {
        // 方法name用来JS中获取 AppUpdateModule。
        return "AppUpdateModule";
    }
}
