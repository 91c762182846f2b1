/*
 * Holds KeyValue, an immutable key and value pair that Utils.httpPost turns into one field of a
 * posted form.
 */
package com.talleno.lib.helper;

/**
 * Request helpers: the key-value pairs of a signed form.
 */
public class SecurityUtils {

    public static class KeyValue {
        private final String key;
        private final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
