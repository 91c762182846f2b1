// Stand-in for React Native's ReadableNativeArray: the ReadableArray native modules receive from
// JavaScript, backed by a Java list of bridge values. Build one with Arguments.makeNativeArray(List).
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray implements ReadableArray {

    final ArrayList<Object> mValues = new ArrayList<Object>();

    protected ReadableNativeArray() {
    }

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public String getString(int index) {
        Object value = mValues.get(index);
        return value == null ? null : NativeValues.cast(value, String.class, "index " + index);
    }

    @Override
    public ReadableType getType(int index) {
        return NativeValues.typeOf(mValues.get(index));
    }

    @Override
    public ReadableMap getMap(int index) {
        Object value = mValues.get(index);
        return value == null ? null : NativeValues.cast(value, ReadableNativeMap.class, "index " + index);
    }

    /** A new, mutable copy: nested maps are HashMaps, arrays ArrayLists, numbers Doubles. */
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = NativeValues.newArrayList();
        for (Object value : mValues) {
            result.add(NativeValues.toJava(value));
        }
        return result;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
