/*
 * Downloads an update APK over OkHttp into one fixed file on external storage, shows its progress
 * in a notification, and opens the system installer once the archive passes checks. download uses
 * an "is_download" preference as a guard against running twice. The constructor first brings that
 * flag in line with DownloadManager through queryIsDown. download sets the flag before enqueueing
 * the request, and the failure or response callback clears it. The progress listener calls
 * updateNotify while the app is in front and cancels the notification otherwise. Its finish
 * callback calls installApk, which opens the installer only after isApkWell accepts the file.
 */
package com.sz.propertystaff.utils.updateapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.talleno.propertycloud.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.talleno.lib.helper.NetUtils;
import com.talleno.propertycloud.common.updateapp.helper.HttpClientHelper;
import com.talleno.propertycloud.models.request.UpdateBean;
import com.talleno.propertycloud.common.updateapp.listener.impl.UIProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/***
 * This class is app update utils;
 */

public class AppUpdateHelper {
    /**
     * Static and assigned in the constructor; UpdateBroadcast reads it, so it is null until some
     * AppUpdateHelper has been built. The trailing slash matters because callers build the path by
     * string concatenation.
     */
    public static String SDPath;
    /**
     * Base name only; every place that uses it appends ".apk" to get the download file.
     */
    public static String ApkName;
    private static int iconRes;
    Context mContext;
    NotificationCompat.Builder builder;
    NotificationManager manager;
    /**
     * In-memory copy of the "is_download" preference; download rereads the preference rather than
     * trusting this field.
     */
    boolean isDowning=false;
    /**
     * 1 means foreground and 2 means background, per download's contract.
     */
    private int downState=0;
    private boolean mIsBackgroundDown=true;
    SharedPreferences mPref;
    /**
     * Reset on each download call; it decides whether progress callbacks post the notification or
     * cancel it.
     */
    boolean isShowDownUi=false;


    /**
     * Order matters: mPref must exist before queryIsDown, which edits it, and queryIsDown may
     * clear the flag before isDowning reads it; initNotify prepares builder and manager for the
     * progress callbacks.
     */
    public AppUpdateHelper(Context context) {
        mContext=context;
        SDPath= Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/szapp/";
        ApkName = "szapp";
        iconRes=R.mipmap.ic_launcher;
        mPref=mContext.getSharedPreferences("szapp", Context.MODE_PRIVATE);
        queryIsDown(mContext);
        isDowning=mPref.getBoolean("is_download", false);
        initNotify();
    }

    /**
     * down app
     * @param bean
     *   UpdateAppBean
     * @param state
     *   state=1,foreground down
     *   state=2,background down
     */
    public void download(final UpdateBean bean, final int state) {
        try {
            downState=state;
            isDowning=mPref.getBoolean("is_download", false);
            // Example: state 1 during a running download shows a toast, and state 2 returns
            // silently; any other value with no download running falls through, and like 2 it gets
            // the Wi-Fi check.
            if(isDowning&&downState==1){
                Toast.makeText(mContext, R.string.update_downing, Toast.LENGTH_LONG)
                        .show();
                return;
            }else if(isDowning&&downState==2){
                return;
            }else{
                //start down app
                File e = new File(AppUpdateHelper.SDPath);
                if (!e.exists()) {
                    e.mkdirs();
                }
                if(state==1){
                    isShowDownUi=true;
                    Toast.makeText(mContext, R.string.update_start, Toast.LENGTH_LONG)
                            .show();
                }else{
                    // Returning here on a non-Wi-Fi network leaves the flag untouched, so a later
                    // call can still start.
                    isShowDownUi=false;
                    if(!NetUtils.isWifi(mContext)){//当前网络无wifi则不下载
                        return;
                    }
                }
                UIProgressListener uiProgressRequestListener = new UIProgressListener() {
                    @Override
                    public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                        // Both conditions are required; if the user leaves the app during a
                        // foreground download, each later callback cancels the notification until
                        // the app is in front again.
                        if(isShowDownUi&& isRunningApp(mContext)){//显示进度条
                            updateNotify(bytesRead, contentLength);
                        }else{// 前台下载时退到后台隐藏进度条
                            if(manager!=null){
                                // Same notification id that updateNotify posts under.
                                manager.cancel(10000);
                            }
                        }
                    }

                    @Override
                    public void onUIStart(long bytesRead, long contentLength, boolean done) {
                        super.onUIStart(bytesRead, contentLength, done);

                    }

                    @Override
                    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                        super.onUIFinish(bytesRead, contentLength, done);
                        if(bytesRead==contentLength&&done){
                            // A background download is never installed from here.
                            if(isRunningApp(mContext)&&state==1){//app in foreground and foreground download, install app.
                                installApk(bean);
                            }
                        }
                    }
                };
                String url=bean.getDownLoadUrl();
                Request request = new Request.Builder().url(url).build();
                // Removes the previous APK before the request starts; onResponse deletes it again
                // right before writing.
                final File appFile=new File(SDPath, AppUpdateHelper.ApkName+".apk");
                if (appFile.exists()) {
                    appFile.delete();
                }
                // Committed synchronously before enqueueing, so a second download call made during
                // the request hits the guard above.
                isDowning=true;
                SharedPreferences.Editor editor=mPref.edit();
                editor.putBoolean("is_download", true);
                editor.commit();
                // Runs asynchronously; OkHttp calls exactly one of the two callbacks below, and
                // each clears the flag.
                HttpClientHelper.addProgressResponseListener(uiProgressRequestListener).newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        isDowning=false;
                        SharedPreferences.Editor editor=mPref.edit();
                        editor.putBoolean("is_download", false);
                        editor.commit();
                        // OkHttp calls onFailure on a worker thread: the toast is shown from the
                        // main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.update_faile, Toast.LENGTH_LONG)
                                         .show();
                            }
                        });
                        // The new text appears only when updateNotify next builds and posts the
                        // notification.
                        if (null != builder)
                            builder.setContentText(mContext.getString(R.string.update_faile));
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // Streams the body into the APK file in 1 KB chunks.
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;

                        try {
                            is = response.body().byteStream();
                            response.body().contentLength();
                            File dir = new File(SDPath);
                            if(!dir.exists()){
                                dir.mkdirs();
                            }
                            final File apkFile=new File(SDPath, AppUpdateHelper.ApkName+".apk");
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            fos = new FileOutputStream(apkFile);
                            // read returns -1 at end of stream; writing only len bytes means a
                            // short final read, such as 300 bytes, does not write the stale tail
                            // of the buffer.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (Exception e) {

                        } finally {
                            // Runs whether the copy succeeded or threw; installing happens in the
                            // listener's onUIFinish, not here.
                            isDowning=false;
                            SharedPreferences.Editor editor=mPref.edit();
                            editor.putBoolean("is_download", false);
                            editor.commit();
                            // Each stream is closed in its own try, so a failure closing one still
                            // lets the other close.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * this method is install app ;
     * @param bean
     *  UpdateAppBean ;
     */
    private void installApk(UpdateBean bean) {
        // Reads the same fixed file that download writes and returns silently if it is missing.
        try {
            File appFile=new File(SDPath, AppUpdateHelper.ApkName+".apk");
            if (!appFile.exists()) {
                return;
            }
            int versionCode=bean.getVersionCode();
            // The server's version code is the minimum the archive must reach; the path relies on
            // SDPath ending in a slash.
            boolean isWell=isApkWell(SDPath+AppUpdateHelper.ApkName+".apk",versionCode);
            if(isWell){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed when mContext is not an Activity; the read grant lets the
                // installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(
                        com.talleno.propertycloud.common.updateapp.AppUpdateHelper.apkUri(mContext, appFile),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }


    /**
     * checks that the apk at the given path belongs to this app and is new enough ;
     * @param apkPath
     *  apk path
     * @param verRemote
     *  apk version
     *  @return
     */
    public boolean isApkWell(String apkPath,int verRemote){
        // Reads the archive's manifest and signatures without installing it, and returns true only
        // when all three checks pass; any exception, including NameNotFoundException from
        // hasSameSignatures, gives false.
        try {
            PackageManager pManager = mContext.getPackageManager();
            PackageInfo packageInfo = pManager.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            // The result is null when the file is not a parseable package archive.
            if (packageInfo != null) {

                Log.i("jun", "download apk version code is:"+packageInfo.versionCode);
                String packageName = packageInfo.applicationInfo.packageName;
                // Example: with verRemote 12, an archive at version 12 or 13 passes this test and
                // one at 11 fails.
                if (packageInfo.versionCode >= verRemote
                        && packageName.equals(mContext.getPackageName())
                        && hasSameSignatures(pManager, packageInfo, mContext.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Arrays.equals compares the two signature arrays element by element, in order; an archive
     * with no signatures is rejected outright.
     */
    private static boolean hasSameSignatures(PackageManager pManager, PackageInfo archiveInfo,
                                             String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo installed = pManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                && installed.signatures != null
                && Arrays.equals(archiveInfo.signatures, installed.signatures);
    }

    /**
     * query downmanager is download some file ;
     * @param mContext
     *  Context ;
     * @return
     *
     */
    public boolean queryIsDown(Context mContext) {
        // Reads the DownloadManager record whose id is stored under "downloadId" (-1 when absent)
        // and resets the preferences to match; only STATUS_RUNNING leaves "is_download" true.
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        SharedPreferences.Editor editor=mPref.edit();
        try {
            long id=mPref.getLong("downloadId", -1);

            query.setFilterById(id);
            Cursor cursor = manager.query(query);
            if(cursor!=null&&cursor.moveToFirst()){
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS) ;
                int status = cursor.getInt(statusIndex);

                switch (status) {

                    case DownloadManager.STATUS_RUNNING:

                        // Uses a fresh editor; the editor created above is not committed on this
                        // path.
                        mPref.edit().putBoolean("is_download",true).commit();

                        return true;

                    // PENDING and PAUSED fall through to the same cleanup as finished downloads,
                    // so a queued or paused record is removed and the flags are cleared.
                    case DownloadManager.STATUS_PENDING:

                    case DownloadManager.STATUS_PAUSED:

                    case DownloadManager.STATUS_SUCCESSFUL:

                    case DownloadManager.STATUS_FAILED:

                        manager.remove(id);
                        editor.putLong("downloadId", -1);
                        editor.putBoolean("is_download", false);
                        editor.commit();
                        return false;

                    // An unrecognised status returns false and leaves the preferences as they
                    // were.
                    default:

                        return false;

                }

            }else{
                // No matching row, for example when the id is -1, clears both the id and the flag.
                editor.putLong("downloadId", -1);
                editor.putBoolean("is_download", false);
                editor.commit();
                return false;
            }

        } catch (Exception e) {
            editor.putLong("downloadId", -1);
            editor.putBoolean("is_download", false);
            editor.commit();
            return false;
        }
    }

    /**
     * init notify ;
     */
    public void initNotify() {
        // The builder is kept and reused, so each updateNotify call changes and reposts the same
        // notification.
        builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(iconRes);
        builder.setContentTitle(mContext.getString(R.string.down_start));
        manager=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * updat notify for showing download progress ;
     * @param down
     *  app download bytes ;
     * @param total
     *  app total ,bytes ;
     */
    public void updateNotify(long down, long total) {
        // Three cases: partway through sets the downloading text; finished sets the complete text
        // and a tap action that opens the installer; down of 0 leaves the text as it is.
        if (down != total && down > 0) {
            builder.setContentText(mContext.getString(R.string.update_downing));
        } else if (down == total && down > 0) {
            builder.setContentText(mContext.getString(R.string.down_complete));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(SDPath, AppUpdateHelper.ApkName+".apk");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        mContext, mContext.getPackageName()+".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
            builder.setContentIntent(pi);
        }
        Notification notify = builder.build();
        // AUTO_CANCEL dismisses the notification when tapped; assigning it replaces any other
        // flags the builder set.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(10000, notify);
        // Example: down 512000 of total 1024000 gives 0.5 × 100 = 50.
        builder.setProgress(100, (int) (down * 1.0 / total * 1.0 * 100),
                false);
    }

    /**
     * judge whether app is in the foreground ;
     * @param mContext
     *  Context ;
     * @return
     *  true if a task of this app is in front
     */
    @SuppressLint({ "NewApi" })
    @SuppressWarnings("deprecation")
    public boolean isRunningApp(Context mContext) {
        // Returns true at the first of up to 100 system-reported tasks whose top and base
        // activities both belong to this package; which tasks the system returns is up to the
        // platform.
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = null;
        rti = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : rti) {
            if (info.topActivity.getPackageName().equals( mContext.getPackageName()) &&
                    info.baseActivity.getPackageName().equals(mContext.getPackageName())){
                return true;
            }
        }
        return false;
    }

}
