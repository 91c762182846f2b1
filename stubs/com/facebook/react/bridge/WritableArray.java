// Stand-in for React Native's WritableArray: an array native code fills to send to JavaScript; it
// can be read back like any ReadableArray.
package com.facebook.react.bridge;

/**
 * React Native's WritableArray also has pushNull, pushInt, pushDouble, pushBoolean, pushMap and
 * pushArray; this stub has only pushString.
 */
public interface WritableArray extends ReadableArray {
    void pushString(String value);
}
