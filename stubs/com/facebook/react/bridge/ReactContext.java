// Stand-in for React Native's ReactContext: an Android Context (ContextWrapper) shared by the native
// modules of one React instance. It tracks the current host activity, forwards activity results and
// new intents to ActivityEventListeners, and hands out JS modules. No JavaScript runs here:
// getJSModule(RCTDeviceEventEmitter.class) returns an emitter that records each emit(name, data) in
// this context; read them with getEmittedEvents(). The native modules of the instance are reachable
// with getNativeModule(name) and their @ReactMethods with invokeReactMethod(module, method, args...).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {

    private static final String TAG = "ReactContext";

    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners =
            new CopyOnWriteArraySet<ActivityEventListener>();
    private final List<DeviceEventManagerModule.EmittedEvent> mEmittedEvents =
            new ArrayList<DeviceEventManagerModule.EmittedEvent>();
    private final Map<Class<?>, JavaScriptModule> mJSModules = new HashMap<Class<?>, JavaScriptModule>();
    private WeakReference<Activity> mCurrentActivity;
    private NativeModuleRegistry mNativeModuleRegistry;

    public ReactContext(Context base) {
        super(base);
    }

    // ---- host activity ----

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /** Called by ReactInstanceManager when the host activity resumes. */
    public void onHostResume(Activity activity) {
        // Unlike React Native, this stub notifies no lifecycle listeners on resume or destroy; it
        // only tracks the activity.
        mCurrentActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /** Called by ReactInstanceManager when the host activity is destroyed. */
    public void onHostDestroy() {
        mCurrentActivity = null;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    /** Called by ReactInstanceManager with the host activity's results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Called by ReactInstanceManager with the host activity's new intents. */
    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    // ---- JavaScript side ----

    /**
     * Returns the JS module of the given interface. Only event emitters (emit(String, Object)) can
     * be served without a JS engine; each emit is recorded in this context.
     */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        synchronized (mJSModules) {
            JavaScriptModule module = mJSModules.get(jsInterface);
            if (module == null) {
                // In React Native these calls reach the JavaScript engine. This stub serves a
                // proxy that records emit calls and throws on any other method.
                module = (JavaScriptModule) Proxy.newProxyInstance(jsInterface.getClassLoader(),
                        new Class<?>[]{jsInterface}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getDeclaringClass() == Object.class) {
                                    if ("equals".equals(method.getName())) {
                                        return proxy == args[0];
                                    }
                                    if ("hashCode".equals(method.getName())) {
                                        return System.identityHashCode(proxy);
                                    }
                                    return "JSModule(" + jsInterface.getSimpleName() + ")";
                                }
                                if ("emit".equals(method.getName()) && args != null && args.length == 2
                                        && args[0] instanceof String) {
                                    recordEvent((String) args[0], args[1]);
                                    return null;
                                }
                                throw new UnsupportedOperationException("No JavaScript engine to run "
                                        + jsInterface.getSimpleName() + "." + method.getName());
                            }
                        });
                mJSModules.put(jsInterface, module);
            }
            return (T) module;
        }
    }

    private void recordEvent(String name, Object data) {
        // JavaScript receives a serialized copy, so later changes to the map do not reach it.
        Object sent = data;
        if (data instanceof ReadableNativeMap || data instanceof ReadableNativeArray) {
            sent = NativeValues.fromJava(data);
        }
        Log.d(TAG, "emit " + name + " " + sent);
        synchronized (mEmittedEvents) {
            mEmittedEvents.add(new DeviceEventManagerModule.EmittedEvent(name, sent));
        }
    }

    /** Every event sent through RCTDeviceEventEmitter.emit on this context, oldest first. */
    public List<DeviceEventManagerModule.EmittedEvent> getEmittedEvents() {
        synchronized (mEmittedEvents) {
            return new ArrayList<DeviceEventManagerModule.EmittedEvent>(mEmittedEvents);
        }
    }

    // ---- native modules ----

    /** Called by ReactInstanceManager once the packages' modules are created. */
    public void setNativeModuleRegistry(NativeModuleRegistry registry) {
        mNativeModuleRegistry = registry;
    }

    /** The registered module whose getName() is name, or null. */
    public NativeModule getNativeModule(String name) {
        return mNativeModuleRegistry == null ? null : mNativeModuleRegistry.getModule(name);
    }

    /** The registered module of the given class, or null. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return mNativeModuleRegistry == null ? null : mNativeModuleRegistry.getModule(moduleClass);
    }

    /**
     * Calls a module's @ReactMethod as JavaScript would; see NativeModuleRegistry.invoke. Returns the
     * PromiseImpl handed to a promise method, else the method's return value.
     */
    public Object invokeReactMethod(String moduleName, String methodName, Object... args) {
        if (mNativeModuleRegistry == null) {
            throw new IllegalStateException("No native modules registered on this context");
        }
        return mNativeModuleRegistry.invoke(moduleName, methodName, args);
    }
}
