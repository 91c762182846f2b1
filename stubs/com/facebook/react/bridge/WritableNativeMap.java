// Stand-in for React Native's WritableNativeMap: a map native code fills for JavaScript. It is also a
// ReadableNativeMap, so it can be passed wherever a ReadableMap is expected.
package com.facebook.react.bridge;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, (double) value);
    }

    @Override
    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    /** Stores any Java value after converting it to a bridge value (used by Arguments). */
    void putValue(String key, Object value) {
        mValues.put(key, NativeValues.fromJava(value));
    }
}
