/*
 * Gives each React Native screen a common host. onCreate creates a root view, takes the
 * ReactInstanceManager from the application's ReactNativeHost, and starts the module named by
 * getReactModuleName with the bundle from buildLaunchOptions. Subclasses supply the module name
 * and may override the launch options, root view or host. Because both hooks are called inside
 * onCreate, a subclass must set up any state they read before calling super.onCreate. The other
 * overrides forward lifecycle, back, new-intent, activity-result and menu-key events to the shared
 * manager.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactBaseActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Used to instantiate new instances of your JavaScript app's main application.
     */
    private ReactRootView reactRootView;
    /**
     * This class manages instantiation and lifecycle of the application's JavaScript
     */
    private ReactInstanceManager reactInstanceManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
        }
        reactRootView = createRootView();
        reactInstanceManager = getReactInstanceManagerHolder().getReactInstanceManager();

        // The launch options are built exactly once, here, so later changes to subclass fields do
        // not reach the running JavaScript app.
        reactRootView.startReactApplication(reactInstanceManager, getReactModuleName(), buildLaunchOptions());

        // Set the content to ReactNative
        setContentView(reactRootView);

    }

    /**
     * Returning null starts the module with no initial props.
     */
    @Nullable
    protected Bundle buildLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    protected ReactNativeHost getReactInstanceManagerHolder() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    protected abstract String getReactModuleName();


    /**
     * React calls this when JavaScript does not handle a back press. Calling super skips the
     * override below, so the press is not sent back to React.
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
            reactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * The root view is unmounted before the host is told it is being destroyed, and
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        super.onDestroy();
    }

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
     * The menu key opens React's developer options menu and is consumed; other keys fall through.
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
