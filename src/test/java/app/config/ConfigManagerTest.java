/*
 * Runs ConfigManager.loadConfig against a local PuzzleApiServer and an in-memory Room database,
 * then polls the database until the expected content version appears. setUp builds RemoteApi,
 * ConfigRepository and the parser over one database, and tearDown stops the server, closes the
 * database and shuts the worker down. Database reads go through the single worker thread, while
 * the main looper is idled in 50 ms steps so work posted to it can run. Requests are read back
 * from the server, skipping CONNECT requests, to check the path and the JSON body that was sent.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.room.Room;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.Assets;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;

import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.list.PictureListItem;
import cos.mos.jigsaw.pojo.PictureInfo;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.puzzle.PuzzleApiServer;
import u6.DurationFormat;

/**
 * Content sync: ConfigManager.loadConfig asks the puzzle API (its stand-in) and writes the answer
 * into Room, then fetches the challenges; when the API fails, the bundled seed is written instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {
    /**
     * One background thread for every Room read, so queries never run on the test's main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private PuzzleApiServer api;
    private AppDatabase db;
    private ConfigManager manager;

    @Before
    public void setUp() throws Exception {
        api = PuzzleApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The static context is set before the components below are built, so it points at this
        // test's application.
        CosmosApplication.appContext = app;
        // A fresh in-memory database per test, closed in tearDown.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        AppConfig config = new AppConfig(app);
        RemoteApi remote = new RemoteApi(new OkHttpClient(), new DurationFormat(), new ApiConfig(new Assets(app), config),
                new CoinManager(app, config, new ScreenMetrics(app)));
        remote.settings = config;
        remote.prefs = new GameProgress(app, config);
        manager = new ConfigManager(remote, db, new ConfigRepository(db, config), new ConfigJsonParser());
        // The manager shares remote's GameProgress, so a switch written through the manager's
        // prefs is seen by both.
        manager.prefs = remote.prefs;
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        db.close();
        worker.shutdown();
    }

    /** Idles the main looper until the content version is the expected one. */
    private void awaitVersion(int version) throws Exception {
        // At most 200 rounds, each idling the looper 50 ms of its clock and sleeping 50 ms real
        // time, before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Integer now = off(() -> manager.repository.pictureDao.queryVersion(1L));
            // The null check comes first because queryVersion gives null until the version row
            // exists, and unboxing null would throw.
            if (now != null && now == version) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("content version never became " + version);
    }

    private <T> T off(Callable<T> work) throws Exception {
        // get blocks until the work ends and rethrows its failure wrapped in an
        // ExecutionException.
        return worker.submit(work).get();
    }

    private int count(String sql) throws Exception {
        return off(() -> {
            try (Cursor cursor = db.query(sql, null)) {
                // Callers pass only COUNT(*) queries, which return exactly one row with one
                // column.
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void syncWritesTheApiAnswerAndTheChallenges() throws Exception {
        manager.loadConfig();
        awaitVersion(1700);
        RecordedRequest request = api.takeRequest(5);
        // CONNECT requests are dropped so the next check sees the POST itself.
        while (request != null && "CONNECT".equals(request.getMethod())) {
            request = api.takeRequest(5);
        }
        assertEquals("/puzzle", request.getPath());
        // The database started empty, so the request names version 0.
        assertEquals(0, new JSONObject(request.getBody().readUtf8()).getInt("version"));

        // The gallery lists the newest entries first: meadow_7, then the Sea album.
        List<PictureListItem> gallery = (List<PictureListItem>) new PictureRepository(db).queryAll().blockingFirst();
        assertEquals("meadow_7", gallery.get(0).picture.data.name);
        assertEquals("albumSea", gallery.get(1).album.album.name);
        assertEquals(3, (int) off(() -> new app.jigsaw.picture.AlbumRepository(db).countPicturesInAlbum(gallery.get(1).album.album.id)));
        // Tag 3 holds meadow_4 and meadow_7; the daily picture is the newest one.
        assertEquals(2, ((List) new PictureRepository(db).queryByTag(3).blockingFirst()).size());
        PictureInfo daily = (PictureInfo) new PictureRepository2(db, new app.jigsaw.picture.RandomSource()).observeDaily().blockingFirst();
        assertEquals("daily_2", daily.data.name);
        // The second version row is written by the same sync.
        assertEquals(2, (int) off(() -> manager.repository.pictureDao.queryVersion(2L)));

        // The challenge fetch follows: eight challenge pictures with their grids.
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM JigsawPicture WHERE name LIKE 'challenge%'") < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(8, count("SELECT COUNT(*) FROM JigsawPicture WHERE name LIKE 'challenge%'"));
        assertNotNull(off(() -> manager.repository.settingsDao.findByName("challenge_2")).settingsJson);
    }

    @Test
    public void seedIsWrittenWhenTheApiFails() throws Exception {
        // With the server stopped the request fails, which makes loadConfig write the bundled
        // seed, whose version is 1648.
        api.stop();
        manager.loadConfig();
        awaitVersion(1648);
        assertEquals(10, count("SELECT COUNT(*) FROM JigsawPicture"));
        assertEquals(8, count("SELECT COUNT(*) FROM OrderInfo"));
        assertTrue(count("SELECT COUNT(*) FROM JigsawTagInfo WHERE tagId = 1") >= 2);
    }

    /** The next POST the API received, skipping the CONNECT of each tunnel. */
    private JSONObject nextPost(String path) throws Exception {
        RecordedRequest request = api.takeRequest(5);
        while (request != null && "CONNECT".equals(request.getMethod())) {
            request = api.takeRequest(5);
        }
        assertEquals(path, request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    /**
     * The seed's version 1648 goes to the API as 0, the test switch selects puzzle1, the newer
     * answer replaces the seed without marking anything new, and the asset never overwrites stored
     * content.
     */
    @Test
    public void seedVersionTestSwitchAndStoredContent() throws Exception {
        // Running ConfigTask with 0 directly on the worker writes the seed before any sync, as the
        // next check shows.
        off(() -> { new ConfigTask(manager, 0).run(); return null; });
        assertEquals(1648, (int) off(() -> manager.repository.pictureDao.queryVersion(1L)));
        // The RemoteIsTest flag makes the next sync post to /puzzle1 instead of /puzzle.
        manager.api.prefs.settingsPrefs.edit().putBoolean("RemoteIsTest", true).apply();

        manager.loadConfig();
        awaitVersion(1700);
        JSONObject asked = nextPost("/puzzle1");
        // Although the seed is stored as 1648, both versions go to the API as 0.
        assertEquals(0, asked.getInt("version"));
        assertEquals(0, asked.getInt("famous_version"));
        for (PictureListItem item : (List<PictureListItem>) new PictureRepository(db).queryAll().blockingFirst()) {
            assertTrue(!item.isNew);
        }

        // Running the task again after the sync keeps version 1700, showing the seed never
        // replaces newer stored content.
        off(() -> { new ConfigTask(manager, 0).run(); return null; });
        assertEquals(1700, (int) off(() -> manager.repository.pictureDao.queryVersion(1L)));
    }
}
