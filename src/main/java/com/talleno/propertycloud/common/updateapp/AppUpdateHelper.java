/*
 * Checks the server for a newer build of the app, offers it in an update dialog, downloads the
 * package over OkHttp to a fixed file on external storage and opens the system installer once the
 * file passes verification. startUpdate fetches the update record on an IO thread and hands it, on
 * the main thread, to checkForceUpdate, which compares version codes, builds the dialog and either
 * shows it or starts a silent background download. Both paths reach download through
 * startDownBySystem, and installApk is reached from the dialog's confirm button or from the
 * finished download. The "is_download" preference and the isDowning field together mark a download
 * in progress, and both OkHttp callbacks clear them. isApkWell gates every install on version,
 * package name and signing certificates.
 */
package com.talleno.propertycloud.common.updateapp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.talleno.lib.helper.NetUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.AppUpdateService;
import com.talleno.propertycloud.common.updateapp.helper.HttpClientHelper;
import com.talleno.propertycloud.common.updateapp.listener.impl.UIProgressListener;
import com.talleno.propertycloud.models.request.UpdateBean;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdateHelper {
    /**
     * "property" preferences holding the "is_download" flag and the "downloadId" entry; because
     * the flag lives here and not only in memory, it survives across helper instances and process
     * restarts.
     */
    SharedPreferences mPref;
    /**
     * Built anew by each checkForceUpdate call; download's error path dismisses whichever dialog
     * is current.
     */
    MyDialog myDialog;

    @Inject
    AppUpdateService mAppUpdateService;

    Context mContext;
    /**
     * unRegisterReceiver only unregisters it while it is non-null.
     */
    BroadcastReceiver receiver;
    /**
     * Download directory; the package is always stored as property.apk inside it, and the
     * download, verify, install and notification code all build that same path.
     */
    public static final String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/property/";
    /**
     * In-memory copy of the "is_download" preference; it is re-read from preferences before each
     * decision, so the preference is what actually blocks a second download.
     */
    boolean isDowning = false;
    /**
     * 1 means the user pressed the update button, 2 means checkForceUpdate started a silent
     * background download; download uses it to choose how to react when a download is already
     * flagged.
     */
    private int downState = 0;//记录下载的升级类型
    /**
     * When true, the default, an optional update on Wi-Fi is downloaded silently instead of
     * showing the dialog first; setIsbgDown changes it.
     */
    private boolean mIsBackgroundDown = true;
    NotificationCompat.Builder builder;
    NotificationManager manager;
    /**
     * Set only for user-started downloads (type 1); the progress listener posts the notification
     * only while this is true and the app is in front.
     */
    boolean isShowDownUi = false;

    /**
     * Codes sent: 1 when a newer version with a download URL was found and the dialog flow begins,
     * 2 when there is no update, no URL, or the request failed.
     */
    public interface OnUpdateStateListener {
        void OnUpdateStateLinsener(int updateState);
    }

    /**
     * Order matters: mPref must exist before queryIsDown, which reads and rewrites it, and
     * queryIsDown may clear "is_download" for a finished or unknown system download before
     * isDowning is loaded from it.
     */
    public AppUpdateHelper(Context context) {
        mContext = context;
        App.getInjectGraph().inject(this);
        mPref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
        queryIsDown(mContext);
        isDowning = mPref.getBoolean("is_download", false);
        initNotify();
    }


    /**
     * The network call runs on an IO thread and the result is delivered on the main thread, where
     * checkForceUpdate can build and show the dialog.
     */
    public void startUpdate(Context context, final OnUpdateStateListener onUpdateStateListener) {
        mAppUpdateService.getAppUpdateInfo(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<UpdateBean>>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UpdateBean> updateBeanBaseResponse) {
                        // A null response reaches neither branch, so the listener is not called at
                        // all in that case.
                        if (updateBeanBaseResponse != null) {
                            UpdateBean updateBean = updateBeanBaseResponse.getData();
                            try {
                                checkForceUpdate(updateBean, onUpdateStateListener);
                            } catch (Exception e) {
                            }
                        }
                    }

                    // A failed response reports 2, the same code as "no update", after the base
                    // class has handled it.
                    @Override
                    public void onFailedCall(BaseResponse<UpdateBean> updateBeanBaseResponse) {
                        super.onFailedCall(updateBeanBaseResponse);
                        if (onUpdateStateListener != null) {
                            onUpdateStateListener.OnUpdateStateLinsener(2);
                        }
                    }
                }, new ThrowableAction(context) {
                    // A thrown error also reports 2, so the caller gets a code on every failure
                    // that reaches this subscriber.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (onUpdateStateListener != null) {
                            onUpdateStateListener.OnUpdateStateLinsener(2);
                        }
                    }
                });

    }

    /**
     * 下载更新
     */
    public void startDownBySystem(final UpdateBean updateBean, final int type) {
        // With no connection at all the user only gets a toast and no download starts.
        if (!NetUtils.isConnected(mContext)) {
            Toast.makeText(mContext, R.string.msg_service_error_hint, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The isConnected half always holds here after the early return; the condition amounts to
        // "on mobile data", where the user must confirm before download runs, while on Wi-Fi it
        // runs at once. type passes through unchanged.
        if (!NetUtils.isWifi(mContext) && NetUtils.isConnected(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setPositiveButton(R.string.down_continue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    download(updateBean, type);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setMessage(R.string.down_title);
            builder.setTitle(R.string.down_title_tip);
            builder.show();
        } else {
            download(updateBean, type);
        }
    }


    /**
     * Does nothing while receiver is null.
     */
    public void unRegisterReceiver() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * 检查是否需要升级并显示升级对话框
     */

    private void checkForceUpdate(final UpdateBean updateBean, OnUpdateStateListener onUpdateStateLinsener) {
        try {
            int appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;

            int newVersion = updateBean.getVersionCode();
            // Example: installed 12, server 13 takes the update path; installed 13, server 13 (or
            // higher installed) reports 2 and shows nothing.
            if (appVersion >= newVersion) {
                if (onUpdateStateLinsener != null) {
                    onUpdateStateLinsener.OnUpdateStateLinsener(2);
                }
            } else {
                final String downLoadUrl = updateBean.getDownLoadUrl();
                // Only a non-empty URL enables the update; a null or empty one reports 2.
                if (downLoadUrl != null && !downLoadUrl.equals("")) {
                    if (onUpdateStateLinsener != null) {
                        onUpdateStateLinsener.OnUpdateStateLinsener(1);
                    }
                    // Only "1" makes the update forced; any other value makes it optional. A null
                    // value throws here, which the outer catch logs after the listener has already
                    // received 1.
                    final boolean isForce = updateBean.getForceUpgrade().equals("1");
                    myDialog = new MyDialog(mContext, R.style.myDialogUpdateTheme);
                    myDialog.setOnComfirmLintener(new MyDialog.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // The flag is re-read because a download may have started or finished
                            // since the dialog opened. A package already on disk that passes
                            // isApkWell is installed directly; otherwise a user-type (1) download
                            // begins.
                            isDowning = mPref.getBoolean("is_download", false);
                            File file = new File(SDPath, "property.apk");

                            if (isForce) {
                                try {
                                    // Reaches Dialog's private mShowing field through MyDialog's
                                    // superclass; any failure, such as the field not existing, is
                                    // ignored and the install or download below still runs.
                                    Field field = myDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing变量设为false，表示对话框已关闭
                                    field.set(myDialog, false);
                                } catch (Exception e) {
                                }
                                if (file.exists() && !isDowning && isApkWell(SDPath + "property.apk",
                                        updateBean.getVersionCode())) {
                                    installApk(updateBean);
                                } else {
                                    startDownBySystem(updateBean, 1);
                                }
                            } else {
                                if (file.exists() && !isDowning && isApkWell(SDPath + "property.apk",
                                        updateBean.getVersionCode())) {
                                    installApk(updateBean);
                                } else {
                                    startDownBySystem(updateBean, 1);
                                }
                            }
                        }
                    });

                    // 如果连接的wifi，直接下载
                    if (NetUtils.isWifi(mContext) && !isForce) {
                        File installApkFile = new File(SDPath, "property.apk");

                        if (installApkFile.exists() && isApkWell(SDPath + "property.apk", updateBean.getVersionCode())) {
                            myDialog.show();
                        } else {
                            if (!mIsBackgroundDown) {
                                myDialog.show();
                            } else {
                                startDownBySystem(updateBean, 2);
                                // Not shown, so its views do not exist for the setters below.
                                return;
                            }
                        }
                    } else {
                        myDialog.show();
                    }
                    // Forced: no close icon, not cancelable, and the key listener consumes Back so
                    // it cannot dismiss the dialog. Optional: the close icon dismisses it and Back
                    // cancels it.
                    if (isForce) {
                        myDialog.setCancelable(false);
                        myDialog.setCloseVisible(View.INVISIBLE);
                        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                    } else {
                        myDialog.setCloseVisible(View.VISIBLE);
                        myDialog.setOnCloseLintener(new MyDialog.CloseListener() {
                            @Override
                            public void onCloseListener() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setCancelable(true);
                    }
                    // These setters touch views created in MyDialog.onCreate, which Dialog runs on
                    // the first show(), so they must stay after the show() calls above.
                    myDialog.setContent(updateBean.getContent());
                    myDialog.setVersionName(updateBean.getVersion());
                } else {
                    if (onUpdateStateLinsener != null) {
                        onUpdateStateLinsener.OnUpdateStateLinsener(2);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only by the next checkForceUpdate, so it must be set before startUpdate to affect that
     * check.
     */
    public void setIsbgDown(boolean isBgDown) {
        mIsBackgroundDown = isBgDown;
    }

    private void download(final UpdateBean updateBean, final int type) {
        try {
            downState = type;
            isDowning = mPref.getBoolean("is_download", false);
            // A flagged download blocks a new one: a user request (1) gets a toast, a background
            // request (2) returns silently.
            if (isDowning && downState == 1) {//用户点击升级按钮时，正在下载给提示
                Toast.makeText(mContext, R.string.update_downing, Toast.LENGTH_LONG).show();
                return;
            } else if (isDowning && downState == 2) {//后台下载过程中，用户退出，
                return;
            }

            File file = new File(SDPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Type 2 also stops unless on Wi-Fi, so a background download never starts on mobile
            // data; type 1 shows the progress notification.
            if (type == 1) {
                isShowDownUi = true;
                Toast.makeText(mContext, R.string.update_start, Toast.LENGTH_SHORT).show();
            } else {
                isShowDownUi = false;
                if (!NetUtils.isWifi(mContext)) {
                    return;
                }
            }

            // Progress is posted as notification 10000 only for user downloads while this app's
            // task is in front; otherwise that notification is cancelled.
            UIProgressListener uiProgressListener = new UIProgressListener() {
                @Override
                public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                    if (isShowDownUi && isRunningApp(mContext))
                        updateNotify(bytesRead, contentLength);
                    else {
                        if (manager != null) {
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
                    //按通知下载完成跳转到安装页面
                    if (bytesRead == contentLength && done) {
                        if (isRunningApp(mContext) && type == 1)
                            installApk(updateBean);
                    }

                }

            };

            String downLoadUrl = updateBean.getDownLoadUrl();
            Request request = new Request.Builder().url(downLoadUrl).build();
            final File inFile = new File(SDPath, "property.apk");
            // An old package is removed before the flag is set so it cannot be mistaken for the
            // new one.
            if (inFile.exists()) {
                inFile.delete();
            }
            // commit() writes synchronously, so a call to download or queryIsDown made right after
            // sees the flag.
            isDowning = true;
            SharedPreferences.Editor edetor = mPref.edit();
            edetor.putBoolean("is_download", true);
            edetor.commit();
            HttpClientHelper.addProgressResponseListener(uiProgressListener).newCall(request).enqueue(
                    new Callback() {

                        // Clearing both flags lets a later attempt start; the builder text change
                        // only appears on the next notify.
                        @Override
                        public void onFailure(Request failedRequest, IOException e) {
                            isDowning = false;
                            SharedPreferences.Editor edetor = mPref.edit();
                            edetor.putBoolean("is_download", false);
                            edetor.commit();
                            // This callback runs on an OkHttp worker thread: the toast is shown
                            // from the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, R.string.update_faile, Toast.LENGTH_LONG).show();
                                }
                            });
                            if (builder != null) {
                                builder.setContentText(mContext.getString(R.string.update_faile));
                            }
                        }

                        // Streams the body into property.apk in 1 KB chunks; read or write errors
                        // are swallowed, and a partial file is still rejected by isApkWell before
                        // any install.
                        @Override
                        public void onResponse(Response response) throws IOException {
                            InputStream is = null;
                            byte[] buf = new byte[1024];
                            int len;
                            FileOutputStream fos = null;
                            try {
                                is = response.body().byteStream();
                                response.body().contentLength();
                                File dir = new File(SDPath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                File file = new File(SDPath, "property.apk");
                                if (file.exists()) {
                                    file.delete();
                                }
                                fos = new FileOutputStream(file);
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                                fos.flush();
                            } catch (Exception e) {
                            } finally {
                                try {
                                    // The flags are cleared first in finally, so they reset even
                                    // when closing a stream throws.
                                    isDowning = false;
                                    SharedPreferences.Editor edetor = mPref.edit();
                                    edetor.putBoolean("is_download", false);
                                    edetor.commit();

                                    if (is != null) {
                                        is.close();
                                    }
                                } catch (IOException e) {
                                }
                                try {
                                    if (fos != null) {
                                        fos.close();

                                    }
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            Toast.makeText(mContext, R.string.down_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 安装新版本
     */
    private void installApk(UpdateBean updateBean) {
        // The package is verified again right before launch; a missing or rejected file, or any
        // error, leaves the user with no installer and no message.
        try {
            File file = new File(SDPath, "property.apk");
            if (file.exists() && isApkWell(SDPath + "property.apk", updateBean.getVersionCode())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the start work from a non-Activity context; the read grant lets
                // the installer open the content URI from apkUri.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri(mContext, file), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }

        } catch (Exception e) {

        }
    }


    /**
     * The downloaded package as the installer is handed it: from API 24 a content URI of the app's
     * FileProvider, as a file URI may not leave the app there; before that the file URI.
     */
    public static Uri apkUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileProvider", so a provider with exactly
            // that authority must cover SDPath.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * apk 安装包是否完整
     */
    public boolean isApkWell(String apkPath, int versionCode) {
        // Reads the archive's manifest and signatures without installing it. True only when its
        // versionCode is at least the required one, its package name equals this app's, and its
        // signing set matches; e.g. required 13 with archive 13 passes, archive 12 fails. Any
        // exception yields false.
        boolean result = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null) {
                Log.i("jun", "download apk version code is:" + info.versionCode);
                String packageName = info.applicationInfo.packageName;
                if (info.versionCode >= versionCode && packageName.equals(mContext.getPackageName())
                        && hasSameSignatures(pm, info))
                    result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private boolean hasSameSignatures(PackageManager pm, PackageInfo archiveInfo)
            throws PackageManager.NameNotFoundException {
        // Compares as sets, so order and duplicates do not matter; a missing or empty list on
        // either side rejects. A NameNotFoundException for this app's own package propagates to
        // isApkWell, which turns it into false.
        Signature[] archiveSignatures = archiveInfo.signatures;
        Signature[] appSignatures = pm.getPackageInfo(mContext.getPackageName(),
                PackageManager.GET_SIGNATURES).signatures;
        if (archiveSignatures == null || appSignatures == null
                || archiveSignatures.length == 0 || appSignatures.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(archiveSignatures))
                .equals(new HashSet<Signature>(Arrays.asList(appSignatures)));
    }


    /**
     * 查询是否正在下载
     *
     * @return true 正在下载，否则 false
     */
    public boolean queryIsDown(Context activity) {
        // Looks up the DownloadManager job whose id is stored under "downloadId" (-1 when none).
        // Only a running job keeps the flag set and returns true; a paused, pending, successful or
        // failed job is removed and the id and flag cleared. No matching row or any error clears
        // them too.
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        boolean isDown = false;
        SharedPreferences.Editor editor = mPref.edit();
        try {
            long downId = mPref.getLong("downloadId", -1);
            query.setFilterById(downId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_RUNNING:
                        mPref.edit().putBoolean("is_download", true).commit();
                        isDown = true;
                        break;
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadManager.remove(downId);
                        editor.putLong("downloadId", -1);
                        editor.putBoolean("is_download", false);
                        editor.commit();
                        isDown = false;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        downloadManager.remove(downId);
                        editor.putLong("downloadId", -1);
                        editor.putBoolean("is_download", false);
                        editor.commit();
                        isDown = false;
                        break;
                }

            } else {
                editor.putLong("downloadId", -1);
                editor.putBoolean("is_download", false);
                editor.commit();
                isDown = false;
            }
        } catch (Exception e) {
            editor.putLong("downloadId", -1);
            editor.putBoolean("is_download", false);
            editor.commit();
        }
        return isDown;
    }


    /**
     * One builder and manager are kept so every progress update replaces the same notification in
     * place.
     */
    public void initNotify() {
        builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_oe_app);
        builder.setContentTitle(mContext.getString(R.string.down_start));
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void updateNotify(long progress, long size) {
        // "Downloading" text while 0 < progress < size; once progress equals a positive size, the
        // text shows completion and tapping the notification opens the installer on property.apk.
        if (progress != size && progress > 0) {
            builder.setContentText(mContext.getString(R.string.update_downing));
        } else if (progress == size && progress > 0) {
            builder.setContentText(mContext.getString(R.string.down_complete));
            Intent actionIntent = new Intent(Intent.ACTION_VIEW);
            actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            actionIntent.setDataAndType(apkUri(mContext,
                            new File(SDPath, "property.apk")),
                    "application/vnd.android.package-archive");
            // FLAG_IMMUTABLE is required for PendingIntents from API 31 on; the intent is fixed,
            // so nothing needs to change it later.
            PendingIntent actionPendingIntent = PendingIntent.getActivity(mContext, 0, actionIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(actionPendingIntent);
        }
        manager.notify(10000, builder.build());
        // Percentage of bytes read; e.g. 2500000 of 5000000 gives 50.
        builder.setProgress(100, (int) ((progress * 1.0 / size * 1.0) * 100), false);
    }

    public boolean isRunningApp(Context context) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 tasks and reports true when one has both its top and base activity
        // from this package.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (
                    info.topActivity.getPackageName().equals(context.getPackageName())
                            && info.baseActivity.getPackageName().equals(context.getPackageName())) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

}
