package app.jigsaw.core;

import android.app.Application;

/**
 * The event listener that AnalyticsTracker2 is built with; it keeps it and reads no member of it.
 */
public final class Listener {

    public Listener(Application application) {
    }
}
