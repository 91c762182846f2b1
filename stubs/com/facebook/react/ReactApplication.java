// Stand-in for React Native's ReactApplication: an Application that owns a shared ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
