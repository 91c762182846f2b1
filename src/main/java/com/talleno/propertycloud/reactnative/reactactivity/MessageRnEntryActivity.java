/*
 * Hosts the React Native messageEntry module directly on AppCompatActivity, repeating the
 * lifecycle wiring of ReactBaseActivity instead of extending it. onCreate builds the launch bundle
 * itself: the session token and unit id, paging values, a messageDic of the id, type and typeC
 * extras, and the permission list. It then starts the module and makes the root view the content.
 * The remaining overrides forward pause, resume, destroy, back, new-intent, activity-result and
 * menu-key events to the application's shared ReactInstanceManager, so the JavaScript side follows
 * the activity's state.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MessageRnEntryActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Used to instantiate new instances of your JavaScript app's main application.
     */
    private ReactRootView reactRootView;
    /**
     * This class manages instantiation and lifecycle of the application's JavaScript
     */
    private ReactInstanceManager reactInstanceManager;

    @Inject
    UserSession userSession;
    private String id = "";
    private String type = "";
    private String messageTypeC = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate here, which works because nothing before it reads
        // userSession. It must stay ahead of the getToken call below.
        App.getInjectGraph().inject(this);
        if (Build.VERSION.SDK_INT >= 23) {
        }

        // Any of these extras that is absent comes back null, and that null is passed on unchanged
        // inside messageDic.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        messageTypeC = getIntent().getStringExtra("typeC");

        reactRootView = new ReactRootView(this);
        // The manager comes from the application's ReactNativeHost, so it is shared with other
        // React screens rather than owned by this activity.
        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

        Bundle launchOption = new Bundle();
        Map<String, Object> params = new HashMap<>();
        params.put("token", userSession.getToken());
        params.put("unitId", userSession.getUnitId());
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        launchOption.putString("keyPage", "messageEntry");
        launchOption.putSerializable("params", (Serializable) params);

        Map<String, Object> messageDic = new HashMap<>();
        messageDic.put("id", id);
        messageDic.put("type", type);
        messageDic.put("typeC", messageTypeC);

        launchOption.putSerializable("messageDic", (Serializable) messageDic);
        putFuncArr(launchOption);
        // The module name here is messageEntry, the same as the keyPage value, whereas the
        // ReactBaseActivity subclasses shown all start releaseStrip.
        reactRootView.startReactApplication(reactInstanceManager, "messageEntry", launchOption);

        // Set the content to ReactNative
        setContentView(reactRootView);

    }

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

    /**
     * React calls this when the JavaScript side leaves a back press unhandled. Calling super skips
     * this class's onBackPressed, which would otherwise send the press to React again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back handler lets React send unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    /**
     * While a manager exists, back presses go to JavaScript first.
     */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 30000 && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }

    /**
     * The menu key opens React's developer options and is consumed by returning true; other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
