/*
 * Handles DownloadManager broadcasts: it clears download bookkeeping and, for a completed
 * download, either opens the installer or removes the DownloadManager record. onReceive reads a
 * per-download state saved under the download id, and queryStatus calls install only for a
 * successful download whose state is 1. install checks the APK at AppUpdateHelper's static path
 * with isApkWell before opening the installer. isApkWell and hasSameSignatures repeat
 * AppUpdateHelper's checks using the context passed in.
 */
package com.sz.propertystaff.utils.updateapp;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

/**
 * BroadcastReceiver ;
 *
 */
public class UpdateBroadcast extends BroadcastReceiver {

	/**
	 * Uses the "torsano" file, not the "szapp" file AppUpdateHelper reads, so the flags
	 * cleared here are not the ones that helper checks.
	 */
	private SharedPreferences mPref;

	/**
	 * The flag and id are reset for every broadcast, not only on completion; the edits are
	 * buffered and written together by the commit at the end.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		long id = intent
				.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		mPref=context.getSharedPreferences("torsano", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=mPref.edit();
		editor.putBoolean("is_download",false);
		editor.putLong("downloadId", -1);
		// The key is the id as a decimal string, so id 42 reads key "42"; -1 when absent, which
		// skips install.
		int state= mPref.getInt(id+"",-1);
		Log.i("jun", intent.getAction());
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			queryStatus(id,context,state);
			// Drops the per-download entry once it has been handled.
			editor.remove(id+"");
		}
		editor.commit();
	}

	/**
	 * A successful download installs only for state 1; another state keeps the record, while a
	 * non-success status or a missing row removes it; exceptions are ignored and the cursor is
	 * always closed.
	 */
	private void queryStatus(long id, Context context, int state) {
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor c = null;
		try {
			query.setFilterById(id);
			c = manager.query(query);
			if (c != null&&c.moveToFirst()) {
				int status = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					if(state==1){
						install(context);
					}
				} else {
					manager.remove(id);
				}
			}else{
				manager.remove(id);
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}

		}
	}

	public void install(Context mContext) {
		// Depends on AppUpdateHelper.SDPath having been set by a helper built earlier in this
		// process.
		File appFile=new File(AppUpdateHelper.SDPath, AppUpdateHelper.ApkName+".apk");
		//app已经下载好了
		int versionCode = 0;
		try {
			// Uses the installed version as the minimum, so an archive with the same version
			// passes: installed 12 accepts 12 and rejects 11; if the lookup fails, 0 lets any
			// version pass.
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(appFile.exists()&&isApkWell(AppUpdateHelper.SDPath+ AppUpdateHelper.ApkName+".apk",versionCode,mContext)){
			final Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			// The read grant lets the installer open the content URI; NEW_TASK is required when
			// starting from a receiver context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(com.talleno.propertycloud.common.updateapp.AppUpdateHelper.apkUri(mContext, appFile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	/**
	 * Same checks as AppUpdateHelper.isApkWell, but with the context passed in; any exception
	 * gives false.
	 */
	public boolean isApkWell(String apkPath,int verRemote,Context mContext){
		try {
			PackageManager pManager = mContext.getPackageManager();
			PackageInfo packageInfo = pManager.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {

				Log.i("jun", "download apk version code is:"+packageInfo.versionCode);
				String packageName = packageInfo.applicationInfo.packageName;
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
	 * The installed and archive signature arrays must be equal element by element, in order; an
	 * unsigned archive fails.
	 */
	private static boolean hasSameSignatures(PackageManager pManager, PackageInfo archiveInfo,
											 String packageName) throws PackageManager.NameNotFoundException {
		PackageInfo installed = pManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
				&& installed.signatures != null
				&& Arrays.equals(archiveInfo.signatures, installed.signatures);
	}
}
