/*
 * Keeps the signed-in user and the selected unit in memory, backed by an ACache object store,
 * while plain settings sit in a private SharedPreferences file. Getters fill the in-memory fields
 * from the cache on first use, and the save methods write the field and the cache together. Saving
 * a user that has a unit sends a synchronous local broadcast so listeners can refresh. Saving a
 * null user, or calling clearUserInfo, wipes both cached objects, stops the intercom service if it
 * is running, closes both TCP push clients and clears the push alias.
 */
package com.talleno.propertycloud.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.community.manufacturer_push.helper.PushHelper;
import com.google.gson.Gson;
import com.talleno.lib.helper.ACache;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;

public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();
    private Context mContext;
    private final SharedPreferences mPref;
    /**
     * Object cache that holds the User under "pref_user_info30" and is read for a fallback Unit
     * under "pref_atzone_info".
     */
    private ACache mACache;
    /**
     * Resolved unit; while null, getCurUnitInfo looks it up again on every call.
     */
    private Unit mLocationInstance;
    private User mCurUserInfo;

    public DataManager(Context context) {
        this.mContext = context;
        mPref = context.getSharedPreferences("property30",
                Context.MODE_PRIVATE);
        mACache = ACache.get(context);
    }

    /**
     * Sets the field first, so getCurUnitInfo returns the new unit at once, then syncs it into the
     * stored user if one exists.
     */
    public void saveUnitInfo(Unit model) {
        this.mLocationInstance = model;
        User userInfo = getUserInfo();
        if (userInfo != null) {
            Unit unitModel = userInfo.getUnitModel();
            // This compares references. A different object, or null against a unit, replaces the
            // user's unit and rewrites the whole user through saveUserInfo, which broadcasts only
            // if the new unit is non-null. The same object only copies its nature onto the
            // in-memory user, with no cache write.
            if (model != unitModel) {
                userInfo.setUnitModel(model);
                saveUserInfo(userInfo);
            } else if (model != null) {
                userInfo.setNature(model.getNature());
            }
        }
    }

    /**
     * Looks in the field first, then at the cached user's unit, then at a Unit stored on its own
     * in the cache. A null result is not remembered, so the lookup runs again on the next call.
     */
    public Unit getCurUnitInfo() {
        if (mLocationInstance != null) {
            return mLocationInstance;
        }

        User userInfo = getUserInfo();
        mLocationInstance = userInfo == null ? null : userInfo.getUnitModel();

        if (mLocationInstance == null) {
            mLocationInstance = (Unit) mACache.getAsObject("pref_atzone_info");
        }
        return mLocationInstance;
    }

    /**
     * Returns "" instead of null when no unit resolves; getUnitName does the same.
     */
    public String getUnitId() {
        Unit locationInstance = getCurUnitInfo();
        return null == locationInstance ? "" : locationInstance.getId();
    }

    public String getUnitName() {
        Unit locationInstance = getCurUnitInfo();
        return null == locationInstance ? "" : locationInstance.getName();
    }

    /**
     * 清除用户信息
     *
     */
    public void clearUserInfo() {
        // Fields are nulled along with the cache entries, so later getters reload and find
        // nothing. The last id and account stay in preferences.
        mCurUserInfo = null;
        mLocationInstance = null;
        mACache.remove("pref_user_info30");
        mACache.remove("pref_atzone_info");

        if (Utils.isRunningService(App.getAppContext(), WyLinphoneService.class)) {
            Log.i(TAG, "onAccountUnvaliable stopLinServer in");
            TalkBackApi.getInstance(App.getAppContext()).stopLinServer(App.getAppContext());
            Log.i(TAG, "onAccountUnvaliable stopLinServer out");
        }
        MinaTcpClientHelper.getInstance().closeClient();
        MinaIcocTcpClientHelper.getInstance().closeClient();
        // 注销离线推送服务
        PushHelper.clearAlias(App.getAppContext());
    }

    public void saveUserInfo(User user,boolean isExitOtherBundle) {
        if (user != null) {
            mCurUserInfo = user;
            mACache.put("pref_user_info30", user);
            setPrefEntry("pref_last_userid", user.getUserId());
            setPrefEntry("pref_last_username", user.getUserAccount());
            if (user.getUnitModel() != null) {
                Intent intent = new Intent("com.talleno.propertycloudy.update.userInfo");
                intent.putExtra("isExitOtherBundle",isExitOtherBundle);
                // sendBroadcastSync runs all matching local receivers before it returns.
                LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);

            }
        } else {
            clearUserInfo();
        }
    }

    /**
     * Stores the user in the field and the cache, and records its id and account as the last
     * login. A null user clears everything through clearUserInfo; the other overload also adds an
     * isExitOtherBundle extra to the broadcast.
     */
    public void saveUserInfo(User user) {
        if (user != null) {
            mCurUserInfo = user;
            mACache.put("pref_user_info30", user);
            setPrefEntry("pref_last_userid", user.getUserId());
            setPrefEntry("pref_last_username", user.getUserAccount());
            if (user.getUnitModel() != null) {
                Intent intent = new Intent("com.talleno.propertycloudy.update.userInfo");
                LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
            }
        } else {
            clearUserInfo();
        }
    }

    /**
     * getUserInfo is called to load mCurUserInfo, which is then read directly; returns null when
     * no user is stored.
     */
    public String getUserId() {
        if (getUserInfo() != null) {
            return mCurUserInfo.getUserId();
        }
        return null;
    }

    public String getLastAccount() {
        return getPrefEntry("pref_last_username");
    }

    /**
     * 定位开关
     *
     * @return 开关状态
     */
    public boolean isAnchorPoint() {
        // Stored as an int. Only 1 counts as on; a missing key reads as 0, which is off.
        int anchor_point = getIntegerPre("anchor_point", 0);
        return anchor_point == 1 ? true : false;
    }

    /**
     * 上次登陆账号
     *
     * @return 账号的id号
     */
    public String getLastUserId() {
        return getPrefEntry("pref_last_userid");
    }

    /**
     * Reads the cache only while the field is null. After that, every call returns the same object
     * until a save or clearUserInfo replaces it.
     */
    public User getUserInfo() {
        if (mCurUserInfo == null)
            mCurUserInfo = (User) mACache.getAsObject("pref_user_info30");
        return mCurUserInfo;
    }

    /**
     * The user must be non-null, because its id is read directly. Unlike saveUserInfo, it sends no
     * broadcast.
     */
    public void saveNcovUserInfo(User user) {
        mCurUserInfo = user;
        mACache.put("pref_user_info30", user);
        setPrefEntry("pref_last_userid", user.getUserId());
        setPrefEntry("pref_last_username", user.getUserAccount());
    }

    public String getNcovUserInfoJsonStr() {
        if (mCurUserInfo == null) {
            mCurUserInfo = (User) mACache.getAsObject("pref_user_info30");
        }
        if (mCurUserInfo != null) {
            // Writes 1 when the login_mode preference is true and 0 otherwise onto the shared
            // cached object before serializing. Returns "" when no user exists.
            mCurUserInfo.loginMode = getLoginMode() ? 1 : 0;
            return new Gson().toJson(mCurUserInfo);
        }
        return "";
    }

    public String getUserInfoJsonStr() {
        if (mCurUserInfo == null) {
            mCurUserInfo = (User) mACache.getAsObject("pref_user_info30");
            if (mCurUserInfo != null && mCurUserInfo.getUnitModel() == null) {
                mCurUserInfo.setUnitModel(getCurUnitInfo());
            }
        }
        // This runs again outside the load branch, so a user already in memory without a unit also
        // gets one. If getCurUnitInfo returns null, the unit stays unset and the method returns ""
        // when no user exists.
        if (mCurUserInfo != null && mCurUserInfo.getUnitModel() == null) {
            mCurUserInfo.setUnitModel(getCurUnitInfo());
        }
        if (mCurUserInfo != null) {
            return new Gson().toJson(mCurUserInfo);
        }
        return "";
    }


    /**
     * A stored user with any non-null id, including an empty one, counts as logged in.
     */
    public boolean isLogin() {
        User user = getUserInfo();
        return user != null && user.getUserId() != null;
    }

    public String getToken() {
        User user = getUserInfo();
        if (user != null) {
            return user.getToken();
        }
        return null;
    }

    public String getBindPhone() {
        User user = getUserInfo();
        if (user != null) {
            return user.getBindPhone();
        }
        return null;
    }

    public String getUserAccount() {
        if (getUserInfo() != null) {
            return mCurUserInfo.getUserAccount();
        }
        return null;
    }

    /**
     * 设置用户手势密码
     *
     */
    public void setPrefGesturePassword(String password) {
        mPref.edit().putString("gesture_password", password).apply();
    }


    /**
     * 获取 任务列表 数据
     *
     */
    public String getCheckTaskList() {
        return mPref.getString("check_task_list", "");
    }

    /**
     * 获取 巡检点列表 数据
     *
     */
    public String getCheckPointList() {
        return mPref.getString("check_point_list", "");
    }

    /**
     * 获取 条件列表 数据
     *
     */
    public String getCheckConditionList() {
        return mPref.getString("check_condition_list", "");
    }


    /**
     * 设置String数据
     *
     */
    public void setPrefEntry(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the value.
        mPref.edit().putString(key, value).apply();
    }

    /**
     * 设置boolean数据
     *
     */
    public void setPrefBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取String数据
     *
     */
    public String getPrefEntry(String key) {
        return mPref.getString(key, "");
    }

    /**
     * 获取boolean数据
     *
     */
    public boolean getPrefBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    /**
     * 设置评论通知
     *
     */
    public void setCommentSet(boolean b) {
        setPrefBoolean("set_comment", b);
    }

    /**
     * 设置任务提醒
     *
     */
    public void setTaskSet(boolean b) {
        setPrefBoolean("set_task", b);
    }

    /**
     * 设置登录模式
     *
     */
    public void setLoginMode(boolean b) {
        setPrefBoolean("login_mode", b);
    }

    /**
     * 获取登录模式
     *
     */
    public boolean getLoginMode() {
        return getPrefBoolean("login_mode", false);
    }

    /**
     * 设置新消息通知
     *
     */
    public void setMsgSet(boolean b) {
        setPrefBoolean("set_msg", b);
    }



    public void setIntegerPre(String key, int value) {
        // Unlike the other setters here, this uses commit, which writes to disk synchronously on
        // the calling thread.
        mPref.edit().putInt(key, value).commit();
    }

    public int getIntegerPre(String key, int value) {
        return mPref.getInt(key, value);
    }

    public void saveNativePermission(String permission) {
        mPref.edit().putString("native_permission", permission).apply();
    }

    public String getNativePermission() {
        return mPref.getString("native_permission", "");
    }



}
