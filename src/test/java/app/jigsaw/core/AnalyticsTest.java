package app.jigsaw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.doodle_bi.DoodleBITest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ads.mediation.AdsUtil;
import app.di.AppComponent;
import app.di.AppModules;
import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.pojo.PictureInfo;
import host.Servers;
import io.reactivex.schedulers.Schedulers;
import jigsaw.game.GameViewModel;
import stubs.bi.BiCollectorServer;

/**
 * Analytics: the events that starting a puzzle and showing an ad send to DoodleBI's collectors and
 * to Firebase, with the values the trackers keep, and the milestone counters of AnalyticsTracker2
 * and AdRevenueTracker.
 */
@RunWith(RobolectricTestRunner.class)
// The collectors' stand-in speaks TLS through the JDK; Conscrypt in the sandbox breaks its set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AnalyticsTest {
    @Rule
    public final Servers servers = new Servers();
    private BiCollectorServer collectors;
    private Application app;
    private AppModules graph;
    private FirebaseAnalytics firebase;
    /**
     * Firebase's logged list keeps growing across the process; this count marks where the current
     * test's events begin.
     */
    private int firebaseBefore;

    @Before
    public void setUp() throws Exception {
        collectors = servers.collectors;
        app = RuntimeEnvironment.getApplication();
        // The modules of the application's own component; trackers, stores and factories in these
        // tests come from its providers.
        graph = ((AppComponent) ((CosmosApplication) app).injector.owner).modules;
        // DoodleBI started once in this process; it starts again as CosmosApplication starts it.
        DoodleBITest.resetBi();
        DoodleBI.onCreate(app, "af-1", graph.analyticsTrackerProvider.get().getPuzzleCode());
        firebase = FirebaseAnalytics.getInstance(app);
        firebaseBefore = firebase.getLoggedEvents().size();
    }

    /** The Firebase events of this test, oldest first. */
    private List<FirebaseAnalytics.LoggedEvent> firebaseEvents() {
        List<FirebaseAnalytics.LoggedEvent> all = firebase.getLoggedEvents();
        // Starting at firebaseBefore skips events from earlier tests; the list is empty if nothing
        // was logged since setUp.
        return all.subList(firebaseBefore, all.size());
    }

    private List<String> firebaseNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : firebaseEvents()) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Returns the first event of that name, oldest first, or null, which the callers'
     * assertNotNull turns into a failure.
     */
    private Bundle firebaseParams(String name) {
        for (FirebaseAnalytics.LoggedEvent event : firebaseEvents()) {
            if (event.name.equals(name)) {
                return event.params;
            }
        }
        return null;
    }

    /** The event batch that DoodleBI sends five seconds after the last event, from this test on. */
    private JSONObject nextEvent(String name, int batchesBefore) throws Exception {
        // Queued on DoodleBI's own thread first.
        CountDownLatch queued = new CountDownLatch(1);
        // The latch task runs on that executor after the work submitted before it, so once it
        // opens the events are queued.
        DoodleBI.getInstance().executor.execute(queued::countDown);
        assertTrue(queued.await(10, TimeUnit.SECONDS));
        // Moving the main looper's clock on by the batching delay lets the batch go out; without
        // it the collector would get nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No bound of its own: the loop ends when an event of that name turns up, or when await
        // gives null and assertNotNull fails. Batches before batchesBefore are never looked at.
        for (int i = batchesBefore; ; i++) {
            JSONObject batch = collectors.await("record_event", i, 10);
            assertNotNull(batch);
            JSONArray events = batch.getJSONArray("event_list");
            for (int e = 0; e < events.length(); e++) {
                if (events.getJSONObject(e).getString("event_name").equals(name)) {
                    return events.getJSONObject(e).getJSONObject("event_params");
                }
            }
        }
    }

    private MainActivity startHome() {
        // Same set-up as Home: the welcome guide is marked done before the activity is built, and
        // five seconds of looper time let start-up settle.
        app.getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void startingAndFinishingAPuzzleSendItsEventsWithTheTrackersValues() throws Exception {
        MainActivity activity = startHome();
        // The segment of the A/B test is reported at the tracker's first start, and marked so.
        assertTrue(app.getSharedPreferences("PointBI", 0).getBoolean("abTest", false));
        @SuppressWarnings("unchecked")
        List<PictureInfo> pictures = (List<PictureInfo>) graph.pictureRepository2Provider.get().getPictures()
                .subscribeOn(Schedulers.io()).blockingFirst();
        PictureInfo picture = pictures.get(0);
        // Opening the picture made it the tracker's current one; the difficulty screen starts it.
        AnalyticsTracker tracker = graph.paintTrackerProvider.get();
        tracker.currentPicture = picture;
        tracker.startAttribution = "gallery";
        GameViewModel difficulty = new ViewModelProvider(activity,
                ((AppComponent) ((CosmosApplication) app).injector.owner).activityComponent(activity)
                        .viewModelFactoryProvider.get()).get(GameViewModel.class);
        difficulty.currentPicture = picture;
        difficulty.difficulties = GameViewModel.PIECE_COUNTS;
        difficulty.levelIndex = 2;
        difficulty.rotationEnabled = true;
        // The picture's file where a download leaves it (getting it is the opening's job).
        File file = graph.pictureLoaderFactoryProvider.get().getPicsWebpFile(picture.data.name);
        file.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("pictures/" + picture.data.name + ".webp")) {
            Files.copy(in, file.toPath());
        }
        difficulty.loadPictureFile(picture, false);
        // Counted only after the file is loaded, so the search for paint_start skips any batch
        // sent during set-up.
        int batches = collectors.received("record_event").size();
        // The start button: the picture is sized on a worker, then the game starts.
        difficulty.startGame();
        // At most 100 rounds of 100 ms: the sleep gives the worker time, and idling the main
        // looper delivers its result, until completedInfoLive is set.
        for (int i = 0; i < 100 && difficulty.completedInfoLive.getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject start = nextEvent("paint_start", batches);
        assertEquals(picture.data.name, start.getString("paintID"));
        assertEquals(10, start.getInt("piece_count"));
        assertEquals("new", start.getString("start_type"));
        assertEquals("gallery", start.getString("start_attribution"));
        assertTrue(start.getBoolean("is_rotation"));
        assertTrue(start.getBoolean("is_divided"));
        // Hint and coin counts are compared with the stores' current values, which nothing in this
        // test changes after the start.
        assertEquals(graph.hintStoreProvider.get().hintCount, start.getInt("hint_count"));
        assertEquals(graph.coinManagerProvider.get().coinCount, start.getInt("coin_count"));
        assertEquals("none", start.getString("paint_album"));
        assertFalse(start.getBoolean("paint_is_top"));

        Bundle started = firebaseParams("PuzzleStarted");
        assertNotNull(started);
        assertEquals(picture.data.name, started.getString("Name"));
        assertEquals("10", started.getString("PiecesCount"));
        assertEquals("true", started.getString("Rotation"));
        // A single opening this test counted; the counter lives in "afData" with the other
        // milestone counts.
        assertEquals(1, app.getSharedPreferences("afData", 0).getInt("openPicCount", 0));

        // The game's finish hands the picture it found to this consumer.
        new PictureFinishedConsumer(graph.analyticsTrackerProvider.get(), 10, true).accept(picture);
        Bundle finished = firebaseParams("PuzzleFinished");
        assertNotNull(finished);
        assertEquals(picture.data.name, finished.getString("Name"));
        assertEquals("10", finished.getString("PiecesCount"));
        assertEquals(1, app.getSharedPreferences("afData", 0).getInt("finishPicCount", 0));
        // The first finished picture also fires this 48-hour milestone event.
        assertTrue(firebaseNames().contains("dd_finish_pic_1_in48h"));
    }

    @Test
    public void anAdShownCountsItsRevenueAndSendsAdShowAndAnAdRecord() throws Exception {
        startHome();
        assertNotNull(AdsUtil.instance);
        int batches = collectors.received("record_event").size();
        int records = collectors.received("record_ad").size();
        // An interstitial's paid event, as the AdMob interstitial reports it to its manager.
        AdsUtil.instance.interstitialManager.reportEvent(1, 0.25f, null, "admob", null, "unit-1");

        // The paid value is added to ecpmCount at once, before any batch is sent.
        assertEquals(0.25f, app.getSharedPreferences("afData", 0).getFloat("ecpmCount", 0), 1e-6);
        JSONObject show = nextEvent("ad_show", batches);
        assertEquals("interstitial", show.getString("ad_type"));
        // ecpi is the paid value; ad_provider carries the unit id rather than the network name,
        // and paintID is "none" with no puzzle open.
        assertEquals(0.25, show.getDouble("ecpi"), 1e-6);
        assertEquals("unit-1", show.getString("ad_provider"));
        assertEquals("none", show.getString("paintID"));

        // The ad record goes to its own endpoint, so it is awaited from that endpoint's earlier
        // count.
        JSONObject ads = collectors.await("record_ad", records, 10);
        assertNotNull(ads);
        assertEquals(0.25, ads.getJSONArray("ad_list").getJSONObject(0).getDouble("ecpm"), 1e-6);
    }

    @Test
    public void eachAdMilestoneFiresOnceWhenItsCountIsReached() {
        AnalyticsTracker2 tracker = graph.analyticsTrackerProvider.get();
        // Eleven clicks cross the count of ten once; the eleventh click must not add another
        // interstitial milestone.
        for (int i = 0; i < 11; i++) {
            tracker.logClickEvent("InterstitialAd", "All");
        }
        tracker.logVideoAd();
        List<String> names = firebaseNames();
        // Twelve: one per interstitial click plus one for the video ad.
        assertEquals(12, Collections.frequency(names, "Jigsaw_Click"));
        // Once per user for each pair: the interstitial's and the video's.
        assertEquals(2, Collections.frequency(names, "Jigsaw_User"));
        for (String milestone : new String[]{"dd_interstitialAd_10", "dd_interstitialAd_10_in48h",
                "dd_interstitialAd_10_in72h", "dd_videoAd_1_in48h", "dd_videoAd_1_in72h"}) {
            assertEquals(milestone, 1, Collections.frequency(names, milestone));
        }
        assertFalse(names.contains("dd_interstitialAd_11"));
        // The video ad fires only its 48- and 72-hour milestones, with no plain one.
        assertFalse(names.contains("dd_videoAd_1"));
        SharedPreferences counters = app.getSharedPreferences("afData", 0);
        assertEquals(11, counters.getInt("interstitialCount", 0));
        assertEquals(1, counters.getInt("videoCount", 0));
    }

    @Test
    public void revenueMilestonesAreMarkedOnceWhenOpensFinishesAndRevenueReachThem() {
        AdRevenueTracker revenue = graph.adRevenueTrackerProvider.get();
        SharedPreferences marks = app.getSharedPreferences("afData", 0);
        // Opens are set directly, so only the revenue total moves these marks.
        revenue.picOpenCount = 5;
        revenue.onAdRevenue(0.125f);
        // 0.125 alone stays below the 0.17 the 48-hour mark needs, so nothing is marked yet.
        assertFalse(marks.getBoolean("dd_48h_picOpen_5_v_170_30", false));
        // 0.25 in all: five opens and at least 0.17 (0.19) within 48 (72) hours of the install.
        revenue.onAdRevenue(0.125f);
        // A delta of zero holds because 0.125 and 0.25 are exact binary fractions.
        assertEquals(0.25f, marks.getFloat("ecpmCount", 0), 0);
        assertTrue(marks.getBoolean("dd_48h_picOpen_5_v_170_30", false));
        assertTrue(marks.getBoolean("dd_72h_picOpen_5_v_190_30", false));
        // Both of these marks need six opens, and only five are counted.
        assertFalse(marks.getBoolean("dd_168h_picOpen_6_v_230_30", false));
        assertFalse(marks.getBoolean("dd_48h_picOpen_6_v_240_25", false));

        // 20 finished pictures and 50 cents: each finish level up to 20 with each cent level up to 50.
        revenue.picFinishCount = 20;
        // The total is now 0.5, i.e. 50 cents, with 20 finished pictures.
        revenue.onAdRevenue(0.25f);
        int marked = 0;
        // Four finish levels by five cent levels make a grid of 20 keys.
        for (int level : new int[]{10, 15, 20, 25}) {
            for (int cents : new int[]{20, 30, 40, 50, 60}) {
                if (marks.getBoolean("grt_level_" + level + "_ltv_" + cents, false)) {
                    marked++;
                    assertTrue(level <= 20 && cents <= 50);
                }
            }
        }
        // Twelve: levels 10, 15 and 20 times cents 20, 30, 40 and 50.
        assertEquals(12, marked);
    }
}
