// Stand-in for React Native's ReadableArray: a JavaScript array passed to native code.
package com.facebook.react.bridge;

/**
 * React Native's ReadableArray also declares getInt, getDouble, getBoolean, getArray and isNull;
 * this stub does not.
 */
public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableType getType(int index);

    ReadableMap getMap(int index);
}
