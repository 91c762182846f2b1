// Stand-in for React Native's Callback: a JavaScript function handed to a native method; native code
// calls invoke with the values to pass back.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
