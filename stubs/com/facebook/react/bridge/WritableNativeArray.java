// Stand-in for React Native's WritableNativeArray: an array native code fills for JavaScript; also a
// ReadableNativeArray.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {

    public WritableNativeArray() {
    }

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    /** Appends any Java value after converting it to a bridge value (used by Arguments). */
    void pushValue(Object value) {
        mValues.add(NativeValues.fromJava(value));
    }
}
