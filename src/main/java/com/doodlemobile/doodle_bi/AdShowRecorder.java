/*
 * Receives each ad show through recordAdShow and fans it out to several sinks. When the user is
 * not new, the show is queued as an AdRecordTask on a single-thread executor. Revenue is also
 * added to preference-backed accumulators that fire DoodleBI events at fixed thresholds. A 7-day
 * ad counter and 7-day LTV steps are tracked too. AdvertisingIdTask writes userId and androidId
 * from another thread. AdRecordTask reads this object's fields and calls savePendingRecord when a
 * send fails.
 */
package com.doodlemobile.doodle_bi;

import android.content.SharedPreferences;
import android.util.Log;

import ads.mediation.AdStatsListener;
import ads.mediation.AdsUtil;
import com.doodlemobile.doodle_bi.ad.AdRecordRequest;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdShowRecorder implements AdStatsListener {
    /**
     * getInstance returns this field as is, so it stays null until something assigns it.
     */
    public static AdShowRecorder instance;

    public static AdShowRecorder getInstance() {
        return instance;
    }

    public final boolean enabled = true;

    /**
     * One worker thread, so queued AdRecordTasks never overlap while reading and writing the
     * pending-batch preference.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public String recordUrl;

    public String appVersion = "";

    /**
     * Volatile because AdvertisingIdTask writes these fields on its own thread and other threads
     * read them.
     */
    public volatile String userId = null;
    public volatile String androidId = null;

    public String afId = null;
    public String appId = null;
    public String mediaSource = null;

    public int adCount = 0;

    /**
     * Exact counts that trigger LogAf7DaysAd. Null skips the 7-day counter entirely.
     */
    public int[] af7DaysThresholds = null;
    public boolean countInterstitial = false;
    public boolean countRewarded = false;

    /**
     * AB version
     */
    public String abVersion1, abVersion2, abVersion3;

    public SharedPreferences prefs = null;
    public OkHttpClient httpClient;

    /**
     * The server send is gated on the user check. The revenue accumulators, the AF events and the
     * LTV tracking run for every call.
     */
    public final void recordAdShow(
            boolean isVideo, int adType, int showResult,
            float revenue, String placement, String adUnitId,
            boolean isRewarded, String scene, String adSource) {

        /*
         * Send to server.
         * */
        if (enabled && UserCheckConfig.instance.isNotNewUser()) {
            final AdRecordTask recordTask = new AdRecordTask(
                    this, false, isVideo, adType, showResult,
                    revenue, placement, adUnitId, isRewarded, scene,
                    adSource, "", "");
            executor.execute(recordTask);
        }

        /*
         * Accumulate revenue until it reaches the threshold
         * */
        if (revenue > 0) {
            // Small revenues accumulate until the sum reaches 0.01. For example, 0.004 and then
            // 0.004 leave 0.008 stored. A further 0.004 makes 0.012, which is logged in one event,
            // and the store is reset to 0.
            float cache = prefs.getFloat(
                    "TAIJI_TROAS_CACHE",
                    0f
            );
            cache += revenue;
            if (cache >= 0.01) {
                // reach threshold, log
                DoodleBI.getInstance().LogTaichiTroasFirebaseAdRevenueEvent(cache);
                // reset
                prefs.edit()
                        .putFloat("TAIJI_TROAS_CACHE", 0f)
                        .apply();
            } else {
                // not threshold, write back
                prefs.edit()
                        .putFloat("TAIJI_TROAS_CACHE", cache)
                        .apply();
            }
        }

        Log.d("BI_FIREBASE", "ad price is " + revenue);
        // This event is per show and fires only for positive revenue.
        if (revenue > 0) {
            Log.d("BI_FIREBASE", "firebase log");
            DoodleBI.getInstance().LogAroFirebaseAdRevenueEvent(revenue);
        } else {
            Log.d("BI_FIREBASE", "no no no log");
        }

        if (revenue > 0) {
            float cache = prefs.getFloat(
                    "FBVO_TROAS_CACHE",
                    0f
            );
            cache += revenue;
            // Same scheme with a 0.2 threshold. For example, 0.15 is stored, and a later 0.1 logs
            // 0.25 and resets the store.
            if (cache >= 0.2f) {
                // reach threshold, log
                DoodleBI.getInstance().LogFbvoAppsflyerAdRevenueEvent(cache);
                // reset
                prefs.edit()
                        .putFloat("FBVO_TROAS_CACHE", 0f)
                        .apply();
            } else {
                // not threshold, write back
                prefs.edit()
                        .putFloat("FBVO_TROAS_CACHE", cache)
                        .apply();
            }
        }

        // Logged on every call, including zero or negative revenue.
        DoodleBI.getInstance().LogAfAdViewRevenueEvent(revenue);

        if (af7DaysThresholds == null) {
            AdsUtil.logDebug("AdShowRecorder", "af7DaysAdThreshold is null");
        } else {
            int count = 0;
            // A missing first-time key defaults to now, which counts as inside the 7-day window.
            long ms = UserCheckConfig.instance.prefs.getLong(
                    "BI_USER_FIRST_TIME_KEY",
                    System.currentTimeMillis()
            );

            // within 7 days of the first launch
            if (System.currentTimeMillis() - ms <= 604800000L) {
                // Since isVideo decides which branch can apply, count rises by at most one per
                // call.
                count = prefs.getInt(
                        "AF_7_DAYS_AD_CACHE",
                        0
                );

                int cache = count;

                // An interstitial show counts when countInterstitial is set, and a rewarded video
                // when countRewarded is set. There is at most one increment per call.
                if (!isVideo && countInterstitial) {
                    count++;
                }
                if (isVideo && countRewarded) {
                    count++;
                }

                if (count == cache) {
                    AdsUtil.logDebug("AdShowRecorder", "no increment " +
                            isVideo + " " + countInterstitial + " " + countRewarded);
                } else {
                    // Each threshold fires only on an exact match, which is reached once because
                    // count only grows by one. With thresholds {3, 5}, a show moving count from 2
                    // to 3 logs 3. A threshold listed twice logs twice.
                    for (int threshold : af7DaysThresholds)
                        if (threshold == count) {
                            DoodleBI.getInstance().LogAf7DaysAd(threshold);
                        }
                    // Past day 7 this write stops, so the stored count is frozen.
                    prefs.edit().putInt("AF_7_DAYS_AD_CACHE", count).apply();
                    AdsUtil.logDebug("AdShowRecorder", "finish " + count + " " +
                            isVideo + " " + countInterstitial + " " + countRewarded);
                }
            }

        }

        if (additionalAdEventBehaviors.isEmpty()) {
            AdsUtil.logDebug("AdShowRecorder", "additionalAdEventBehaviors is empty");
        } else {
            for (Object behavior : additionalAdEventBehaviors) {
                // any registered element fails the cast
                behavior.getClass();
                throw new ClassCastException();
            }
        }

        /*
         * LTV
         * */
        float timeWindowCache = prefs.getFloat("dd_ltv", 0f);
        // The lifetime total is never reset and takes every revenue value, including non-positive
        // ones.
        timeWindowCache += revenue;
        prefs.edit()
                .putFloat("dd_ltv", timeWindowCache)
                .apply();

        // Same 7-day window and same fallback to now as above.
        if (System.currentTimeMillis() - UserCheckConfig.instance.prefs.getLong(
                "BI_USER_FIRST_TIME_KEY",
                System.currentTimeMillis()
        ) <= 604800000L) {
            // within 7 days of the first launch
            int lv = (int)(prefs.getFloat("dd_ltv", 0f) * 100);
            // lv is the total in hundredths, checked against steps of 10 up to 250. A total of
            // 0.37 gives lv 37, which qualifies steps 10, 20 and 30. The per-step boolean key
            // makes each _LogLtv(i, 7) fire once ever.
            for (int i = 10; i <= 250 && lv >= i; i += 10) {
                final String key = "dd_7d_ltv_" + i;
                if (!prefs.getBoolean(key, false)) {
                    prefs.edit().putBoolean(key, true).apply();
                    DoodleBI.getInstance()._LogLtv(
                            i,
                            7
                    );
                }
            }
        }
    }

    public final ArrayList additionalAdEventBehaviors = new ArrayList();

    /**
     * Keeps only the newest five records and overwrites the stored batch. With 7 records, the
     * entries at indices 2 to 6 are kept.
     */
    public final void savePendingRecord(final AdRecordRequest request) {
        if (request.getRecords().size() > 5) {
            request.setRecords(request.getRecords().subList(request.getRecords().size() - 5, request.getRecords().size()));
        }

        final Gson g = new Gson();
        final String requestJson = g.toJson(request, new AdRecordCacheType().getType());
        final SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("AD_REQ_PENDING_RECORD_KEY2", requestJson);
        editor.apply();
    }
}
