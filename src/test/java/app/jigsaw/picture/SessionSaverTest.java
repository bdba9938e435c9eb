/*
 * Checks that jigsaw games round-trip through a Room database held in memory: a save runs in
 * runInTransaction with SessionSaver, and a SessionLoader reads the game back by picture id. Every
 * database call goes through off(), which hands the call to a single worker thread and blocks
 * until it returns, so each step finishes before the next one starts. Each test gets a new
 * database, so row counts do not carry over between tests. The tests check the loaded fields, that
 * a second save replaces the first along with its pieces and parts, and whether an album's
 * AlbumTimestamp row is hidden.
 */
package app.jigsaw.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import app.level.LevelData;
import app.level.PartData;
import app.level.PieceData;

import com.vungle.ads.internal.platform.a_2;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.PictureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saving a game writes its session, pieces and parts through SessionSaver; SessionLoader reads the
 * same game back. Room asserts that this work is off the main thread, so it runs on a worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionSaverTest {
    /**
     * A single thread, so work runs in the order it is submitted; close() shuts it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @Before
    public void open() {
        // Built before each test, so no rows are left from an earlier one.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).build();
    }

    @After
    public void close() {
        db.close();
        worker.shutdown();
    }

    /**
     * get() blocks until the work ends and rethrows any failure wrapped in an ExecutionException,
     * which fails the test.
     */
    private <T> T off(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    private long picture(String name, Long albumId) throws Exception {
        // Returns the row id from the insert, which the sessions and albums then refer to; albumId
        // is null for a picture outside any album.
        return off(() -> db.albumDao().insert(new PictureData(0L, name, false, false, false, false, 0L, albumId, 0, null)));
    }

    /**
     * Builds one game with two pieces. The first, with 1 as its last value, sits at (10.5, 20.25),
     * is rotated 90 and has one part. The second has 0 as its last value, is fixed at index 5 and
     * has two parts. That gives 2 pieces and 3 parts in all, the numbers counted later.
     */
    private static LevelData level(long pictureId, int progress, boolean finished) {
        PieceData single = new PieceData(10.5f, 20.25f, 1, 2, 1, false, 90, -1,
                Collections.singletonList(new PartData(0, 0, 1, 2, 3, 4)), 1);
        PieceData joined = new PieceData(0f, 0f, 3, 4, 2, true, 0, 5,
                Arrays.asList(new PartData(0, 0, 0, 1, 0, 2), new PartData(1, 0, 2, 0, 1, 0)), 0);
        return new LevelData(6, pictureId, progress, 2, Arrays.asList(single, joined), 1234L, finished, true, false);
    }

    @Test
    public void savedGameLoadsBackWithItsPiecesAndParts() throws Exception {
        long pictureId = picture("meadow_1", null);
        SessionSaver saver = new SessionSaver(db);
        // The lambda returns null only to fit Callable.
        off(() -> { db.runInTransaction(new a_2(16, saver, level(pictureId, 40, false))); return null; });

        // SessionLoader returns an Object, hence the cast.
        LevelData loaded = (LevelData) off(new SessionLoader(saver, pictureId, 0));
        assertEquals(6, loaded.difficulty);
        assertEquals(pictureId, loaded.pictureId);
        assertEquals(40, loaded.progress);
        assertEquals(2, loaded.currentSegment);
        assertEquals(1234L, loaded.timestamp);
        assertFalse(loaded.finished);
        assertTrue(loaded.rotationEnabled);
        // Pieces come back in their saved order, each with its parts.
        PieceData first = (PieceData) loaded.pieces.get(0);
        PieceData second = (PieceData) loaded.pieces.get(1);
        assertEquals(0, first.ord);
        assertTrue(first.isFixed);
        assertEquals(5, first.fixIndex);
        assertEquals(2, first.parts.size());
        assertEquals(1, second.ord);
        assertEquals(10.5f, second.x, 0f);
        assertEquals(90, second.rotation);
        PartData part = (PartData) second.parts.get(0);
        // The single piece's one part keeps its last four values, 1 to 4, as top, bottom, left and
        // right.
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(part.top, part.bottom, part.left, part.right));
    }

    @Test
    public void savingAgainReplacesTheGameAndAPictureWithoutOneLoadsNothing() throws Exception {
        long pictureId = picture("meadow_2", null);
        SessionSaver saver = new SessionSaver(db);
        off(() -> { db.runInTransaction(new a_2(16, saver, level(pictureId, 40, false))); return null; });
        // A second save for the same picture, now with progress 100 and finished.
        off(() -> { db.runInTransaction(new a_2(16, saver, level(pictureId, 100, true))); return null; });

        LevelData loaded = (LevelData) off(new SessionLoader(saver, pictureId, 0));
        assertEquals(100, loaded.progress);
        assertTrue(loaded.finished);
        // One session, 2 pieces and 3 parts are exactly one game's rows, so the first save's rows
        // were removed rather than added to.
        assertEquals(1, count("SELECT COUNT(*) FROM JigsawSession"));
        // The old session's pieces and parts went with it.
        assertEquals(2, count("SELECT COUNT(*) FROM JigsawSessionPiece"));
        assertEquals(3, count("SELECT COUNT(*) FROM JigsawSessionPart"));
        // A picture that was never saved loads as null.
        assertNull(off(new SessionLoader(saver, picture("meadow_3", null), 0)));
    }

    /** Playing an album's picture lists the album in My Work; hiding it takes it out until it is played again. */
    @Test
    public void playedAlbumIsListedUntilHiddenAndPlayingShowsItAgain() throws Exception {
        long albumId = off(() -> db.sessionDao().insertAlbum(new AlbumEntity("albumGarden", "Garden", "garden_cover.jpg", null, 0L)));
        long pictureId = picture("garden_1", albumId);
        SessionSaver saver = new SessionSaver(db);
        AlbumRepository albums = new AlbumRepository(db);
        // Counts the album's AlbumTimestamp rows that are not hidden. It reads 1 after a game of
        // its picture is saved, 0 after AlbumRepository's work runs on the album id, and 1 again
        // after the next save.
        String visible = "SELECT COUNT(*) FROM AlbumTimestamp WHERE hidden = 0 AND albumId = " + albumId;

        off(() -> { db.runInTransaction(new a_2(16, saver, level(pictureId, 10, false))); return null; });
        assertEquals(1, count(visible));
        off(() -> { db.runInTransaction(new a_2(15, albums, Collections.singleton(albumId))); return null; });
        assertEquals(0, count(visible));
        off(() -> { db.runInTransaction(new a_2(16, saver, level(pictureId, 20, false))); return null; });
        assertEquals(1, count(visible));
        // 1 is the one picture inserted with this album id.
        assertEquals(1, (int) off(() -> albums.countPicturesInAlbum(albumId)));
    }

    /**
     * Runs raw SQL on the worker and reads the first column of the first row; try-with-resources
     * closes the cursor.
     */
    private int count(String sql) throws Exception {
        return off(() -> {
            try (Cursor cursor = db.query(sql, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }
}
