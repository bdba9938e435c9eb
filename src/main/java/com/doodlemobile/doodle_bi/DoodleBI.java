/*
 * Collects analytics for an app: it buffers named events, records ad revenue and in-app purchases,
 * tags ad-count and LTV milestones in AppsFlyer and Firebase Analytics, and keeps a session alive
 * while events arrive. The static onCreate must run first. It builds the shared singletons (the
 * Room database, the conversion tracker, the user check config, the ad recorder, the session
 * manager and the event reporter) and fills them with device, country and A/B data. Logged events
 * go to a single-thread executor that appends them to a buffer. A main-looper handler waits 5
 * seconds after the latest event, then hands the whole buffer to the event reporter. Each entry
 * point first asks UserCheckConfig whether this is an existing user and does nothing for new
 * users.
 */
package com.doodlemobile.doodle_bi;

import androidx.room.RoomDatabase;
import room.internal.ConversionTracker;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import app.bi.dao.BiMiscDao;
import entity.BiMiscEntity;
import event.EventRecord;
import app.text.TextBindingAdapter;
import device.AdvertisingIdFetcher;
import device.CountryUtils;
import device.CursorUtil;
import device.DateUtils;
import ads.mediation.AdsUtil;
import observer.SessionRunnable;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.impl.G0_2;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.doodlemobile.doodle_bi.db.BiDatabase;
import com.doodlemobile.doodle_bi.session.SessionRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Singleton facade; the instance exists only after the first onCreate call, and getInstance
 * returns null before that.
 */
public class DoodleBI {
    private static final String TAG = "DoodleBI";
    /**
     * Every buffer mutation (queueEvent, queueOnlyOnceEvent, flushPendingEvents) runs here, so
     * appends to and swaps of pendingEvents happen one at a time, in submission order, on one
     * background thread.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    protected static String BI_VERSION = "DDW-1.0";
    protected static final int BI_AD_VERSION = 8;
    private static final String BI_DEFAULT_AD_RECORD_URL = "https://ad-records.example/collect";
    private static final String BI_DEFAULT_EVENT_RECORD_URL = "https://event-records.example";
    private static DoodleBI instance;

    private FirebaseAnalytics firebaseAnalytics = null;
    private Context context = null;

    /**
     * Buffer of events not yet reported; flushPendingEvents replaces it with a fresh list instead
     * of clearing it, so the list passed to the reporter is never touched again by this class.
     */
    private List<EventRecord> pendingEvents = new ArrayList<>();
    private String appVersion;
    private String afID;

    /**
     * Bound in onCreate to the looper of the thread that called it; used only to schedule the
     * delayed commit.
     */
    private Handler mHandler;
    private String currSessionID;

    public String getCurrSessionID() {
        return currSessionID;
    }

    public void setCurrSessionID(String currSessionID) {
        this.currSessionID = currSessionID;
    }

    /**
     * Picks the A/B label that is actually reported and remembers it in "bi_sp". An empty label
     * stores and returns "NOAB". A first non-empty label is stored and returned. Later it is kept
     * only while it matches the stored value. Example: the first launch with "B" stores "B". A
     * launch with "C" stores "NOAB". Every later launch with "C" then compares against "NOAB" and
     * keeps returning "NOAB", so one mismatch opts the device out for good.
     */
    private static String checkVersion(Context context, String abVersion) {
        SharedPreferences sp = context.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
        if (abVersion.equals("")) {
            sp.edit().putString("ab_test_v", "NOAB").apply();
            return "NOAB";
        } else {
            String cacheVersion = sp.getString("ab_test_v", "");
            if (cacheVersion.equals("")) {
                sp.edit().putString("ab_test_v", abVersion).apply();
                return abVersion;
            } else if (cacheVersion.equals(abVersion)) {
                return cacheVersion;
            } else {
                sp.edit().putString("ab_test_v", "NOAB").apply();
                return "NOAB";
            }
        }
    }

    private static Object configBiListener() {
        AdsUtil.logDebug(TAG, "configBiListener");
        return AdShowRecorder.getInstance();
    }

    public static DoodleBI getInstance() {
        return instance;
    }

    /**
     * Called from the handler when the 5-second timer fires. For new users it returns early and
     * the buffered events stay queued until a later commit finds an existing user.
     */
    void commitPendingEvents() {
        if (!UserCheckConfig.getInstance().isNotNewUser()) {
            return;
        }
        executor.execute(() -> flushPendingEvents());
    }

    /**
     * Must run on the executor, the same thread that appends, so no event added between report and
     * swap is lost.
     */
    void flushPendingEvents() {
        EventReporter.getInstance().reportEvents(pendingEvents);
        pendingEvents = new ArrayList<>();
    }

    /**
     * Posted runnables carry message code 0, so removeMessages(0) cancels the previous timer and
     * each new event pushes the flush back a full 5 seconds; a burst of events becomes one report.
     */
    void queueEvent(String event, Map<String, Object> params) {
        mHandler.removeMessages(0);
        pendingEvents.add(new EventRecord(event, params));
        mHandler.postDelayed(() -> commitPendingEvents(), 5 * 1000);
    }

    /**
     * Runs on the executor. Room's assertNotMainThread throws on the main thread, so this method
     * must not be called directly from UI code. Example: event "level_up" with id "3" gives key
     * "level_up_3", which is reported at most once per database.
     */
    private void queueOnlyOnceEvent(String event, String id, Map<String, Object> params) {
        String key = event + "_" + id;
        // Count how often this key has already been stored
        RoomDatabase countDatabase = (RoomDatabase) BiDatabase.getInstance().getBiMiscDao().roomDatabase;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select count(*) from bimisc where `key`=?", 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // The count query and the insert are separate steps, not one transaction; the
        // single-thread executor keeps two calls from this class from interleaving.
        countDatabase.assertNotMainThread();
        Cursor cursor = countDatabase.query(query);
        int count;
        try {
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
        // Only an unseen key is persisted and queued. The key is stored before the event is
        // buffered, so a crash before the flush drops the event rather than sending it twice.
        boolean exists = count > 0;
        if (!exists) {
            // Same debounce as queueEvent: cancel the pending timer, add the event, restart the
            // 5-second wait.
            mHandler.removeMessages(0);
            BiMiscEntity entity = new BiMiscEntity();
            entity.key = key;
            BiMiscDao dao = BiDatabase.getInstance().getBiMiscDao();
            RoomDatabase insertDatabase = (RoomDatabase) dao.roomDatabase;
            insertDatabase.assertNotMainThread();
            insertDatabase.beginTransaction();
            try {
                dao.insertionAdapter.insert(entity);
                insertDatabase.setTransactionSuccessful();
            } finally {
                insertDatabase.endTransaction();
            }
            pendingEvents.add(new EventRecord(event, params));
            AdsUtil.logDebug(TAG, "Event Not Exist " + key);
            mHandler.postDelayed(() -> commitPendingEvents(), 5 * 1000);
        } else {
            AdsUtil.logDebug(TAG, "Event Exist " + key);
        }
    }

    @Deprecated
    public void LogAf7DaysAd(int count) {
        // Example: count 5 gives the AppsFlyer event "watch_video_in7_count_5", with no
        // parameters.
        String log = "watch_video_in7_count_" + count;
        AppsFlyerLib.getInstance().logEvent(context, log, new HashMap<String, Object>());
        AdsUtil.logDebug(TAG, "log af event " + log);
    }

    /**
     * type 0 maps to the interstitial prefix and type 2 to the generic ad prefix; any other value
     * falls through to the video prefix. Example: type 1, days 24, count 3 formats to
     * "watch_video_in_in24_hours_count_3". The same name goes to AppsFlyer and, with an empty
     * bundle, to Firebase.
     */
    public void LogAdditionalAfAd(int count, int type, int days) {
        String adType;
        if (type == 0) {
            adType = "watch_interstitial_in";
        } else if (type == 2) {
            adType = "waych_ad_in";
        } else {
            adType = "watch_video_in";
        }
        // Locale.US keeps the digits ASCII whatever the device locale, so event names match across
        // devices.
        String log = String.format(Locale.US, "%s_in%d_hours_count_%d", adType, days, count);
        AppsFlyerLib.getInstance().logEvent(context, log, new HashMap<String, Object>());
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(log, params);
        AdsUtil.logDebug(TAG, "log af event " + log);
    }

    /**
     * Measures from the first-use time in "bi_sp". If that key was never written, the default is
     * the current time, so the difference is about zero and the method returns true for any
     * positive days.
     */
    public boolean isInDay(int days) {
        long firstTime = UserCheckConfig.getInstance().prefs.getLong("BI_USER_FIRST_TIME_KEY", System.currentTimeMillis());
        long diff = System.currentTimeMillis() - firstTime;
        // 24L forces long arithmetic so large day counts do not overflow int. Example: days 7
        // gives a limit of 604,800,000 ms.
        return diff < days * 24L * 3600 * 1000;
    }

    public void setAdPlacement(int adCount) {
        AdShowRecorder.getInstance().adCount = adCount;
    }

    public float getUserLtv() {
        // Reads the lifetime value that the ad recorder accumulates in its prefs; 0 when none has
        // been stored.
        SharedPreferences prefs = AdShowRecorder.getInstance().prefs;
        return prefs.getFloat("dd_ltv", 0.f);
    }

    /**
     * Sent as an AppsFlyer purchase event with fixed content fields. Any exception, including a
     * null instance or context before onCreate, is caught and only logged.
     */
    public void LogFbvoAppsflyerAdRevenueEvent(float value) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("af_revenue", value);
            params.put("af_content_type", "sku");
            params.put("af_content_id", "fbvo");
            params.put("af_currency", "USD");
            AppsFlyerLib.getInstance().logEvent(DoodleBI.getInstance().context, AFInAppEventType.PURCHASE, params);
        }catch (Exception e){
            AdsUtil.logDebug(TAG, "log fbvo error "+e.getMessage());
        }

    }

    /**
     * Sends an "af_ad_view" event carrying the revenue value and currency; failures are only
     * logged.
     */
    public void LogAfAdViewRevenueEvent(float value) {
        try {

            Map<String, Object> params = new HashMap<>();
            params.put("af_revenue", value);
            params.put("af_currency", "USD");
            AppsFlyerLib.getInstance().logEvent(DoodleBI.getInstance().context, "af_ad_view", params);
        }catch (Exception e){
            AdsUtil.logDebug(TAG, "log fbvo error "+e.getMessage());
        }
    }

    /**
     * The float is widened to double for the Bundle. firebaseAnalytics is set at the end of
     * onCreate, so calling this earlier throws.
     */
    public void LogAroFirebaseAdRevenueEvent(float value) {
        Bundle params = new Bundle();
        params.putString("currency", "USD");
        params.putDouble("value", value);
        firebaseAnalytics.logEvent("ad_impression", params);
    }

    public void LogTaichiTroasFirebaseAdRevenueEvent(float value) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("currency", "USD");
        firebaseAnalytics.logEvent("Total_Ads_Revenue_001_v3", params);
    }

    /**
     * Same type mapping as LogAdditionalAfAd with shorter names. Example: type 0, days 3, count 5
     * gives "dd_inter_3d_5".
     */
    public void _LogAdditionalAfAd2(int count, int type, int days) {
        String adType;
        if (type == 0) {
            adType = "dd_inter";
        } else if (type == 2) {
            adType = "dd_ad";
        } else {
            adType = "dd_video";
        }
        String log = String.format(Locale.US, "%s_%dd_%d", adType,days, count);
        AppsFlyerLib.getInstance().logEvent(context, log, new HashMap<String, Object>());
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(log, params);
        AdsUtil.logDebug(TAG, "log af event " + log);
    }

    /**
     * The caller's placement name replaces the fixed ad prefix. Example: "shop", diff 24, count 1
     * gives "shop_in24_hours_count_1".
     */
    public void _LogAdditionalCustomEvent(int count, String placementName, int diff) {
        String log = String.format(Locale.US, "%s_in%d_hours_count_%d", placementName, diff, count);
        AppsFlyerLib.getInstance().logEvent(context, log, new HashMap<String, Object>());
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(log, params);
        AdsUtil.logDebug(TAG, "log af event " + log);

    }

    /**
     * Example: isDiff 7, count 2 gives "dd_7d_ltv_2", sent to both AppsFlyer and Firebase.
     */
    public void _LogLtv(int count, int isDiff) {
        String log = String.format(Locale.US, "dd_%dd_ltv_%d", isDiff, count);
        AppsFlyerLib.getInstance().logEvent(context, log, new HashMap<String, Object>());
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(log, params);
        AdsUtil.logDebug(TAG, "log af event " + log);
    }

    /**
     * Marks the current time as the session's last activity; ignored for new users or before a
     * SessionManager exists.
     */
    public void notifySessionActive() {
        if (UserCheckConfig.getInstance().isNotNewUser()) {
            SessionManager sl = SessionManager.getInstance();
            if (sl != null) {
                sl.lastActiveTime = System.currentTimeMillis();
            }
        }
    }

    private void refreshSessionWhenLoggingEvent() {
        if (UserCheckConfig.getInstance().isNotNewUser()) {
            SessionManager sl = SessionManager.getInstance();
            if (sl != null) {
                sl.refreshSession(false);
            }
        }
    }

    /**
     * Queuing happens on the executor. The session refresh and the activity timestamp run on the
     * caller's thread, right away, before the event is buffered.
     */
    public void logEvent(String event, Map<String, Object> params) {
        if (!UserCheckConfig.getInstance().isNotNewUser()) {
            return;
        }
        executor.execute(() -> queueEvent(event, params));
        refreshSessionWhenLoggingEvent();
        notifySessionActive();
    }

    /**
     * Same gating and session bookkeeping as logEvent, but the database deduplication check runs
     * on the executor.
     */
    public void logOnlyOnceEvent(String event, String id, Map<String, Object> params) {
        if (!UserCheckConfig.getInstance().isNotNewUser()) {
            return;
        }
        executor.execute(() -> queueOnlyOnceEvent(event, id, params));
        refreshSessionWhenLoggingEvent();
        notifySessionActive();
    }

    /**
     * Both add methods append to the same list; only ConcreteBiRecord entries are later invoked by
     * logAdditionalCustomEvent.
     */
    public void addAdditionalCustomEventLoggingBehavior(ConcreteBiRecord behavior) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        recorder.additionalAdEventBehaviors.add(behavior);
    }

    public void addAdditionalAdEventLoggingBehavior(AbstractBiRecord behavior) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        recorder.additionalAdEventBehaviors.add(behavior);
    }

    /**
     * Passes the placement to every ConcreteBiRecord in registration order and skips other entry
     * types. An empty list only logs and returns.
     */
    public void logAdditionalCustomEvent(String placementName) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        ArrayList<?> behaviors = recorder.additionalAdEventBehaviors;
        if (behaviors.isEmpty()) {
            AdsUtil.logDebug("AdShowRecorder", "additionalAdEventBehaviors is empty");
            return;
        }
        Iterator<?> iter = behaviors.iterator();
        while (iter.hasNext()) {
            Object next = iter.next();
            if (next instanceof ConcreteBiRecord) {
                ((ConcreteBiRecord) next).processPlacement(placementName);
            }
        }
    }

    /**
     * Defaults: built-in record URLs, an empty A/B label (which checkVersion turns into "NOAB")
     * and no session listener.
     */
    public static void onCreate(@NonNull Application application, @NonNull String afId) {
        onCreate(application, afId, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, "", null);
    }

    public static void onCreate(@NonNull Application application, @NonNull String afId, @NonNull String abVersion) {
        onCreate(application, afId, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, abVersion, null);
    }

    public static void onCreate(@NonNull Application application, @NonNull String afId, @NonNull String abVersion, @NonNull AdditionalAdEventBehavior additionalAdEventBehavior) {
        onCreate(application, afId, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, abVersion, additionalAdEventBehavior);
    }

    /**
     * Only the first call does any work; later calls, even with different arguments, are ignored.
     * instance is assigned before setup, so getInstance is non-null while the helpers are built.
     */
    public static void onCreate(
            @NonNull Application application,
            @NonNull String afId,
            @NonNull String recordUrl,
            @NonNull String eventRecordUrl,
            @NonNull String abVersion,
            AdditionalAdEventBehavior additionalAdEventBehavior
            ) {
        if (instance == null) {
            DoodleBI bi = new DoodleBI();
            instance = bi;

            // Looper.myLooper() is null on a thread without a looper, so onCreate has to run on a
            // looper thread, normally the main thread.
            bi.mHandler = new Handler(Looper.myLooper());
            String checkedVersion = checkVersion(application, abVersion);
            SharedPreferences bi_sp = application.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = bi_sp.edit();
            // The AppsFlyer id is rewritten to "bi_sp" on every start.
            editor.putString("MIGRATION_LOCAL_AF_ID", afId).apply();

            // Singletons created elsewhere are reused; only missing ones are built here.
            if (BiDatabase.getInstance() == null) {
                BiDatabase.instance = Room.databaseBuilder(application, BiDatabase.class, "doodle_bi_database").build();
            }

            if (ConversionTracker.getInstance() == null) {
                ConversionTracker.instance = new ConversionTracker(application);
            }

            // Unlike the other helpers, the user check config is replaced on every first onCreate.
            // Its status starts at -1, and the later isNotNewUser checks in this method read this
            // fresh object.
            UserCheckConfig userCheckConfig = new UserCheckConfig();
            userCheckConfig.existenceStatus = -1;
            AdsUtil.logDebug("UserExistenceChecker", "UserExistenceChecker init");
            UserCheckConfig.instance = userCheckConfig;
            userCheckConfig.checkUrl = recordUrl;
            userCheckConfig.userId = afId;
            userCheckConfig.prefs = application.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
            UserCheckConfig.getInstance().httpClient = new OkHttpClient();
            UserCheckConfig.getInstance().appKey = application.getPackageName();

            G0_2 adjustCallback = new G0_2(13);
            // If either cached id is missing, both are fetched on a new thread that reports
            // through the callback; otherwise the cached pair is handed to the callback's static
            // method at once.
            if (TextBindingAdapter.advertisingId == null || TextBindingAdapter.advertisingId.equals("") || TextBindingAdapter.androidId == null || TextBindingAdapter.androidId.equals(""))
                new Thread(new AdvertisingIdFetcher(application, adjustCallback)).start();
            else
                G0_2.a(TextBindingAdapter.advertisingId, TextBindingAdapter.androidId);

            if (AdShowRecorder.getInstance() == null) {
                AdShowRecorder recorder = new AdShowRecorder();
                AdShowRecorder.instance = recorder;

                recorder.recordUrl = recordUrl;
                recorder.httpClient = new OkHttpClient();
                recorder.appId = application.getPackageName();
                recorder.afId = afId;
                String countryName;
                try {
                    String country1 = CountryUtils.getCountryFromSim(application);
                    String country2 = CountryUtils.getCountryFromLocale(application);
                    // The SIM country wins unless it is empty, in which case the locale country is
                    // used. Any exception falls back to the literal "MARS".
                    countryName = !country1.equals("") ? country1 : country2;
                } catch (Exception e) {
                    countryName = "MARS";
                }
                recorder.mediaSource = countryName;
                recorder.prefs = application.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
                // The recorder's appVersion holds the checked A/B label, not the app's version
                // name.
                recorder.appVersion = checkedVersion;

                // Runs on the recorder's own executor so the ad-id lookup stays off the calling
                // thread.
                AdvertisingIdTask task = new AdvertisingIdTask(application);
                recorder.executor.execute(task);
            }

            if (SessionManager.getInstance() == null) {
                AdsUtil.logDebug("SessionLogger", "init SessionLogger ");
                SessionManager.instance = new SessionManager();
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.appKey = application.getPackageName();
                sessionManager.region = recordUrl;
                sessionManager.appId = afId;
                sessionManager.channel = checkedVersion;
                sessionManager.httpClient = new OkHttpClient();
                sessionManager.sessionListener = additionalAdEventBehavior;
                // Lifecycle observers are registered only if the user already counts as existing
                // at startup; a user who becomes existing later gets no automatic session tracking
                // until the next process start.
                if (UserCheckConfig.getInstance().isNotNewUser()) {
                    application.registerActivityLifecycleCallbacks(new SessionActivityCallbacks(sessionManager));
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(new SessionRunnable(sessionManager, 1));
                }
            }

            if (EventReporter.getInstance() == null) {
                EventReporter.instance = new EventReporter();
                EventReporter reporter = EventReporter.getInstance();
                reporter.endpointUrl = eventRecordUrl;
                reporter.httpClient = new OkHttpClient();
                reporter.appKey = application.getPackageName();
                reporter.androidId = afId;
                // Offset in whole hours, with integer division truncating toward zero. Example:
                // UTC+5:30 is 19,800,000 ms and gives 5; UTC-3:30 gives -3.
                int timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
                reporter.platform = timezone;

                // Collect device and app information
                int sdkInt;
                // The device info lives in static CursorUtil fields, so they are written under the
                // class lock and read back here as one consistent set.
                synchronized (CursorUtil.class) {
                    CursorUtil.appContext = application;
                    CursorUtil.deviceName = Settings.Global.getString(application.getContentResolver(), "device_name");
                    String model = Build.MODEL;
                    // The regex strips all whitespace. Example: "Pixel 7 Pro" becomes "Pixel7Pro".
                    CursorUtil.deviceModel = model != null ? model.trim().replaceAll("\\s*", "") : "";
                    CursorUtil.manufacturer = Build.MANUFACTURER;
                    CursorUtil.osVersion = Build.VERSION.RELEASE;
                    String versionName = "";
                    try {
                        versionName = CursorUtil.appContext.getPackageManager().getPackageInfo(CursorUtil.appContext.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    CursorUtil.deviceVersion = versionName;
                    CursorUtil.deviceType = CursorUtil.isTablet(application) ? "tablet" : "phone";
                    String installDate;
                    try {
                        installDate = DateUtils.formatDate(CursorUtil.appContext.getPackageManager().getPackageInfo(CursorUtil.appContext.getPackageName(), 0).firstInstallTime);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package cannot be found, the install date is formatted from time
                        // 0.
                        installDate = DateUtils.formatDate(0L);
                    }
                    CursorUtil.installDate = installDate;
                    ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Decimal gigabytes, rounded. Example: 5,900,000,000 bytes gives 5.9, which
                    // rounds to 6.
                    CursorUtil.totalMemoryGb = Math.round(memoryInfo.totalMem / 1000.0F / 1000.0F / 1000.0F);
                    CursorUtil.largeMemoryClass = ((ActivityManager) application.getSystemService("activity")).getLargeMemoryClass();
                    CursorUtil.is64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;
                    sdkInt = Build.VERSION.SDK_INT;
                }
                // These assignments decide what each reporter field holds; the BI_ATTR log lines
                // below show the meaning of each field, so keep both in step when editing.
                reporter.appId = CursorUtil.deviceVersion;
                reporter.apiLevel = CursorUtil.deviceName;
                reporter.countryCode = CursorUtil.deviceType;
                reporter.language = CursorUtil.deviceModel;
                reporter.osVersion = CursorUtil.manufacturer;
                reporter.deviceModel = CursorUtil.osVersion;
                reporter.networkType = CursorUtil.installDate;
                reporter.bundleId = checkedVersion;
                reporter.sessionCount = CursorUtil.totalMemoryGb;
                reporter.eventCount = CursorUtil.largeMemoryClass;
                reporter.isDebug = CursorUtil.is64Bit;
                reporter.appSource = sdkInt;
                // Attribution is copied only if the conversion data is ready at this moment;
                // otherwise these reporter fields keep their defaults.
                if (ConversionTracker.getInstance().dataReady) {
                    reporter.packageName = (String) ConversionTracker.getInstance().mediaSource;
                    reporter.timezone = (String) ConversionTracker.getInstance().campaign;
                }
                // The country is computed once per process and shared through CountryUtils, with
                // the same SIM, locale and "MARS" fallback as above.
                if(CountryUtils.countryName == null){
                    String countryName;
                    try {
                        String country1 = CountryUtils.getCountryFromSim(application);
                        String country2 = CountryUtils.getCountryFromLocale(application);
                        countryName = !country1.equals("") ? country1 : country2;
                    } catch (Exception e) {
                        countryName = "MARS";
                    }
                    CountryUtils.countryName = countryName;
                }
                reporter.appVersionName = CountryUtils.countryName;

                EventReporter attributes = EventReporter.getInstance();
                Log.d("BI_ATTR", "---------------------------------------");
                Log.d("BI_ATTR", "appid: " + attributes.appKey);
                Log.d("BI_ATTR", "afID: " + attributes.androidId);
                Log.d("BI_ATTR", String.format("timezone: %d", attributes.platform));
                Log.d("BI_ATTR", "appVersion: " + attributes.appId);
                Log.d("BI_ATTR", "abVersion: " + attributes.bundleId);
                Log.d("BI_ATTR", "deviceName: " + attributes.apiLevel);
                Log.d("BI_ATTR", "deviceType: " + attributes.countryCode);
                Log.d("BI_ATTR", "hardwareVersion: " + attributes.language);
                Log.d("BI_ATTR", "manufacturer: " + attributes.osVersion);
                Log.d("BI_ATTR", "osVersion: " + attributes.deviceModel);
                Log.d("BI_ATTR", "installDate: " + attributes.networkType);
                Log.d("BI_ATTR", "mediaSource: " + attributes.packageName);
                Log.d("BI_ATTR", "campaign: " + attributes.timezone);
                Log.d("BI_ATTR", "country: " + attributes.appVersionName);
            }

            // Set last, so the Firebase and AppsFlyer helpers on this instance work only after
            // onCreate has finished.
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
            instance.context = application.getApplicationContext();

        }
    }

    /**
     * Static, and it assumes onCreate has already built the recorder, the session manager and the
     * event reporter. It replaces the A/B label in all three.
     */
    public static void setAppVersion(String appVersion) {
        AdShowRecorder.getInstance().appVersion = appVersion;
        SessionManager sessionManager = SessionManager.getInstance();

        sessionManager.channel = appVersion;
        // With no session yet, one is started. Otherwise the open session is relabelled, its
        // status reset to 0, and it is re-sent on the network executor, but only for existing
        // users.
        if(sessionManager.currentSession == null) {
            sessionManager.startSession();
        }else {
            sessionManager.currentSession.setAbVersion(appVersion);
            sessionManager.currentSession.setStatus(0);
            SessionRequest request = new SessionRequest(sessionManager.appKey, appVersion, sessionManager.currentSession);
            SessionHandlerTask handlerTask = new SessionHandlerTask(sessionManager, 2);
            if(UserCheckConfig.getInstance().isNotNewUser()) {
                sessionManager.networkExecutor.execute(new SessionRecordTask(sessionManager, request, handlerTask, 0));
            }
        }
        EventReporter.getInstance().bundleId = appVersion;
    }

    @Deprecated
    public void setAf7DaysAdLoggingBehavior(int[] days, boolean countInterstitial, boolean countRewarded) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        recorder.af7DaysThresholds = days;
        recorder.countInterstitial = countInterstitial;
        recorder.countRewarded = countRewarded;
    }

    /**
     * Same as recordInAppPurchase with an empty keyword and product id; the int is passed through
     * as the source type.
     */
    public static void recordInAppPurchaseNoCheck(float adRevenue,int adType){

        recordInAppPurchase(adRevenue,adType,"", "");
    }

    /**
     * Silently skipped before onCreate, when the recorder is disabled, or for new users; the
     * record itself is built and sent on the recorder's executor.
     */
    public static void recordInAppPurchase(float adRevenue, int sourceType, String keyword, String productId) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        if (recorder == null || !recorder.enabled)
            return;
        if (UserCheckConfig.getInstance().isNotNewUser()) {
            recorder.executor.execute(new AdRecordTask(recorder, true, false, sourceType, 0, adRevenue, "", "", true, "", "", keyword, productId));
        }
    }

    /**
     * Writes the static recorder directly, so it requires onCreate to have run first.
     */
    public static void setABVersion(String version1, String version2, String version3) {
        AdShowRecorder.instance.abVersion1 = version1;
        AdShowRecorder.instance.abVersion2 = version2;
        AdShowRecorder.instance.abVersion3 = version3;
    }

    /**
     * The data is kept in the static field even before the tracker exists; it is processed right
     * away only when the tracker is present.
     */
    public static void onConversionDataSuccess(Map<String, Object> data) {
        ConversionTracker.conversionData = data;
        ConversionTracker sessionTracker = ConversionTracker.getInstance();
        if (sessionTracker != null) {
            sessionTracker.processConversionData(data);
        }
    }
}
