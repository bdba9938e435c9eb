/*
 * Reports ad revenue and picture-activity milestones to AppsFlyer, and daily open counts to
 * Firebase too, keeping counters and sent flags in the "afData" preferences. The constructor
 * restores install time, the revenue total and the picture counters from those preferences.
 * onAdRevenue is the main entry: it reports the ad view, adds the amount to ecpmTotal and saves
 * it, then runs the timed picture-open, LTV and video milestone checks in that order. Each
 * milestone check sends an event only once per name by storing a preference flag keyed by that
 * name, so restarts do not resend it, and all three stop seven days after install.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdRevenueTracker {
    /**
     * Firebase instance bound to the application context, used by logFirebaseEvent and
     * logDailyPicOpen.
     */
    public final FirebaseAnalytics analytics;
    public final Context appContext;
    /**
     * Epoch milliseconds of the first construction, persisted under "installTime"; every milestone
     * window is measured from it.
     */
    public long installTime;
    public final SharedPreferences prefs;
    /**
     * Running sum of every revenueValue passed to onAdRevenue, persisted under "ecpmCount";
     * logLtvEvents reads it in cents, logTimedPicOpenEvents compares it as is.
     */
    public float ecpmTotal;
    /**
     * Restored from "openPicCount"; the picture-open gate of every timed tier.
     */
    public int picOpenCount;
    /**
     * Restored from "finishPicCount"; the level gate in logLtvEvents and logVideoEvents.
     */
    public int picFinishCount;
    public boolean handLocked;
    public boolean fakeMan;
    public static final Integer[] picCountSteps;
    public static final Integer[] picCountStepsLate;
    public static final Integer[] picCountStepsMid;
    public static final Integer[] dailyPicOpenCounts;
    public static final Integer[] dailyPicFinishCounts;
    public static final Integer[] dailyPicStartCounts;
    public static final Integer[] picOpenCounts;
    public static final Integer[] picOpenCountsLate;
    public static final Integer[] shortPicCounts;
    public static final Integer[] dayIndexes;
    public static final Integer[] levelCounts;
    public static final Integer[] levelDays;
    /**
     * Index i pairs with index i of picOpen48hCounts; both rise with i, so tier 0 is the easiest
     * to reach.
     */
    public static final Float[] ecpmThresholds48h;
    public static final Float[] ecpmThresholds72h;
    public static final Float[] ecpmThresholds168h;
    public static final Integer[] picOpen48hCounts;
    public static final Integer[] picOpen72hCounts;
    public static final Integer[] picOpen168hCounts;
    /**
     * Finish-count levels in ascending order; logLtvEvents and logVideoEvents loop over all 12.
     */
    public static final Integer[] picFinishLevels;
    /**
     * LTV steps in cents, compared with ecpmTotal * 100.
     */
    public static final Integer[] ltvCentLevels;
    /**
     * Steps compared with the stored "videoCount".
     */
    public static final Integer[] videoCountLevels;
    public static final Integer[] ltvLevels;

    public AdRevenueTracker(Application application) {
        this.installTime = 0L;
        this.ecpmTotal = 0.0F;

        this.picOpenCount = 0;

        this.picFinishCount = 0;
        this.handLocked = false;
        this.fakeMan = false;

        Context appContext = application.getApplicationContext();
        this.appContext = appContext;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = application.getSharedPreferences("afData", 0);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        this.analytics = firebaseAnalytics;

        SharedPreferences preferences = this.prefs;
        long preferenceInstallTime = preferences.getLong("installTime", 0L);
        // A stored 0 means first run: stamp now and persist it so later launches keep the same
        // window start.
        if (preferenceInstallTime == 0L) {
            this.installTime = System.currentTimeMillis();
            preferences.edit().putLong("installTime", installTime).apply();
        }
        else {
            this.installTime = preferenceInstallTime;
        }

        this.ecpmTotal = preferences.getFloat("ecpmCount", 0.0F);

        this.picOpenCount = preferences.getInt("openPicCount", 0);

        this.picFinishCount = preferences.getInt("finishPicCount", 0);
        this.handLocked = preferences.getBoolean("isHandLock", false);
        this.fakeMan = preferences.getBoolean("isFakeMan", false);
    }

    /**
     * Sends one AppsFlyer event for each pair of reached finish level and reached LTV step, at
     * most once per pair. Example: picFinishCount 22 and ecpmTotal 0.5 give 50 cents, so levels
     * 10, 15 and 20 meet steps 20 to 50, twelve events such as "grt_level_20_ltv_50"; a later call
     * with the same totals sends nothing new. Any exception is printed and swallowed, so
     * onAdRevenue goes on to the next check.
     */
    public final void logLtvEvents() {
        SharedPreferences sp = this.prefs;
        Integer[] levels = picFinishLevels;
        try {
            // 604800000 ms is seven days.
            if (System.currentTimeMillis() - this.installTime > 604800000L) {
                return;
            } else {
                // The cast truncates, so fractions of a cent are dropped.
                int ecpmCents = (int) (this.ecpmTotal * 100.0F);
                // 12 and 11 are the lengths of picFinishLevels and ltvCentLevels; the loops do not
                // read the lengths, so resizing either table means changing these bounds.
                for (int i = 0; i < 12; i++) {
                    if (this.picFinishCount >= levels[i].intValue()) {
                        for (int j = 0; j < 11; j++) {
                            Integer[] ltvCents = ltvCentLevels;
                            if (ecpmCents >= ltvCents[j].intValue()) {

                                String eventName = "grt_level_" + levels[i] + "_ltv_" + ltvCents[j];
                                // The event name doubles as the preference key of its sent flag.
                                String checkKey = eventName;
                                if (!sp.getBoolean(checkKey, false)) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("pictureFinishCount", levels[i]);
                                    params.put("ltv", ltvCents[j]);

                                    AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                                    Context context = this.appContext;
                                    appsFlyer.logEvent(context, eventName, params);

                                    // Written only after logEvent returns, so if logging throws
                                    // the pair is tried again on the next call.
                                    sp.edit().putBoolean(checkKey, true).apply();
                                }
                            }

                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme as logLtvEvents, pairing reached finish levels with reached video steps; e.g.
     * picFinishCount 15 and videoCount 3 give six events, "grt_level_10_video_1" through
     * "grt_level_15_video_3".
     */
    public final void logVideoEvents() {
        Integer[] levels = picFinishLevels;
        SharedPreferences sp = this.prefs;
        try {
            if (System.currentTimeMillis() - this.installTime > 604800000L) {
                return;
            } else {
                // Read from preferences on every call rather than from a field.
                int videoCount = sp.getInt("videoCount", 0);
                for (int i = 0; i < 12; i++) {
                    if (this.picFinishCount >= levels[i].intValue()) {
                        // 14 is the length of videoCountLevels.
                        for (int j = 0; j < 14; j++) {
                            Integer[] videoLevels = videoCountLevels;
                            if (videoCount >= videoLevels[j].intValue()) {

                                String eventName = "grt_level_" + levels[i] + "_video_" + videoLevels[j];
                                String checkKey = eventName;
                                if (!sp.getBoolean(checkKey, false)) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("pictureFinishCount", levels[i]);
                                    params.put("videoCount", videoLevels[j]);

                                    AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                                    Context context = this.appContext;
                                    appsFlyer.logEvent(context, eventName, params);

                                    sp.edit().putBoolean(checkKey, true).apply();
                                }
                            }
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks three windows since install (48 hours, 72 hours, seven days), each with six tiers
     * that need picOpenCount and ecpmTotal both at or above the tier's pair of values. The windows
     * nest, so within the first 48 hours all three blocks run and one call can send events from
     * each.
     */
    public final void logTimedPicOpenEvents() {
        try {
            //48h or two days
            if (System.currentTimeMillis() - this.installTime <= 172800000L) {
                // 172800000 ms is 48 hours. Because both tables rise with the index, reaching tier
                // 3 also meets tiers 0 to 2, and any of those not yet sent go out in the same
                // call.
                for (int i = 0; i < 6; i++)
                    if (this.picOpenCount >= picOpen48hCounts[i].intValue() && this.ecpmTotal >= ecpmThresholds48h[i].floatValue()) {
                        // Suffix falls from 30 at tier 0 to 5 at tier 5 in steps of 5.
                        String ltv = String.valueOf(30 - i * 5);
                        Context context = this.appContext;
                        // Threshold in thousandths, truncated: tier 0's 0.17 gives 170, so its
                        // event is "dd_48h_picOpen_5_v_170_30".
                        int ecpmMillis = (int) (ecpmThresholds48h[i].floatValue() * 1000.0F);
                        String eventName = "dd_48h_picOpen_" + picOpen48hCounts[i] + "_v_" + ecpmMillis + "_" + ltv;
                        String checkKey = eventName;

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("pictureStartCount", picOpen48hCounts[i]);
                        params.put("ecpmCount", ecpmThresholds48h[i]);
                        SharedPreferences sp = this.prefs;

                        if (!sp.getBoolean(checkKey, false)) {
                            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                            appsFlyer.logEvent(context, eventName, params);

                            sp.edit().putBoolean(checkKey, true).apply();
                        }
                    }
            }


            //72h or three days
            if (System.currentTimeMillis() - this.installTime <= 259200000L) {
                // 259200000 ms is 72 hours; this block also runs during the first 48 hours.
                for (int i = 0; i < 6; i++)
                    if (this.picOpenCount >= picOpen72hCounts[i].intValue() && this.ecpmTotal >= ecpmThresholds72h[i].floatValue()) {
                        String ltv = String.valueOf(30 - i * 5);
                        Context context = this.appContext;
                        int ecpmMillis = (int) (ecpmThresholds72h[i].floatValue() * 1000.0F);
                        String eventName = "dd_72h_picOpen_" + picOpen72hCounts[i] + "_v_" + ecpmMillis + "_" + ltv;
                        String checkKey = eventName;

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("pictureStartCount", picOpen72hCounts[i]);
                        params.put("ecpmCount", ecpmThresholds72h[i]);
                        SharedPreferences sp = this.prefs;

                        if (!sp.getBoolean(checkKey, false)) {
                            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                            appsFlyer.logEvent(context, eventName, params);

                            sp.edit().putBoolean(checkKey, true).apply();
                        }
                    }
            }

            //168h or one week
            if (System.currentTimeMillis() - this.installTime > 604800000L) {
                return;
            } else {
                // Example: 6 opens and a total of at least 0.23 reach tier 0 and log
                // "dd_168h_picOpen_6_v_230_30".
                for (int i = 0; i < 6; i++) {
                    if (this.picOpenCount >= picOpen168hCounts[i].intValue() && this.ecpmTotal >= ecpmThresholds168h[i].floatValue()) {
                        String ltv = String.valueOf(30 - i * 5);
                        Context context = this.appContext;
                        int ecpmMillis = (int) (ecpmThresholds168h[i].floatValue() * 1000.0F);
                        String eventName = "dd_168h_picOpen_" + picOpen168hCounts[i] + "_v_" + ecpmMillis + "_" + ltv;
                        String checkKey = eventName;

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("pictureStartCount", picOpen168hCounts[i]);
                        params.put("ecpmCount", ecpmThresholds168h[i]);
                        SharedPreferences sp = this.prefs;

                        if (!sp.getBoolean(checkKey, false)) {
                            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                            appsFlyer.logEvent(context, eventName, params);

                            sp.edit().putBoolean(checkKey, true).apply();
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name is eventType and paramValue joined by one space; the payload is a fixed
     * one-entry placeholder map, not the arguments.
     */
    public final void logCustomEvent(String eventType, String paramValue) {
        String event = eventType + " " + paramValue;
        String eventName = event;
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        Context context = this.appContext;

        Map<String, Object> params = Collections.singletonMap("unused", "unused");
        appsFlyer.logEvent(context, eventName, params);
    }

    public final void onAdRevenue(float revenueValue) {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        Context context = this.appContext;
        String eventName = "af_ad_view";

        HashMap<String, Object> params = new HashMap<>();
        // Reported to AppsFlyer as a Float with currency USD.
        params.put("af_revenue", revenueValue);
        params.put("af_currency", "USD");

        appsFlyer.logEvent(context, eventName, params);

        // The total is updated and saved before the checks so this impression already counts
        // toward them; each check catches its own exceptions, so a failure in one does not stop
        // the next.
        this.ecpmTotal += revenueValue;
        SharedPreferences preferences = this.prefs;
        preferences.edit().putFloat("ecpmCount", this.ecpmTotal).apply();

        this.logTimedPicOpenEvents();
        this.logLtvEvents();
        this.logVideoEvents();
    }

    /**
     * The parameter order is bundle then name, the reverse of the Firebase call it forwards to.
     */
    public final void logFirebaseEvent(Bundle bundle, String eventName) {
        FirebaseAnalytics firebase = this.analytics;
        firebase.logEvent(eventName, bundle);
    }

    /**
     * Increments the persisted "openDailyPicCount" and, when the new value is exactly one of
     * dailyPicOpenCounts, reports it. Example: going from 4 to 5 sends "dd_open_daily_pic_5", 6
     * sends nothing. There is no sent flag; the exact match together with a counter that only goes
     * up here keeps each milestone to one report.
     */
    public final void logDailyPicOpen() {
        SharedPreferences sp = this.prefs;
        int picCount = sp.getInt("openDailyPicCount", 0) + 1;
        // Saved before the check, so the count is kept even if reporting throws.
        sp.edit().putInt("openDailyPicCount", picCount).apply();

        //finding present or not
        if (Arrays.asList(dailyPicOpenCounts).contains(picCount)) {
            //appsFlyer
            HashMap<String, Object> params = new HashMap<>();
            params.put("count", picCount);
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            Context context = this.appContext;
            String eventName = "dd_open_daily_pic_" + picCount;
            instance.logEvent(context, eventName, params);

            //firebase
            Bundle bundle = new Bundle();
            // Firebase gets the count as a string, AppsFlyer as an Integer.
            bundle.putString("count", "" + picCount);

            String eventFirebase = "dd_open_daily_pic_" + picCount;
            analytics.logEvent(eventFirebase, bundle);
        }
    }

    static {
        picCountSteps = new Integer[]{10, 50, 100, 150, 250, 300, 350, 400, 450, 500, 550};
        picCountStepsLate = new Integer[]{250, 300, 350, 400, 450, 500, 550};
        picCountStepsMid = new Integer[]{10, 50, 100, 150, 250, 300, 350, 400, 450, 500, 550};
        dailyPicOpenCounts = new Integer[]{3, 5, 10, 15, 20, 25, 30, 35, 40, 45};
        dailyPicFinishCounts = new Integer[]{3, 5, 10, 15, 20, 25, 30, 35, 40, 45};
        dailyPicStartCounts = new Integer[]{3, 5, 10, 15, 20, 25, 30, 35, 40, 45};
        picOpenCounts = new Integer[]{10, 50, 100, 150, 250, 300, 350, 400, 450, 500, 550};
        picOpenCountsLate = new Integer[]{300, 350, 400, 450, 500, 550};
        shortPicCounts = new Integer[]{10, 15};
        dayIndexes = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8};
        levelCounts = new Integer[]{10, 20, 30, 40, 50, 60, 70, 80};
        levelDays = new Integer[]{1, 2, 3, 4, 6, 10, 21};
        // Each ecpm row pairs by index with the picOpen row of the same window; at each index a
        // later window never asks for less than an earlier one.
        ecpmThresholds48h = new Float[]{0.17F, 0.24F, 0.34F, 0.49F, 0.74F, 1.28F};
        ecpmThresholds72h = new Float[]{0.19F, 0.27F, 0.39F, 0.56F, 0.85F, 1.47F};
        ecpmThresholds168h = new Float[]{0.23F, 0.33F, 0.48F, 0.7F, 1.09F, 1.99F};
        picOpen48hCounts = new Integer[]{5, 6, 7, 9, 12, 21};
        picOpen72hCounts = new Integer[]{5, 6, 8, 10, 14, 25};
        picOpen168hCounts = new Integer[]{6, 8, 10, 14, 21, 36};
        picFinishLevels = new Integer[]{10, 15, 20, 25, 30, 35, 40, 50, 60, 70, 80, 90};
        ltvCentLevels = new Integer[]{20, 30, 40, 50, 60, 70, 80, 90, 100, 120, 150};
        videoCountLevels = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 15, 18, 20};
        ltvLevels = new Integer[]{50, 60, 70, 80, 90, 100, 110, 120, 140, 150, 160, 180, 200};
    }
}
