// Stand-in for React Native's PermissionListener: receives the result of a permission request made
// through a PermissionAwareActivity; returns true when it has handled the result.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
