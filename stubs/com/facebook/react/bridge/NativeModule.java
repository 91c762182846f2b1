// Stand-in for React Native's NativeModule: a Java object JavaScript can call, known to JavaScript by
// getName().
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** Whether this module may replace an already registered module of the same name. */
    boolean canOverrideExistingModule();
}
