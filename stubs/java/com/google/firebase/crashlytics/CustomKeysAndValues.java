// Stand-in for com.google.firebase.crashlytics.CustomKeysAndValues (Firebase Crashlytics, served by no registry): a set of custom keys.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Builder builder) {
        this.keysAndValues = new HashMap<>(builder.keysAndValues);
    }

    public static final class Builder {
        private final Map<String, String> keysAndValues = new HashMap<>();

        /**
         * Strings only; the real builder also has putBoolean, putInt, putLong, putFloat,
         * putDouble.
         */
        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
