/*
 * Starts the releaseStrip React module for pass papers, with keyPage releaseStripDetail or
 * releaseStrip depending on the isDetail and releaseId extras. The extras and the injected session
 * are set before super.onCreate, since the base onCreate calls buildLaunchOptions at once. For
 * example, an intent with isDetail true and a releaseId gives keyPage releaseStripDetail,
 * isMessage true, and params holding that id.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReleaseReactActivity extends ReactBaseActivity {

    @Inject
    UserSession userSession;

    private boolean isDetail = false;

    private String releaseId = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getInjectGraph().inject(this);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        releaseId = getIntent().getStringExtra("releaseId");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected String getReactModuleName() {
        return "releaseStrip";
    }

    @Nullable
    @Override
    protected Bundle buildLaunchOptions() {
        Bundle bundle = new Bundle();
        Map<String, Object> params = new HashMap<>();
        params.put("token", userSession.getToken());
        params.put("unitId", userSession.getUnitId());
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        // With isDetail true but no releaseId, the detail keyPage is still sent, just without an
        // id in params.
        if (isDetail) {//通知详情
            bundle.putString("keyPage", "releaseStripDetail");
            // Only the detail branch sets isMessage; on the list page the key is absent.
            bundle.putBoolean("isMessage", true);
            if (!TextUtils.isEmpty(releaseId)) {
                params.put("id", releaseId);
            }
        } else {//首页
            bundle.putString("keyPage", "releaseStrip");
        }

        bundle.putSerializable("params", (Serializable) params);
        putFuncArr(bundle);
        return bundle;
    }

    /**
     * Adds each pass-paper permission code the user holds in a fixed order (approve, check, view)
     * and logs each one it adds. A user with only view gets a one-element list.
     */
    private void putFuncArr(Bundle bundle) {
        ArrayList<String> mArrayList = new ArrayList<>();
        if (PermissionChecker.hasPermission("passPaper_approve")) {
            Log.d("ReleaseReactActivity", "PASSPAPER_APPROVE ");
            mArrayList.add("passPaper_approve");
        }
        if (PermissionChecker.hasPermission("passPaper_check")) {
            Log.d("ReleaseReactActivity", "PASSPAPER_CHECK ");
            mArrayList.add("passPaper_check");
        }
        if (PermissionChecker.hasPermission("passPaper_view")) {
            Log.d("ReleaseReactActivity", "PASSPAPER_VIEW ");
            mArrayList.add("passPaper_view");
        }
        bundle.putStringArrayList("funcArr", mArrayList);
    }
}
