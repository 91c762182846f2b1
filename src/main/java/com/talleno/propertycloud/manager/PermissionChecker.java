package com.talleno.propertycloud.manager;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.data.ProviderModule;

/**
 * Whether the signed-in staff member may use a native function. The permissions are the text the
 * React Native side saves through DataManager.saveNativePermission; a key is granted when that
 * text contains it, the way FunctionMenuDialog reads it.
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
}
