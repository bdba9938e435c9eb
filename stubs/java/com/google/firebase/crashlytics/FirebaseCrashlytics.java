// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): sends nothing and keeps what it is given, for tests to read back.
package com.google.firebase.crashlytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Adds the keys to those kept; a key set again takes the new value. */
    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
    }

    /** Stand-in only: the custom keys kept so far. */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new HashMap<>(customKeys));
    }

    /** Stand-in only: the user id last set, or null. */
    public synchronized String getUserId() {
        return userId;
    }
}
