// Stand-in helper for React Native's bridge value conversion (part of the ReadableNative* stand-ins):
// turns Java values into the values JavaScript can hold (null, Boolean, Double, String, nested
// ReadableNativeMap / ReadableNativeArray) and back into plain HashMap / ArrayList trees.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NativeValues {

    private NativeValues() {
    }

    /** Converts a Java value into a stored bridge value; nested containers are copied. */
    static Object fromJava(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof ReadableNativeMap) {
            return Arguments.makeNativeMap(((ReadableNativeMap) value).toHashMap());
        }
        if (value instanceof ReadableNativeArray) {
            return Arguments.makeNativeArray(((ReadableNativeArray) value).toArrayList());
        }
        if (value instanceof Map) {
            return Arguments.makeNativeMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            return Arguments.makeNativeArray((List<?>) value);
        }
        if (value instanceof Object[]) {
            return Arguments.makeNativeArray(Arrays.asList((Object[]) value));
        }
        throw new IllegalArgumentException("Cannot pass a " + value.getClass().getName() + " to JavaScript");
    }

    /** Converts a stored bridge value into a plain Java value (HashMap, ArrayList, Double, ...). */
    static Object toJava(Object value) {
        if (value instanceof ReadableNativeMap) {
            return ((ReadableNativeMap) value).toHashMap();
        }
        if (value instanceof ReadableNativeArray) {
            return ((ReadableNativeArray) value).toArrayList();
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Double) {
            return ReadableType.Number;
        }
        if (value instanceof String) {
            return ReadableType.String;
        }
        if (value instanceof ReadableNativeMap) {
            return ReadableType.Map;
        }
        if (value instanceof ReadableNativeArray) {
            return ReadableType.Array;
        }
        throw new IllegalStateException("Unexpected bridge value " + value.getClass().getName());
    }

    static <T> T cast(Object value, Class<T> type, String where) {
        if (!type.isInstance(value)) {
            throw new ClassCastException("Value for " + where + " is " + typeOf(value) + ", not " + type.getSimpleName());
        }
        return type.cast(value);
    }

    static HashMap<String, Object> newHashMap() {
        return new LinkedHashMap<String, Object>();
    }

    static ArrayList<Object> newArrayList() {
        return new ArrayList<Object>();
    }
}
