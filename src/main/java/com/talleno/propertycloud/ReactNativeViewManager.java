package com.talleno.propertycloud;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one React instance per app key and bundle, so that screens and dialogs which address a
 * bundle by its app key (e.g. "CommunityProperty" in index.android.bundle) reach the same running
 * instance and its native modules.
 */
public class ReactNativeViewManager {
    private static volatile ReactNativeViewManager sInstance;
    private final Map<String, ReactInstanceManager> mManagers = new HashMap<>();

    private ReactNativeViewManager() {
    }

    public static ReactNativeViewManager getInstance() {
        if (sInstance == null) {
            synchronized (ReactNativeViewManager.class) {
                // The lock re-checks the instance so that two threads passing the first check
                // create only one. Because the field is volatile, the unlocked first check sees a
                // fully built instance.
                if (sInstance == null) {
                    sInstance = new ReactNativeViewManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The instance running appKey from the bundle asset bundleName, created and started with the
     * app's packages on first use.
     */
    public synchronized ReactInstanceManager getKey(String appKey, String bundleName) {
        // For example, appKey "CommunityProperty" with "index.android.bundle" gives
        // "CommunityProperty/index.android.bundle". The same app key from another bundle gets its
        // own instance.
        String key = appKey + "/" + bundleName;
        ReactInstanceManager manager = mManagers.get(key);
        if (manager == null) {
            manager = ReactInstanceManager.builder()
                    .setApplication(App.getApplication())
                    .addPackages(App.getApplication().getPackages())
                    .setBundleAssetName(bundleName)
                    .setJSMainModulePath(TextUtils.equals(bundleName, "index.android.bundle") ? "index" : "app/index/" + bundleName)
                    .setUseDeveloperSupport(false)
                    .setCurrentActivity(App.getApplication().getCurActivity())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
            // Loading runs in the background, so the returned manager may not have a React context
            // yet.
            manager.createReactContextInBackground();
            // Entries stay for the life of the process; nothing in this class removes or destroys
            // them.
            mManagers.put(key, manager);
        }
        return manager;
    }
}
