/*
 * Queues a runnable carrying the event name on the main looper, so postEvent returns at once from
 * any thread and the work runs later on the main thread.
 */
package app.jigsaw.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public final AnalyticsTracker2 tracker;
    public final Handler handler;

    public MainThreadPoster(AnalyticsTracker2 t) {
        tracker = t;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void postEvent(String name) {
        Runnable r = new com.vungle.ads.internal.platform.a_2(10, this, name);
        handler.post(r);
    }
}
