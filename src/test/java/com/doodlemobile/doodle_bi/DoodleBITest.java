package com.doodlemobile.doodle_bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import app.main.AttributionListener;

import com.doodlemobile.doodle_bi.db.BiDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import room.internal.ConversionTracker;
import stubs.bi.BiCollectorServer;

/**
 * Analytics and BI: DoodleBI, started as the application starts it, sends its session, its events
 * (once-only events remembered in its own database) and the ad records to the two collectors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
// The collectors' stand-in speaks TLS through the JDK; Conscrypt in the sandbox breaks its set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoodleBITest {
    private static BiCollectorServer collectors;
    private Application app;
    private DoodleBI bi;

    @BeforeClass
    public static void startCollectors() throws Exception {
        collectors = BiCollectorServer.start();
    }

    @AfterClass
    public static void stopCollectors() throws Exception {
        collectors.stop();
    }

    @Before
    public void setUp() throws Exception {
        resetBi();
        collectors.online = true;
        collectors.userStatus = "USER_EXIST";
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * DoodleBI initialises once per process (its clients keep the collectors' proxy of that time);
     * a test that starts it again on its own application forgets the one before.
     */
    public static void resetBi() throws Exception {
        Field instance = DoodleBI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdShowRecorder.instance = null;
        SessionManager.instance = null;
        EventReporter.instance = null;
        BiDatabase.instance = null;
        ConversionTracker.instance = null;
        ConversionTracker.conversionData = null;
        UserCheckConfig.instance = null;
    }

    /** Starts DoodleBI as CosmosApplication does (the AppsFlyer id, the A/B code). */
    private void startBi() {
        DoodleBI.onCreate(app, "af-1", "N95-B");
        bi = DoodleBI.getInstance();
    }

    @Test
    public void eventsSessionAndAdRecordsReachTheCollectors() throws Exception {
        int sessions = collectors.received("session_event").size();
        int batches = collectors.received("record_event").size();
        int adRecords = collectors.received("record_ad").size();
        startBi();
        Map<String, Object> params = new HashMap<>();
        params.put("paintID", "animals_426");
        bi.logEvent("paint_start", params);
        bi.logOnlyOnceEvent("first_open", "1", new HashMap<>());
        bi.logOnlyOnceEvent("first_open", "1", new HashMap<>());
        drain(bi.executor);

        // The first event starts a session, which the ad-record collector confirms.
        JSONObject session = collectors.await("session_event", sessions, 10);
        assertNotNull(session);
        assertEquals("af-1", session.getJSONObject("session").getString("appsflyer_id"));
        assertEquals(bi.getCurrSessionID(), session.getJSONObject("session").getString("session_id"));

        // Events go out together five seconds after the last one; the once-only event only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JSONObject batch = collectors.await("record_event", batches, 10);
        assertNotNull(batch);
        JSONArray events = batch.getJSONArray("event_list");
        assertEquals(2, events.length());
        assertEquals("paint_start", events.getJSONObject(0).getString("event_name"));
        assertEquals("animals_426", events.getJSONObject(0).getJSONObject("event_params").getString("paintID"));
        assertEquals("first_open", events.getJSONObject(1).getString("event_name"));
        assertEquals(bi.getCurrSessionID(), batch.getString("session_id"));
        try (Cursor cursor = BiDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM BiMisc WHERE `key` = ?", new Object[]{"first_open_1"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }

        AdShowRecorder.getInstance().recordAdShow(false, 3, 1, 0.02f, "paint_start", "unit-1", false, "scene", "source");
        JSONObject ads = collectors.await("record_ad", adRecords, 10);
        assertNotNull(ads);
        assertEquals("af-1", ads.getString("af_id"));
        assertEquals(app.getPackageName(), ads.getString("app_id"));
        JSONArray records = ads.getJSONArray("ad_list");
        assertEquals(1, records.length());
        assertEquals(0.02, records.getJSONObject(0).getDouble("ecpm"), 1e-6);
        assertEquals(bi.getCurrSessionID(), records.getJSONObject(0).getString("session_id"));
    }

    @Test
    public void theNewestFiveAdRecordsKeptWhileTheCollectorIsDownGoWithTheNextOne() throws Exception {
        startBi();
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        int before = collectors.received("record_ad").size();
        collectors.online = false;
        for (int i = 1; i <= 7; i++) {
            recorder.recordAdShow(false, 3, 1, 0.5f, "show" + i, "unit-1", false, "scene", "source");
        }
        drain(recorder.executor);
        String pending = recorder.prefs.getString("AD_REQ_PENDING_RECORD_KEY2", "");
        assertTrue(pending.contains("show3") && pending.contains("show7"));
        assertFalse(pending.contains("show2"));

        collectors.online = true;
        recorder.recordAdShow(false, 3, 1, 0.5f, "show8", "unit-2", false, "scene", "source");
        JSONObject ads = collectors.await("record_ad", before, 10);
        assertNotNull(ads);
        JSONArray records = ads.getJSONArray("ad_list");
        assertEquals(6, records.length());
        for (int i = 0; i < 6; i++) {
            assertEquals("show" + (i + 3), records.getJSONObject(i).getString("en_ecpm"));
        }
        // Each run that takes the kept records on counts one more attempt for them.
        assertEquals(1, records.getJSONObject(4).getInt("attempt"));
        assertEquals(0, records.getJSONObject(5).getInt("attempt"));
        drain(recorder.executor);
        assertEquals("", recorder.prefs.getString("AD_REQ_PENDING_RECORD_KEY2", null));
    }

    @Test
    public void conversionDataFromAppsFlyerIsKeptAndGoesWithTheNextStartsEventBatches() throws Exception {
        startBi();
        // AppsFlyer hands its conversion data to the listener that CosmosApplication registers.
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "ads_net");
        conversion.put("campaign", "spring");
        new AttributionListener().onConversionDataSuccess(conversion);
        assertEquals("spring", ConversionTracker.getInstance().campaign);

        // The next start reads it back and sends it with its events.
        resetBi();
        startBi();
        int before = collectors.received("record_event").size();
        bi.logEvent("paint_start", new HashMap<>());
        drain(bi.executor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JSONObject batch = collectors.await("record_event", before, 10);
        assertNotNull(batch);
        assertEquals("ads_net", batch.getString("media_source"));
        assertEquals("spring", batch.getString("campaign"));
    }

    @Test
    public void leavingTheAppSendsTheSessionAgainWithItsEndTime() throws Exception {
        // androidx.startup's provider, which a device starts with the process, runs the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class);
        startBi();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertNotNull(awaitSession(bi.getCurrSessionID(), false));

        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(awaitSession(bi.getCurrSessionID(), true));
    }

    /** The session that the collector received under the id, with or without an end time, or null after 10 s. */
    private static JSONObject awaitSession(String id, boolean ended) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (JSONObject body : collectors.received("session_event")) {
                JSONObject session = body.getJSONObject("session");
                if (id.equals(session.getString("session_id")) && (session.getLong("end_time") > 0) == ended) {
                    return session;
                }
            }
        }
        return null;
    }

    @Test
    public void aUserTheCollectorDoesNotKnowSendsNothing() throws Exception {
        collectors.userStatus = "USER_NOT";
        int before = collectors.received("record_event").size();
        startBi();
        // Once the ids are fetched the collector is asked about the user; its answer is kept.
        long end = System.currentTimeMillis() + 10_000;
        while ((UserCheckConfig.getInstance() == null || UserCheckConfig.getInstance().existenceStatus < 1)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, UserCheckConfig.getInstance().existenceStatus);

        bi.logEvent("paint_start", new HashMap<>());
        drain(bi.executor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
        assertEquals(before, collectors.received("record_event").size());
    }

    /** Waits until everything handed to the single-thread executor so far has run. */
    private static void drain(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
