// Stand-in for React Native's ReactInstanceManager: owns one React instance. No JS engine runs on
// this platform, so "starting" the instance (when the first ReactRootView is started, or by calling
// createReactContextInBackground) creates a ReactApplicationContext synchronously, asks every package
// for its native modules and view managers, and registers the modules by getName(). It tracks the
// host activity lifecycle and forwards activity results / new intents to the modules' listeners.
// Back presses go to JS as a "hardwareBackPress" event and, since no JS can consume them, then to the
// host's DefaultHardwareBackBtnHandler.
// For callers without JS (tests): getNativeModule(name), invokeReactMethod(module, method, args...)
// and getCurrentReactContext().getEmittedEvents().
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mBundleAssetName;
    private final String mJSMainModulePath;
    private final boolean mUseDeveloperSupport;
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<ReactRootView>();
    private final List<ViewManager> mViewManagers = new ArrayList<ViewManager>();

    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private LifecycleState mLifecycleState;
    private ReactApplicationContext mCurrentReactContext;

    private ReactInstanceManager(Builder builder) {
        mApplication = builder.mApplication;
        mPackages = new ArrayList<ReactPackage>(builder.mPackages);
        mBundleAssetName = builder.mBundleAssetName;
        mJSMainModulePath = builder.mJSMainModulePath;
        mUseDeveloperSupport = builder.mUseDeveloperSupport;
        mCurrentActivity = builder.mCurrentActivity;
        mLifecycleState = builder.mInitialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    // ---- instance ----

    /** Creates the React context and its modules, if not created yet. */
    public synchronized void createReactContextInBackground() {
        if (mCurrentReactContext != null) {
            return;
        }
        // React Native builds the context on a background thread and returns at once; this stub
        // builds it on the calling thread before returning.
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        NativeModuleRegistry registry = new NativeModuleRegistry();
        context.setNativeModuleRegistry(registry);
        for (ReactPackage reactPackage : mPackages) {
            List<NativeModule> modules = reactPackage.createNativeModules(context);
            if (modules != null) {
                for (NativeModule module : modules) {
                    registry.add(module);
                }
            }
            List<ViewManager> viewManagers = reactPackage.createViewManagers(context);
            if (viewManagers != null) {
                mViewManagers.addAll(viewManagers);
            }
        }
        mCurrentReactContext = context;
        Log.d(TAG, "React context created for " + (mBundleAssetName != null ? mBundleAssetName : mJSMainModulePath)
                + " with modules " + registry.getModules().size());
    }

    /** The React context, or null before the instance was started. */
    public synchronized ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public synchronized void attachRootView(ReactRootView rootView) {
        if (!mAttachedRootViews.contains(rootView)) {
            mAttachedRootViews.add(rootView);
        }
        createReactContextInBackground();
    }

    public synchronized void detachRootView(ReactRootView rootView) {
        mAttachedRootViews.remove(rootView);
    }

    public List<ReactPackage> getPackages() {
        return Collections.unmodifiableList(mPackages);
    }

    public synchronized List<ViewManager> getViewManagers() {
        return Collections.unmodifiableList(new ArrayList<ViewManager>(mViewManagers));
    }

    /** The registered native module whose getName() is name, or null (also before start). */
    public synchronized NativeModule getNativeModule(String name) {
        return mCurrentReactContext == null ? null : mCurrentReactContext.getNativeModule(name);
    }

    /** Calls a module's @ReactMethod as JavaScript would (see NativeModuleRegistry.invoke). */
    public Object invokeReactMethod(String moduleName, String methodName, Object... args) {
        ReactContext context = getCurrentReactContext();
        if (context == null) {
            throw new IllegalStateException("React instance not started");
        }
        return context.invokeReactMethod(moduleName, methodName, args);
    }

    public String getBundleAssetName() {
        return mBundleAssetName;
    }

    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    // ---- host lifecycle ----

    public synchronized void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public synchronized void onHostPause() {
        mDefaultBackButtonImpl = null;
        // React Native also tells the context's lifecycle listeners of the pause; this stub leaves
        // the context untouched.
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    /** Pauses only if activity is the current host activity. */
    public synchronized void onHostPause(Activity activity) {
        if (activity != mCurrentActivity) {
            Log.w(TAG, "Pausing an activity that is not the current activity");
            return;
        }
        onHostPause();
    }

    /** Ends hosting if activity is the current host activity; other activities are ignored. */
    public synchronized void onHostDestroy(Activity activity) {
        if (activity != mCurrentActivity) {
            return;
        }
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
    }

    /** Ends the instance: its root views are let go and its context (with the modules) goes. */
    public synchronized void destroy() {
        mAttachedRootViews.clear();
        if (mCurrentReactContext != null) {
            // React Native also destroys the context and its native modules; this stub only ends
            // the host lifecycle and drops the context.
            mCurrentReactContext.onHostDestroy();
            mCurrentReactContext = null;
        }
        mCurrentActivity = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler;
        ReactContext context;
        synchronized (this) {
            handler = mDefaultBackButtonImpl;
            context = mCurrentReactContext;
        }
        // React Native calls the default handler itself only when there is no context, and
        // otherwise leaves it to JavaScript.
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
        }
        // No JavaScript handler can consume the press, so the default handling runs.
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReactContext context = getCurrentReactContext();
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        ReactContext context = getCurrentReactContext();
        if (context != null) {
            context.onNewIntent(intent);
        }
    }

    /** With developer support on, shows what this instance runs; otherwise does nothing. */
    public void showDevOptionsDialog() {
        Activity activity = getCurrentActivity();
        if (!mUseDeveloperSupport || activity == null) {
            return;
        }
        // React Native opens its developer menu here; this stub only shows a message dialog.
        new AlertDialog.Builder(activity)
                .setTitle("React Native")
                .setMessage("Bundle: " + mBundleAssetName + "\nJS main module: " + mJSMainModulePath
                        + "\nNo JavaScript engine on this platform.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Builder for ReactInstanceManager. */
    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<ReactPackage>();
        private Application mApplication;
        private String mBundleAssetName;
        private String mJSMainModulePath;
        private boolean mUseDeveloperSupport;
        private Activity mCurrentActivity;
        private LifecycleState mInitialLifecycleState;

        Builder() {
        }

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder addPackages(List<ReactPackage> packages) {
            mPackages.addAll(packages);
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            mBundleAssetName = bundleAssetName;
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            mJSMainModulePath = jsMainModulePath;
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            mUseDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            mCurrentActivity = activity;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            mInitialLifecycleState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            if (mApplication == null) {
                throw new IllegalStateException("Application property has not been set with this builder");
            }
            if (mInitialLifecycleState == null) {
                throw new IllegalStateException("Initial lifecycle state was not set");
            }
            if (mBundleAssetName == null && mJSMainModulePath == null) {
                throw new IllegalStateException("Either a JS bundle asset or a JS main module path is needed");
            }
            return new ReactInstanceManager(this);
        }
    }
}
