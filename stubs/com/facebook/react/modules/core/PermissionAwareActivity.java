// Stand-in for React Native's PermissionAwareActivity: an activity that can request permissions on
// behalf of a native module and report the result to a PermissionListener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
