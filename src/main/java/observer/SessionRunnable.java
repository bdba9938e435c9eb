package observer;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.doodlemobile.doodle_bi.SessionHandlerTask;
import com.doodlemobile.doodle_bi.SessionManager;
import com.doodlemobile.doodle_bi.SessionRecordTask;
import com.doodlemobile.doodle_bi.UserCheckConfig;
import com.doodlemobile.doodle_bi.session.Session;
import com.doodlemobile.doodle_bi.session.SessionRequest;

/**
 * Follows the whole app's lifecycle for DoodleBI's sessions (kind 1, the only one). When the app
 * comes to the foreground the session is refreshed, so a new one starts after ten idle minutes.
 * When it goes to the background the current session gets its end time and is sent again; the
 * ten idle minutes count from then.
 */
public final class SessionRunnable implements Runnable, LifecycleEventObserver {
    public final SessionManager manager;
    public final int kind;

    public SessionRunnable(SessionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            manager.refreshSession(false);
        } else if (event == Lifecycle.Event.ON_STOP) {
            run();
        }
    }

    /**
     * Ends the current session for now: records the end time and re-sends it with status 0, which
     * the send's completion sets to 1 again.
     */
    @Override
    public void run() {
        Session session = manager.currentSession;
        manager.lastActiveTime = System.currentTimeMillis();
        if (session == null || !UserCheckConfig.instance.isNotNewUser()) {
            return;
        }
        session.setEndTime(manager.lastActiveTime);
        session.setStatus(0);
        SessionRequest request = new SessionRequest(manager.appKey, manager.channel, session);
        manager.networkExecutor.execute(new SessionRecordTask(manager, request, new SessionHandlerTask(manager, 2), 0));
    }
}
