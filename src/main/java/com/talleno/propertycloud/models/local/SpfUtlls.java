/*
 * Lazily builds one shared instance that holds an injected DataManager and a private
 * SharedPreferences file, and offers static access to three per-user counters. Each key is a fixed
 * prefix, an underscore and the current user id, so each user keeps separate counts. Setters clamp
 * negative values to 0 and save with commit. Two of the setters then send
 * ACTION_UPDATE_UN_FINISH_UPLOAD_COUNT through LocalBroadcastManager.
 */
package com.talleno.propertycloud.models.local;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.AppConst;

import javax.inject.Inject;

/**
 * INFO：sharedPreferences工具类
 */
public class SpfUtlls {
    private static SpfUtlls sSpfUtils;
    @Inject
    DataManager mDataManager;
    private final String SPF_NAME = "com.talleno.propertycloud";

    private static final String SPF_UN_FINISH_UPLOAD_METER_READING_COUNT = "spf_un_finish_upload_meter_reading_count";
    private static final String SPF_UPLOAD_METER_READING_COUNT = "spf_upload_meter_reading_count";
    private static final String SPF_UN_FINISH_UPLOAD_ROUND_CHECK_COUNT = "spf_un_finish_upload_round_check_count";

    private SharedPreferences mSpf;

    private SpfUtlls() {
        // Injection runs before the preferences are opened. Both steps need App's inject graph and
        // context to be ready by the first getInstance call.
        App.getInjectGraph().inject(this);
        mSpf = App.getAppContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);


    }

    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static SpfUtlls getInstance() {
        if (sSpfUtils == null) {
            synchronized (SpfUtlls.class) {
                if (sSpfUtils == null) {
                    sSpfUtils = new SpfUtlls();
                }
            }
        }
        return sSpfUtils;
    }

    public static SharedPreferences getSpf() {
        return getInstance().mSpf;
    }

    public static DataManager getDataManager(){
        return getInstance().mDataManager;
    }

    /**
     * 用于保存没有完成上传抄表接口的数量
     *
     * @return
     */
    public static int getUnFinishUploadMeterReadingCount() {
        String userid = SpfUtlls.getDataManager().getUserId();
        // For user id 42 the key is spf_un_finish_upload_meter_reading_count_42. A null id adds
        // the suffix _null, and a key not yet stored reads as 0.
        return getSpf().getInt(SPF_UN_FINISH_UPLOAD_METER_READING_COUNT + "_" + userid, 0);
    }

    public static void setUnFinishUploadMeterReadingCount(int count) {
        if (count < 0) {
            count = 0;
        }
        String userid = SpfUtlls.getDataManager().getUserId();

        // commit finishes writing before the broadcast. sendBroadcastSync then runs receivers on
        // this thread, so they read the new count.
        getSpf().edit().putInt(SPF_UN_FINISH_UPLOAD_METER_READING_COUNT + "_" + userid, count).commit();

        Intent intent = new Intent(AppConst.RECEIVER_ACTION.ACTION_UPDATE_UN_FINISH_UPLOAD_COUNT);
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcastSync(intent);

    }

    /**
     * 保存没有完成上传抄表接口数量+1
     */
    public static void increaseUnFinishUploadMeterReadingCount() {
        int unFinishUploadCount = getUnFinishUploadMeterReadingCount();
        // At Integer.MAX_VALUE, adding one wraps to a negative number, which the setter then
        // stores as 0.
        setUnFinishUploadMeterReadingCount(unFinishUploadCount + 1);
    }

    /**
     * 保存没有完成上传抄表接口数量-1
     */
    public static void decreaseUnFinishUploadMeterReadingCount() {
        int unFinishUploadCount = getUnFinishUploadMeterReadingCount();
        // From 0 this computes -1, which the setter clamps back to 0.
        setUnFinishUploadMeterReadingCount(unFinishUploadCount - 1);
    }

    /**
     * 用于保存抄表成功数量
     */
    public static void increaseUploadMeterReadingCount() {
        int uploadCount = getUploadMeterReadingCount();
        setUploadMeterReadingCount(uploadCount + 1);
    }

    public static void decreaseUploadMeterReadingCount() {
        int uploadCount = getUploadMeterReadingCount();
        setUploadMeterReadingCount(uploadCount - 1);
    }


    public static int getUploadMeterReadingCount() {
        String userid = SpfUtlls.getDataManager().getUserId();
        return getSpf().getInt(SPF_UPLOAD_METER_READING_COUNT + "_" + userid, 0);
    }

    public static void setUploadMeterReadingCount(int count) {
        if (count < 0) {
            count = 0;
        }
        String userid = SpfUtlls.getDataManager().getUserId();

        // Unlike the other two setters, this one sends no broadcast after saving.
        getSpf().edit().putInt(SPF_UPLOAD_METER_READING_COUNT + "_" + userid, count).commit();

    }

    /**
     * 用于保存没有完成上传接口（无需调抄表接口）的 数量
     * @return
     */
    public static int getUnFinishUploadRoundCheckCount() {
        String userid = SpfUtlls.getDataManager().getUserId();
        return getSpf().getInt(SPF_UN_FINISH_UPLOAD_ROUND_CHECK_COUNT + "_" + userid, 0);
    }

    public static void setUnFinishUploadRoundCheckCount(int count) {
        if (count < 0) {
            count = 0;
        }
        String userid = SpfUtlls.getDataManager().getUserId();

        getSpf().edit().putInt(SPF_UN_FINISH_UPLOAD_ROUND_CHECK_COUNT + "_" + userid, count).commit();

        Intent intent = new Intent(AppConst.RECEIVER_ACTION.ACTION_UPDATE_UN_FINISH_UPLOAD_COUNT);
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcastSync(intent);
    }
}
