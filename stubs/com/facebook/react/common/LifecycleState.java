// Stand-in for React Native's com.facebook.react.common.LifecycleState: the host lifecycle states
// that ReactInstanceManager moves through (created, paused, resumed).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
