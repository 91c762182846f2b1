/*
 * Exposes navigation actions to React Native JavaScript. Most methods pass their arguments
 * straight to the TallenoMultiManager singleton, which relays them to its registered
 * ProcessCallback, so they do nothing while no callback is set. startNativeComponent works
 * differently: it builds an implicit Intent from the given action, copies number, string and
 * boolean option entries as extras, limits it to this app's package and starts the activity
 * itself.
 */
package com.talleno.propertycloud.reactnative.modules;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.talleno.propertycloud.App;

/**
 * Bridges JS navigation calls to TallenoMultiManager; registered in JS under the name returned by
 * getName, not the class name.
 */
public class MultiModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MultiModule";
    /**
     * Overwritten by each constructor call, so it refers to the most recently created module.
     */
    private static MultiModule instance;

    public MultiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    @ReactMethod
    public void startComponent(String appKey, String filepath, String cmpKey, ReadableMap options) {
        // The bundle suffix is added here. For example, "home/index" becomes "home/index.bundle",
        // which TallenoMultiManager receives as its mainComponentName argument.
        String bundlePath = filepath + ".bundle";
        TallenoMultiManager.getInstance().startComponent(appKey, bundlePath, cmpKey, options);
    }

    @ReactMethod
    public void startNativeComponent(String action, ReadableMap options) {
        Intent intent = new Intent(action);
        if (options != null) {
            ReadableMapKeySetIterator iterator = options.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = options.getType(key);
                switch (type) {
                    case Number:
                        // Every Number value is stored as an int extra, so the target activity
                        // must read it with getIntExtra.
                        intent.putExtra(key, options.getInt(key));
                        break;
                    case String:
                        intent.putExtra(key, options.getString(key));
                        break;
                    case Boolean:
                        intent.putExtra(key, options.getBoolean(key));
                        break;
                    // Null, map and array values are skipped and never become extras.
                    default:
                        break;
                }

            }
        }
        final Application app = App.getApplication();
        // Limiting the Intent to this app's package means the action can only resolve to
        // activities inside the app.
        intent.setPackage(app.getPackageName());
        // The activity is started from the Application context rather than an Activity, and that
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * This overload is not exported to JS. Native callers use it, and it sends null options.
     */
    public void backLastBundle() {
        TallenoMultiManager.getInstance().backLastBundle(null);
    }

    @ReactMethod
    public void backLastBundle(ReadableMap options) {
        TallenoMultiManager.getInstance().backLastBundle(options);
    }


    @ReactMethod
    public void showTabbar(boolean isShow) {
        TallenoMultiManager.getInstance().showTabBar(isShow);
    }

    @ReactMethod
    public void bundleTransmitInfo(String appKey, String action, ReadableMap options) {
        TallenoMultiManager.getInstance().bundleTransmitInfo(appKey, action, options);
    }

    @Override
    public String getName() {
        return "NavigationManager";
    }
}
