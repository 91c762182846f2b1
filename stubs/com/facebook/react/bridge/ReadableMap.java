// Stand-in for React Native's ReadableMap: a JavaScript object passed to native code. Numbers are
// JavaScript numbers (doubles); getInt truncates.
package com.facebook.react.bridge;

/**
 * React Native's ReadableMap also declares isNull and toHashMap; this stub does not.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    boolean getBoolean(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
