/*
 * Reacts to a download broadcast by clearing the pending-update flag and stored download id in the
 * "property" preferences, then, for the completion action, checking the finished download through
 * DownloadManager. A download that did not succeed, or has no row, is removed. A successful one is
 * handed to install only if a preference keyed by its id holds 1. install checks the file against
 * the running app with isApkWell and sameSignatures, then opens the system package installer on
 * it.
 */
package com.talleno.propertycloud.common.updateapp;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateBroadcast extends BroadcastReceiver {

    /**
     * Re-read on each onReceive and used only within that call.
     */
    private SharedPreferences mPref;

    public UpdateBroadcast() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no download row, so queryStatus takes its
        // removal branch.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        mPref = context.getSharedPreferences("property",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("is_download",false);
        editor.putLong("downloadId",-1);
        int manual = mPref.getInt(downloadId+"",-1);
        Log.i("jun",intent.getAction());
        // The flag and id above are cleared for every action received; only the completion action
        // queries the download and drops the per-id entry.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
            //检测安装包下载状态
            queryStatus(downloadId, context, manual);
            editor.remove(downloadId+"");
        }
        // commit writes all queued edits at once and only after queryStatus has run, so the
        // install path sees the old stored values.
        editor.commit();
    }

    private void queryStatus(long downloadId, Context context, final int manual) {

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor update_cursor = null;
        try {
            query.setFilterById(downloadId);
            update_cursor = dm.query(query);
            if (update_cursor != null){
                if (update_cursor.moveToFirst()){
                    int status = update_cursor.getInt(update_cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        // Any status other than successful (pending, running, paused or failed)
                        // removes the download, and DownloadManager also deletes any partial file.
                        dm.remove(downloadId);
                    }else{//下载完成
                        // Only the value 1 installs at once; any other value, including -1 for no
                        // entry, leaves the downloaded file in place.
                        if (manual == 1) {
                            install(context);
                        }
                    }
                }else {
                    dm.remove(downloadId);
                }
            }else{
                dm.remove(downloadId);
            }

        }catch (Exception ex){

        }finally {
            if (update_cursor != null){
                update_cursor.close();
                update_cursor = null;
            }
        }
    }

    public void install(Context context)
    {
        // The File is built from parent and child, while the check below joins SDPath and
        // "property.apk" (the file AppUpdateHelper downloads) as one string. Both name the same
        // file only if SDPath ends with a separator.
        File file = new File(AppUpdateHelper.SDPath, "property.apk");
        //获取手机软件版本号
        int localVersion = 0;
        // If the lookup fails, localVersion stays 0, so the version test in isApkWell passes for
        // any archive.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //判断文件是否存在
        if (!file.exists() || !isApkWell(AppUpdateHelper.SDPath + "property.apk",localVersion,context)) {
            return;
        }
        Intent intent = new Intent();
        //设置意图动作为view
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver's context is not an Activity, so NEW_TASK is needed to start the installer
        // from it; the installer reads the file through the app's FileProvider.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置数据和类型
        intent.setDataAndType(AppUpdateHelper.apkUri(context, file),
                "application/vnd.android.package-archive");
        //启动安装进程
        context.startActivity(intent);
    }

    /**
     * 验证当前apk是否完整
     */
    public boolean isApkWell(String path, int localVersion,Context context)
    {
        boolean isApkWell = false;
        try
        {
            PackageManager pm = context.getPackageManager();
            // Returns null when the path is not a readable APK, which leaves the result false.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (packageInfo != null)
            {
                Log.i("jun","download apk version code is:" + packageInfo.versionCode);
                String packageName = packageInfo.applicationInfo.packageName;
                PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                // An equal version passes. For example, installed 12 and downloaded 12 gives true,
                // provided the package name and signature set also match.
                isApkWell = packageInfo.versionCode >= localVersion
                        && context.getPackageName().equals(packageName)
                        && sameSignatures(packageInfo.signatures, installedInfo.signatures);
            }
        }catch (Exception e)
        {
            isApkWell = false;
        }
        return isApkWell;
    }

    /**
     * Compares the two arrays as sets, so order and repeats don't matter; a null or empty array on
     * either side is a mismatch.
     */
    private static boolean sameSignatures(Signature[] a, Signature[] b)
    {
        if (a == null || b == null || a.length == 0 || b.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(a)).equals(new HashSet<Signature>(Arrays.asList(b)));
    }
}
