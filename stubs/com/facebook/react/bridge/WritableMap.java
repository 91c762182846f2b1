// Stand-in for React Native's WritableMap: a map native code fills to send to JavaScript; it can be
// read back like any ReadableMap.
package com.facebook.react.bridge;

/**
 * React Native's WritableMap also has putNull, putMap and putArray; this stub does not.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);
}
