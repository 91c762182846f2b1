// Stand-in for React Native's Arguments: factory and conversion helpers for bridge maps and arrays.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    /**
     * Builds a bridge map from plain Java values, as JavaScript would send it: numbers become
     * Doubles, nested Maps/Lists/arrays become nested native maps/arrays.
     */
    public static WritableNativeMap makeNativeMap(Map<?, ?> map) {
        WritableNativeMap result = new WritableNativeMap();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.putValue(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return result;
    }

    /** Builds a bridge array from plain Java values (see makeNativeMap). */
    public static WritableNativeArray makeNativeArray(List<?> list) {
        WritableNativeArray result = new WritableNativeArray();
        if (list != null) {
            for (Object value : list) {
                result.pushValue(value);
            }
        }
        return result;
    }

    /**
     * Copies a ReadableMap into a Bundle: strings and nulls as strings, booleans as booleans, numbers
     * as doubles, maps as nested Bundles and arrays as ArrayLists of plain Java values.
     */
    public static Bundle toBundle(ReadableMap map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (map.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, map.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(map.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, ((ReadableNativeArray) map.getArray(key)).toArrayList());
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert key " + key);
            }
        }
        return bundle;
    }
}
