/*
 * Activity lifecycle hooks that drive SessionManager. Each started activity refreshes the session.
 * The first start also schedules the periodic SessionHandlerTask heartbeat on the main handler.
 * Stops are only logged, and the other callbacks do nothing.
 */
package com.doodlemobile.doodle_bi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.mediation.AdsUtil;

public final class SessionActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final SessionManager sessionManager;

    public SessionActivityCallbacks(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // do nothing
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AdsUtil.logDebug(
                "SessionLogger", "onActivityStarted " +
                        "firstCreate:" + sessionManager.sessionEnabled);
        final SessionManager manager = this.sessionManager;

        // The refresh receives the current sessionEnabled flag. The flag is cleared at the end of
        // this method, so only the first start after it is set passes true.
        manager.refreshSession(
                manager.sessionEnabled
        );

        // paused guards the heartbeat. After it is set, later starts do not schedule another
        // chain, which keeps at most one 60-second chain from here.
        if (!this.sessionManager.paused) {

            if (UserCheckConfig.instance.isNotNewUser()) {
                // A type-3 SessionHandlerTask reposts itself, so this one post starts the whole
                // heartbeat chain.
                manager.mainHandler.postDelayed(
                        new SessionHandlerTask(
                                manager, 3
                        ), 60L * 1000L);
            }

            this.sessionManager.paused = true;
        }

        this.sessionManager.sessionEnabled = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // do nothing
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        AdsUtil.logDebug("SessionLogger", "onActivityStopped ");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // do nothing
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // do nothing
    }
}
