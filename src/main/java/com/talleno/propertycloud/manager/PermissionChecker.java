package com.talleno.propertycloud.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.data.ProviderModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the signed-in staff member may use a native function. The permissions are the text the
 * React Native side saves through DataManager.saveNativePermission; a key is granted when that
 * text contains it, the way FunctionMenuDialog reads it. Listeners hear of each new save.
 */
public class PermissionChecker {

    /** False for a null key and while no permissions were saved. */
    public static boolean hasPermission(String permission) {
        if (permission == null) {
            return false;
        }
        String granted = ProviderModule.getDataManager(App.getAppContext()).getNativePermission();
        return granted != null && granted.contains(permission);
    }

    public interface PermissionListener {
        void onPermissionChanged();
    }

    private static final List<PermissionListener> sListeners = new ArrayList<>();

    /** Kept here because SharedPreferences holds its change listeners only weakly. */
    private static SharedPreferences.OnSharedPreferenceChangeListener sPrefListener;

    /** Adds the listener once; it is called on the main thread after the permissions are saved. */
    public static synchronized void addListener(PermissionListener listener) {
        if (sPrefListener == null) {
            sPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    if ("native_permission".equals(key)) {
                        List<PermissionListener> listeners;
                        synchronized (PermissionChecker.class) {
                            listeners = new ArrayList<>(sListeners);
                        }
                        for (PermissionListener l : listeners) {
                            l.onPermissionChanged();
                        }
                    }
                }
            };
            // the preferences DataManager.saveNativePermission writes to
            App.getAppContext().getSharedPreferences("property30", Context.MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(sPrefListener);
        }
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized void removeListener(PermissionListener listener) {
        sListeners.remove(listener);
    }
}
