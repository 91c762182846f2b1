// Stand-in for React Native's ReadableNativeMap: the ReadableMap native modules receive from
// JavaScript. Here it is backed by an insertion-ordered Java map holding bridge values (null,
// Boolean, Double, String, ReadableNativeMap, ReadableNativeArray). Build one with
// Arguments.makeNativeMap(Map).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a JavaScript object as an insertion-ordered map; each getter finds the key through get,
 * which rejects missing keys, then casts the stored value, and the string, map and array getters
 * pass a stored null through.
 */
public class ReadableNativeMap implements ReadableMap {

    final LinkedHashMap<String, Object> mValues = new LinkedHashMap<String, Object>();

    protected ReadableNativeMap() {
    }

    private Object get(String name) {
        if (!mValues.containsKey(name)) {
            // A missing key throws IllegalArgumentException in this stub, unlike React Native,
            // which throws its NoSuchKeyException.
            throw new IllegalArgumentException("No such key: " + name);
        }
        return mValues.get(name);
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : NativeValues.cast(value, String.class, name);
    }

    @Override
    public int getInt(String name) {
        return NativeValues.cast(get(name), Double.class, name).intValue();
    }

    @Override
    public double getDouble(String name) {
        return NativeValues.cast(get(name), Double.class, name);
    }

    @Override
    public boolean getBoolean(String name) {
        return NativeValues.cast(get(name), Boolean.class, name);
    }

    @Override
    public ReadableMap getMap(String name) {
        Object value = get(name);
        return value == null ? null : NativeValues.cast(value, ReadableNativeMap.class, name);
    }

    @Override
    public ReadableArray getArray(String name) {
        Object value = get(name);
        return value == null ? null : NativeValues.cast(value, ReadableNativeArray.class, name);
    }

    @Override
    public ReadableType getType(String name) {
        return NativeValues.typeOf(get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<String>(mValues.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    /** A new, mutable copy (keys in insertion order): nested maps are HashMaps, arrays ArrayLists, numbers Doubles. */
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = NativeValues.newHashMap();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            result.put(entry.getKey(), NativeValues.toJava(entry.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
