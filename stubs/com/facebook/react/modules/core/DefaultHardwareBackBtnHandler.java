// Stand-in for React Native's DefaultHardwareBackBtnHandler: what the host does with a back press
// that JavaScript did not consume.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
