/*
 * Keeps one current analytics session and replaces it after inactivity. startSession builds a
 * session only when none exists, queues its record request on a single-thread executor when the
 * user check allows it, stamps lastActiveTime, publishes the session id to DoodleBI and posts a
 * listener callback on the main looper. refreshSession clears the session when forced or idle too
 * long, then calls startSession, which only creates a new one if the old one was cleared. The
 * shown methods update lastActiveTime only when a session is created, not on every refresh.
 */
package com.doodlemobile.doodle_bi;

import android.os.Handler;
import android.os.Looper;

import ads.mediation.AdsUtil;

import com.doodlemobile.doodle_bi.session.Session;
import com.doodlemobile.doodle_bi.session.SessionRequest;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class SessionManager {

    public static SessionManager instance;

    public static SessionManager getInstance() {
        return instance;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());

    public String region;
    public String channel;
    public String appKey;
    public String appId;
    public long sessionStartTime = 0;

    public OkHttpClient httpClient;

    public Session currentSession;
    public long lastActiveTime;
    public AdditionalAdEventBehavior sessionListener;
    public boolean sessionEnabled = true;

    public final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
    public boolean paused = false;

    public final void startSession() {
        if (currentSession == null) {
            AdsUtil.logDebug("SessionLogger", "start session ");

            // A non-zero start time is reused; refreshSession resets it to 0 so that the next
            // session gets the current time.
            sessionStartTime = sessionStartTime == 0 ? System.currentTimeMillis() : sessionStartTime;

            // Stripping the hyphens from the UUID leaves a 32-character hex id.
            Session session = new Session(
                    UUID.randomUUID().toString().replaceAll("\\-", ""),
                    appId,
                    0,
                    sessionStartTime,
                    0,
                    channel
            );
            currentSession = session;

            // send session request
            SessionRequest request = new SessionRequest(appKey, channel, session);
            // isNotNewUser is false only when the stored status is 1, so an unchecked (0) or
            // existing (2) user still gets the request sent.
            if (UserCheckConfig.instance.isNotNewUser()) {
                networkExecutor.execute(new SessionRecordTask(this, request, new SessionHandlerTask(this, 0), 0));
            }
            lastActiveTime = System.currentTimeMillis();
            DoodleBI.getInstance().setCurrSessionID(currentSession.getSessionID());

            // The callback goes through callbackHandler, so the listener runs on the main thread
            // after this method returns.
            if (sessionListener != null && currentSession != null) {
                callbackHandler.post(new SessionHandlerTask(this, 1));
            }
        }
    }

    public final void refreshSession(boolean newSessionNow) {
        if (currentSession != null) {
            // The limit is 10*60*1000 = 600000 ms: last active at t=0 and refreshed at t=599999
            // keeps the session, while at t=600000 it ends.
            if (newSessionNow || (System.currentTimeMillis() - lastActiveTime) >= 10 * 60 * 1000) {
                AdsUtil.logDebug("SessionLogger", "end pending session " + currentSession.toString());
                currentSession = null;
                sessionStartTime = 0;
            }
        }
        // If the session survived the check above, this call does nothing.
        startSession();
    }

}
