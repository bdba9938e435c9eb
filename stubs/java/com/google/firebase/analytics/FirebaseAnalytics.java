// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, served by no registry): sends nothing and keeps what it is given, for tests to read back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private Bundle defaultEventParameters;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Keeps the event with a copy of its parameters (null stays null). */
    public void logEvent(String name, Bundle params) {
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Keeps a copy of the parameters; null clears them. */
    public void setDefaultEventParameters(Bundle parameters) {
        synchronized (loggedEvents) {
            defaultEventParameters = parameters == null ? null : new Bundle(parameters);
        }
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
        }
    }

    /** Stand-in only: the default event parameters last set, or null. */
    public Bundle getDefaultEventParameters() {
        synchronized (loggedEvents) {
            return defaultEventParameters;
        }
    }

    /** Stand-in only: one event as it was logged. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
