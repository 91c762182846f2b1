/*
 * Hosts a React Native screen for round-check work and builds its launch options. `onCreate`
 * injects DataManager and reads `keyPage`. `buildLaunchOptions` then copies session values from
 * DataManager into a Bundle and adds page-specific extras; for the sign page it derives a
 * `signType` from the stored task list and may stop when permissions or Bluetooth are missing.
 * Permission requests from the React side go through `requestPermissions`, and their results are
 * held until `onResume` hands them to the waiting listener.
 */
package com.talleno.propertycloud.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.GsonBuilder;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.CheckTaskItem;
import com.talleno.propertycloud.reactnative.reactactivity.ReactBaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class RoundCheckActivity extends ReactBaseActivity implements PermissionAwareActivity {

    @Inject
    DataManager mDataManager;


    private PermissionListener mPermissionListener;
    private Callback mPermissionsCallback;
    /**
     * An empty or null `keyPage` makes `buildLaunchOptions` use the default `roundCheck` page.
     */
    private String keyPage = "";

    @Override
    protected String getReactModuleName() {
        return "CommunityProperty";
    }

    @Override
    protected Bundle buildLaunchOptions() {
        // Shows a progress dialog on whichever activity App reports as current, before the bundle
        // is built.
        ProgressDlgHelper.openDialog(App.sInstance.getCurActivity());

        Bundle bundle = new Bundle();
        bundle.putString("token", mDataManager.getToken());
        bundle.putString("unitId", mDataManager.getUnitId());
        bundle.putString("userId", mDataManager.getUserId());
        bundle.putInt("pageNo", 1);
        bundle.putInt("pageSize", 5);
        // `isEmpty` also covers a null extra, which keeps the switch below from ever seeing null.
        if (TextUtils.isEmpty(keyPage)) {
            bundle.putString("keyPage", "roundCheck");
        } else {
            bundle.putString("keyPage", keyPage);
            switch (keyPage) {
                case "roundCheckDetail":
                    bundle.putString("missionId", getIntent().getStringExtra("missionId"));
                    break;
                case "roundCheckSign":
                    // On failure the activity is finished, but the bundle built so far is still
                    // returned.
                    if (!putSignExtra(bundle)) {
                        finish();
                    }
                    break;
                case "roundCheckApply": //投诉
                    bundle.putString("pageType", getIntent().getStringExtra("type"));
                    bundle.putString("pageName", "投诉");
                    break;
                default:
                    break;
            }
        }
        addPermissionList(bundle);
        return bundle;
    }

    /**
     * Returns false only when a required permission is missing or, for `signType` 2, when
     * Bluetooth is off or absent. Those paths return before the task, point and status JSON
     * strings are added.
     */
    private boolean putSignExtra(Bundle bundle) {
        String checkTaskList = mDataManager.getCheckTaskList();
        // The string is parsed before the emptiness check, and `itemBean` is used only when the
        // stored string is non-empty.
        CheckTaskItem itemBean = new GsonBuilder().create().fromJson(checkTaskList, CheckTaskItem.class);
        if (TextUtils.isEmpty(checkTaskList)) {
            bundle.putInt("signType", -1);
        } else {
            boolean isFace = false;
            boolean isBluetooth = false;
            // Every item is scanned, so types 1 and 2 found anywhere in the list both count; other
            // types set neither flag.
            for (CheckTaskItem.ListBean b : itemBean.getList()) {
                int type = b.getSignType();
                if (type == 1)
                    isFace = true;
                if (type == 2)
                    isBluetooth = true;
            }
            // Example: sign types [1, 1] give 1, [2] gives 2, [1, 2] give 3, and [4] or an empty
            // list leave -1.
            int signType = -1;
            if (isFace && isBluetooth) {
                signType = 3;
            } else {
                if (isFace && !isBluetooth) {
                    signType = 1;
                }
                if (!isFace && isBluetooth) {
                    signType = 2;
                }
            }
            bundle.putInt("signType", signType);

            // Only exact values 1 and 2 trigger checks, so `signType` 3 checks neither the camera
            // nor Bluetooth here.
            if (signType == 1) {
                String cameraPermission[] = new String[]{
                        Manifest.permission.CAMERA,
                };
                if (!Utils.hasPermission(RoundCheckActivity.this, cameraPermission)) {
                    Toast.makeText(RoundCheckActivity.this, "请打开相机相关权限", Toast.LENGTH_SHORT).show();
                    // The request is sent, but this call still returns false right away.
                    Utils.requestPermission(RoundCheckActivity.this, 12121, cameraPermission);
                    return false;
                }
            }

            if (signType == 2) {
                String bluetoothPermission[] = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };
                if (!Utils.hasPermission(RoundCheckActivity.this, bluetoothPermission)) {
                    Toast.makeText(RoundCheckActivity.this, "请打开手机蓝牙相关权限", Toast.LENGTH_SHORT).show();
                    Utils.requestPermission(RoundCheckActivity.this, 1212, bluetoothPermission);
                    return false;
                }

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A device with no adapter is treated the same as one with Bluetooth switched off.
                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                    Toast.makeText(RoundCheckActivity.this, "请打开手机蓝牙", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        bundle.putString("funcArr", new GsonBuilder().create().toJson(this.getList()));
        bundle.putString("roundCheckTaskJsonStr", checkTaskList);
        bundle.putString("roundCheckPointJsonStr", mDataManager.getCheckPointList());
        bundle.putString("roundCheckPointStatusJsonStr", mDataManager.getCheckConditionList());

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the `keyPage` read happen before `super.onCreate`, so both are already set
        // if the base class builds launch options during its own creation.
        App.getInjectGraph().inject(this);
        keyPage = getIntent().getStringExtra("keyPage");
        super.onCreate(savedInstanceState);
    }

    private void addPermissionList(Bundle bundle) {
        bundle.putStringArrayList("funcArr", getList());
    }

    /**
     * Builds a new list on each call, holding the two function keys sent to the React screen under
     * `funcArr`.
     */
    private ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("patrol_sign_up");
        list.add("patrol_assign");
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results are replayed here rather than in `onRequestPermissionsResult`, so the listener
        // runs once the activity is resumed. The callback is cleared so it runs only once.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the latest result is kept; a second result arriving before `onResume` replaces the
        // first.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                // The listener is dropped only when it returns true, so a listener that returns
                // false stays for later results.
                if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // When `Utils.isVersionM` is false, nothing is requested and the listener is never stored,
        // so it is never called.
        if (Utils.isVersionM()) {
            mPermissionListener = listener;
            // Calls the Activity's two-argument `requestPermissions`, not this three-argument
            // overload.
            requestPermissions(permissions, requestCode);
        }
    }

}
