/*
 * Starts the releaseStrip React module with keyPage alarmWarningDetail or alarmWarning, chosen by
 * the launching intent. onCreate injects the session and reads the isDetail and alarmId extras
 * before calling super.onCreate. That order matters because ReactBaseActivity.onCreate calls
 * buildLaunchOptions at once, and that method reads all three.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AlarmWarningActivity extends ReactBaseActivity {

    @Inject
    UserSession userSession;

    private boolean isDetail = false;

    private String alarmId = "";

    @Nullable
    @Override
    protected Bundle buildLaunchOptions() {
        Bundle bundle = new Bundle();
        Map<String, Object> params = new HashMap<>();
        params.put("token", userSession.getToken());
        params.put("unitId", userSession.getUnitId());
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        // The detail branch adds the alarm id to params only when one was passed. A missing extra
        // makes getStringExtra return null, which TextUtils.isEmpty treats as empty, so the id key
        // is simply left out.
        if (isDetail) {//通知详情
            bundle.putString("keyPage", "alarmWarningDetail");
            if (!TextUtils.isEmpty(alarmId)) {
                params.put("id", alarmId);
            }
        } else {//首页
            bundle.putString("keyPage", "alarmWarning");
        }
        // The cast holds because HashMap implements Serializable.
        bundle.putSerializable("params", (Serializable) params);
        putFuncArr(bundle);
        return bundle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getInjectGraph().inject(this);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        alarmId = getIntent().getStringExtra("alarmId");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getReactModuleName() {
        return "releaseStrip";
    }

    /**
     * funcArr lists only the warning permission codes the user holds, so a user with neither still
     * gets an empty list, not a missing key.
     */
    private void putFuncArr(Bundle bundle) {
        ArrayList<String> mArrayList = new ArrayList<>();
        if (PermissionChecker.hasPermission("securityEarWarning_check")) {
            mArrayList.add("securityEarWarning_check");
        }

        if (PermissionChecker.hasPermission("securityEarWarning_follow")) {
            mArrayList.add("securityEarWarning_follow");
        }
        bundle.putStringArrayList("funcArr", mArrayList);
    }
}
