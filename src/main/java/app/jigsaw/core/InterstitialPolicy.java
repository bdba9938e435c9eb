/*
 * Decides when an interstitial may be shown on entering a puzzle, and triggers it.
 * canShowInterstitial requires the guide to be off, the "anyPuzzleFinished" flag in
 * "advertisement_policy" to be set, and more than 30 seconds since the last attempt.
 * onPuzzleEntered applies this to trial or unowned pictures, logs analytics when an ad is ready,
 * posts the placement task on the UI thread and stamps the time.
 */
package app.jigsaw.core;

import ads.dispatch.AdPlacementTask;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

public final class InterstitialPolicy {
    public final SharedPreferences prefs;
    public final WelcomeGuide guide;
    public final AnalyticsTracker puzzleState;
    public final AdManager adLoader;
    public final AnalyticsTracker2 analytics;
    public final Premium premium = new Premium();

    public InterstitialPolicy(Application application,
                              AdManager adLoader,
                              AnalyticsTracker2 analytics,
                              WelcomeGuide helpManager,
                              AnalyticsTracker puzzleState) {
        this.prefs = application.getSharedPreferences("advertisement_policy", 0);
        this.analytics = analytics;
        this.adLoader = adLoader;
        this.guide = helpManager;
        this.puzzleState = puzzleState;
    }

    public final boolean canShowInterstitial() {
        SharedPreferences preferences = prefs;

        boolean anyPuzzleFinished = preferences.getBoolean("anyPuzzleFinished", false);
        if (guide.shouldShowGuide() || !anyPuzzleFinished) {
            return false;
        }

        long lastFireTime = preferences.getLong("lastFireTime", 0L);

        long nowTime = System.currentTimeMillis();
        // Strictly more than 30000 ms: a stamp at t blocks until t + 30001. A missing stamp reads
        // as 0, so the first check passes.
        boolean timeExceeded = nowTime - lastFireTime > 30 * 1000L;
        return timeExceeded;
    }

    public final void onPuzzleEntered(String pictureId, boolean isTrialOrUnowned) {
        if (!isTrialOrUnowned) {
            return;
        }

        if (!canShowInterstitial()) {
            return;
        }

        AdManager manager = adLoader;
        if (manager.hasInterstitialReady()) {
            AnalyticsTracker2 tracker = analytics;
            tracker.logClickEvent("InterstitialAd", "EnterPuzzle");
            tracker.logClickEvent("InterstitialAd", "All");
            if (pictureId != null && pictureId.length() > 0) {
                tracker.logClickEvent("PictureInterstitialStarted", pictureId);
                tracker.logClickEvent("PictureInterstitialAll", pictureId);
            }

            puzzleState.adPoint = "paint_start";
        }

        // The task is posted and lastFireTime written even when no interstitial was ready, so such
        // an attempt also starts the 30-second wait.
        Activity activity = manager.activity;
        AdPlacementTask task = new AdPlacementTask("EnterPuzzle", 1);
        activity.runOnUiThread(task);

        prefs.edit().putLong("lastFireTime", System.currentTimeMillis()).apply();
    }
}
