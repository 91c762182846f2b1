/*
 * Starts the releaseStrip React module with keyPage uploadCenter, sending the session token, unit
 * id and first-page paging of five items. Injection must come before super.onCreate, because the
 * base onCreate reads userSession through buildLaunchOptions.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.data.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UploadCenterActivity extends ReactBaseActivity {

    @Inject
    UserSession userSession;


    @Nullable
    @Override
    protected Bundle buildLaunchOptions() {
        Bundle bundle = new Bundle();
        Map<String, Object> params = new HashMap<>();
        params.put("token", userSession.getToken());
        params.put("unitId", userSession.getUnitId());
        params.put("pageNo", 1);
        params.put("pageSize", 5);

        bundle.putString("keyPage", "uploadCenter");

        bundle.putSerializable("params", (Serializable) params);
        putFuncArr(bundle);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getInjectGraph().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getReactModuleName() {
        // Uses the same module name as several other screens here, which differ only in their
        // launch options such as keyPage.
        return "releaseStrip";
    }

    /**
     * No permissions are checked, so funcArr is always sent as an empty list.
     */
    private void putFuncArr(Bundle bundle) {
        ArrayList<String> mArrayList = new ArrayList<>();
        bundle.putStringArrayList("funcArr", mArrayList);
    }
}
