package com.talleno.propertycloud.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.CarHomeItem;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.models.bean.User;

import javax.inject.Inject;

/**
 * The signed-in staff member as the screens of the other version ask for it. What DataManager
 * keeps (the user, token, unit, phone and the settings switches) is read from and written to
 * DataManager; the parking state (the park of the current unit, the plate prefix, the chosen gate
 * channel and the duty status) is kept in this class's own preferences.
 */
public class UserSession {
    /**
     * The parking keys live in this file, not in SETTINGS_PREF_NAME, so listeners added through
     * registerOnChangeListener never hear parking changes.
     */
    private static final String PREF_NAME = "car_session";
    /** DataManager's preferences file, where the settings switches live. */
    private static final String SETTINGS_PREF_NAME = "property30";

    private static final String KEY_CAR_HOME_ITEM = "car_home_item";
    /**
     * Holds the unit id the park was saved for. getCarHomeItem compares it with the current unit
     * before returning the park.
     */
    private static final String KEY_CAR_HOME_UNIT = "car_home_unit";
    private static final String KEY_CAR_NO_FIRST_NAME = "car_no_first_name";
    private static final String KEY_SELECTED_PASS = "selected_pass";
    private static final String KEY_DUTY_STATUS = "duty_status";

    private final Context mContext;
    private final DataManager mDataManager;
    private final SharedPreferences mPref;
    /**
     * Saved parks and passes are written and read with this default Gson. Changing its settings
     * can make JSON saved earlier unreadable.
     */
    private final Gson mGson = new Gson();

    @Inject
    public UserSession(Context context, DataManager dataManager) {
        // Keeps the application context, so a passed-in Activity is not held for as long as this
        // object lives.
        mContext = context.getApplicationContext();
        mDataManager = dataManager;
        mPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- the user (DataManager) ----

    public User getUser() {
        return mDataManager.getUserInfo();
    }

    /** The same signed-in user as getUser. */
    public User getAccount() {
        return getUser();
    }

    /** Saves the user; null signs the user out (DataManager clears what it holds). */
    public void setUser(User user) {
        mDataManager.saveUserInfo(user);
    }

    public boolean isLoggedIn() {
        return mDataManager.isLogin();
    }

    public String getToken() {
        return mDataManager.getToken();
    }

    public String getUserId() {
        return mDataManager.getUserId();
    }

    /** The staff member's account, which the web pages know the user by. */
    public String getUserNum() {
        return mDataManager.getUserAccount();
    }

    public String getUserName() {
        User user = getUser();
        // Null while no user is saved; the other user-derived getters below behave the same way.
        return user == null ? null : user.getUserName();
    }

    public String getPhone() {
        return mDataManager.getBindPhone();
    }

    public String getAvatarUrl() {
        User user = getUser();
        return user == null ? null : user.getImage();
    }

    public String getJob() {
        User user = getUser();
        return user == null ? null : user.getJob();
    }

    /** The last sign-in as epoch-millisecond text, as the server sent it. */
    public String getLastLoginTime() {
        User user = getUser();
        return user == null ? null : user.getLastLoginTime();
    }

    // ---- the unit worked in (DataManager); the old screens call it community, project or property ----

    public String getUnitId() {
        return mDataManager.getUnitId();
    }

    public String getCommunityId() {
        return getUnitId();
    }

    public String getProjectId() {
        return getUnitId();
    }

    public String getPropertyId() {
        return getUnitId();
    }

    public Unit getProject() {
        return mDataManager.getCurUnitInfo();
    }

    public String getPropertyName() {
        return mDataManager.getUnitName();
    }

    /** The city of the current unit; "" with no unit. */
    public String getCity() {
        Unit unit = mDataManager.getCurUnitInfo();
        // Returns "" both when there is no current unit and when the unit has no city, so callers
        // never get null.
        return unit == null || unit.getCityName() == null ? "" : unit.getCityName();
    }

    // ---- settings switches (DataManager's preferences; all on after a sign-in) ----

    /** New-message notifications as a whole. */
    public boolean isPushEnabled() {
        // Reads the same "set_msg" key as isSystemNotifyEnabled. Turning that one switch off
        // disables both new-message and system-message pushes.
        return mDataManager.getPrefBoolean("set_msg", true);
    }

    /** Pushes of type 1: comments. */
    public boolean isPushType1Enabled() {
        // The push types map onto the switches as 1 to comments, 2 to system messages and 3 to
        // tasks.
        return isCommentNotifyEnabled();
    }

    /** Pushes of type 2: system messages. */
    public boolean isPushType2Enabled() {
        return isSystemNotifyEnabled();
    }

    /** Pushes of type 3: tasks. */
    public boolean isPushType3Enabled() {
        return isTaskNotifyEnabled();
    }

    public boolean isCommentNotifyEnabled() {
        return mDataManager.getPrefBoolean("set_comment", true);
    }

    public boolean isSystemNotifyEnabled() {
        return mDataManager.getPrefBoolean("set_msg", true);
    }

    public boolean isTaskNotifyEnabled() {
        return mDataManager.getPrefBoolean("set_task", true);
    }

    public void setHasNewComment(boolean hasNew) {
        mDataManager.setPrefBoolean("has_new_comment", hasNew);
    }

    public void setHasNewSystemMsg(boolean hasNew) {
        mDataManager.setPrefBoolean("has_new_system_msg", hasNew);
    }

    public void setHasNewTask(boolean hasNew) {
        mDataManager.setPrefBoolean("has_new_task", hasNew);
    }

    /** Hears changes of the settings switches. Held weakly, as SharedPreferences does. */
    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener hears every key of this file, including the has_new_* flags set above and
        // DataManager's own keys, so it must filter by key.
        mContext.getSharedPreferences(SETTINGS_PREF_NAME, Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(listener);
    }

    // ---- parking (own preferences) ----

    /**
     * The park of the current unit as the car home loaded it; null until it is loaded, or when it
     * was loaded for another unit.
     */
    public CarHomeItem getCarHomeItem() {
        String json = mPref.getString(KEY_CAR_HOME_ITEM, null);
        // TextUtils.equals treats two nulls as equal. A park saved while no unit was selected is
        // therefore still returned while no unit is selected.
        if (json == null || !TextUtils.equals(mPref.getString(KEY_CAR_HOME_UNIT, null), getUnitId())) {
            return null;
        }
        // If the stored text is not valid JSON for CarHomeItem, Gson throws here rather than
        // returning null.
        return mGson.fromJson(json, CarHomeItem.class);
    }

    /** Keeps the park for the current unit. */
    public void setCarHomeItem(CarHomeItem item) {
        // Both keys change in one edit. Putting a null string removes the key, and the current
        // unit id is still recorded when item is null.
        mPref.edit()
                .putString(KEY_CAR_HOME_ITEM, item == null ? null : mGson.toJson(item))
                .putString(KEY_CAR_HOME_UNIT, getUnitId())
                .apply();
    }

    /** The id of the current unit's park; "" while none is known. */
    public String getParkId() {
        CarHomeItem item = getCarHomeItem();
        return item == null ? "" : String.valueOf(item.parkId);
    }

    /** Keeps the plate prefix of the park (e.g. "沪A"), which plate inputs start with. */
    public void setCarNoFirstName(String carNoFirstName) {
        // Unlike the park, the prefix is not tied to a unit. It survives a change of unit until it
        // is overwritten.
        mPref.edit().putString(KEY_CAR_NO_FIRST_NAME, carNoFirstName).apply();
    }

    /** The plate prefix plate inputs start with; null while no park was loaded. */
    public String getLastPlate() {
        return mPref.getString(KEY_CAR_NO_FIRST_NAME, null);
    }

    /** Keeps the gate channel last chosen for manual entry or exit. */
    public void saveSelectedPass(PassInfo passInfo) {
        // A null passInfo removes the key, so getSelectedPass then returns null. The channel is
        // not tied to a unit.
        mPref.edit().putString(KEY_SELECTED_PASS, passInfo == null ? null : mGson.toJson(passInfo)).apply();
    }

    /** The gate channel last chosen; null when none was. */
    public PassInfo getSelectedPass() {
        String json = mPref.getString(KEY_SELECTED_PASS, null);
        return json == null ? null : mGson.fromJson(json, PassInfo.class);
    }

    /** Keeps the duty status the server last reported, as it sent it. */
    public void setDutyStatus(String dutyStatus) {
        // apply writes in the background, but getDutyStatus sees the new value at once. A null
        // removes the key.
        mPref.edit().putString(KEY_DUTY_STATUS, dutyStatus).apply();
    }

    /** The duty status the server last reported; null before any report. */
    public String getDutyStatus() {
        return mPref.getString(KEY_DUTY_STATUS, null);
    }
}
