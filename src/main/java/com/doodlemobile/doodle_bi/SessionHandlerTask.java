/*
 * Main-thread session jobs, selected by taskType. Types 0 and 2 mark the current session with
 * status 1, when one exists. Type 1 updates launch counters in the application's preferences and
 * logs a game_start event. Any other type is the 60-second heartbeat: it reports bi_session_syn
 * and reposts itself until more than 10 minutes pass since the manager's lastActiveTime.
 */
package com.doodlemobile.doodle_bi;

import android.content.SharedPreferences;

import ads.mediation.AdsUtil;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.CallbackAdapter;
import cos.mos.jigsaw.CosmosApplication;
import event.EventRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SessionHandlerTask implements Runnable {

    public final int taskType;

    public final SessionManager sessionManager;

    public SessionHandlerTask(SessionManager sessionManager, int taskType) {
        this.taskType = taskType;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                if (this.sessionManager.currentSession != null) {
                    this.sessionManager.currentSession.setStatus(1);
                }

                break;
            case 1:
                // Outside the try, so a sessionListener that is not a CallbackAdapter targeting
                // CosmosApplication throws here.
                final CosmosApplication application = (CosmosApplication) ((CallbackAdapter) this.sessionManager.sessionListener).target;

                final AnalyticsTracker tracker = application.serviceHolder;
                final boolean freshLaunch = application.initialized;
                final SharedPreferences prefs = tracker.prefs;

                try {
                    // The start count rises only while initialized is true, and the flag is
                    // cleared after the event. Later type-1 runs in the same process keep the
                    // count as it is.
                    final int gameStart = prefs.getInt("gameStart", 0) + (freshLaunch ? 1 : 0);

                    final int paintCount = prefs.getInt("paintCount", 0);

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    final Calendar calendar = Calendar.getInstance();

                    // The date as an eight-digit yyyyMMdd integer, so later days always compare
                    // larger.
                    final int today = Integer.parseInt(sdf.format(calendar.getTime()));

                    int installDay = prefs.getInt("installDay", 0);
                    // On the first run the install day is today, so days_since_install comes out
                    // as 1.
                    if (installDay == 0) {
                        prefs.edit().putInt("installDay", today).apply();
                        installDay = today;
                    }
                    final Date installDate = sdf.parse(String.valueOf(installDay));
                    final Calendar installCal = Calendar.getInstance();
                    installCal.setTime(installDate);
                    // The install date parses to midnight. The elapsed milliseconds are floored to
                    // whole days and 1 is added. Thirty hours after that midnight gives 1 + 1 = 2.
                    final int installDays = (int) ((calendar.getTimeInMillis() - installCal.getTimeInMillis()) / (1000L * 3600L * 24L)) + 1;

                    final int lastActiveDay = prefs.getInt("today", 0);
                    int activeCount = prefs.getInt("activeCount", 0);

                    // activeCount rises at most once per calendar day, on the first type-1 run of
                    // that day.
                    if (today > lastActiveDay) {
                        // active
                        activeCount++;
                        prefs.edit().putInt("activeCount", activeCount).apply();
                        prefs.edit().putInt("today", today).apply();
                    }

                    prefs.edit().putInt("gameStart", gameStart).apply();

                    final HashMap<String, Object> p = new HashMap<>();
                    p.put("game_start_times", gameStart);
                    p.put("paint_count", paintCount);
                    p.put("days_since_install", installDays);
                    p.put("days_active", activeCount);
                    p.put("setting_sound", tracker.adCollector.prefs.getBoolean("soundEnabled", true));
                    AnalyticsTracker.logEvent2("game_start", p);

                    p.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (application.initialized) {
                    application.initialized = false;
                }
                break;
            case 2:
                if (this.sessionManager.currentSession != null) {
                    this.sessionManager.currentSession.setStatus(1);
                }
                break;
            default:
                final long current = System.currentTimeMillis();
                final SessionManager manager = this.sessionManager;
                // Ending here without reposting stops the heartbeat chain after 10 minutes of
                // inactivity.
                if (current - manager.lastActiveTime > 10L * 60L * 1000L) {
                    AdsUtil.logDebug("SessionLogger", "startSessionUpdateHandler TIMEOUT");
                    return;
                }

                AdsUtil.logDebug("SessionLogger", "startSessionUpdateHandler ");
                // Without a reporter nothing is sent, but the chain still reposts below.
                if (EventReporter.instance != null) {
                    final List events = new ArrayList();
                    events.add(new EventRecord("bi_session_syn", null));
                    EventReporter.instance.reportEvents(
                            events
                    );
                }

                // New users neither get the first heartbeat nor any repost.
                if (UserCheckConfig.instance.isNotNewUser()) {
                    manager.mainHandler.postDelayed(new SessionHandlerTask(manager, 3), 60L * 1000L);
                }
        }
    }
}
