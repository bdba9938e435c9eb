package androidx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The RxRoom stand-in re-runs its query after each change to a watched table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxRoomTest {

    /** A one-table database wired by hand the way Room's generated code wires one. */
    public static class CountDb extends RoomDatabase {
        @Override
        protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
            RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
                @Override public void createAllTables(SupportSQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'h')");
                }
                @Override public void dropAllTables(SupportSQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS `Item`");
                }
                @Override public void onCreate(SupportSQLiteDatabase db) {
                }
                @Override public void onOpen(SupportSQLiteDatabase db) {
                    mDatabase = db;
                    internalInitInvalidationTracker(db);
                }
            }, "h", "h");
            return config.sqliteOpenHelperFactory.create(
                    new SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false));
        }

        @Override
        protected InvalidationTracker createInvalidationTracker() {
            return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, Set<String>>(), "Item");
        }

        @Override public void clearAllTables() {
        }

        @Override public List getAutoMigrations(Map autoMigrationSpecs) {
            return Collections.emptyList();
        }

        @Override public Set getRequiredAutoMigrationSpecs() {
            return new HashSet<>();
        }

        @Override protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
            return new HashMap<>();
        }

        int count() {
            Cursor c = query(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Item", 0));
            try {
                c.moveToFirst();
                return c.getInt(0);
            } finally {
                c.close();
            }
        }
    }

    @Test
    public void emitsOnSubscribeAndAfterEachChange() throws Exception {
        Executor direct = Runnable::run;
        CountDb db = new CountDb();
        db.init(new DatabaseConfiguration(RuntimeEnvironment.getApplication(), null,
                new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory(),
                new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE,
                direct, direct, null, false, false, null, null, null, null, null,
                Collections.emptyList(), Collections.emptyList()));
        List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
        Disposable d = RxRoom.createFlowable(db, new String[]{"Item"}, db::count).subscribe(seen::add);
        db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Item DEFAULT VALUES"));
        db.getInvalidationTracker().refreshVersionsSync();
        db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Item DEFAULT VALUES"));
        db.getInvalidationTracker().refreshVersionsSync();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (!seen.contains(2) && System.currentTimeMillis() < end) Thread.sleep(20);
        d.dispose();
        assertEquals(Integer.valueOf(0), seen.get(0));
        assertTrue(seen.toString(), seen.contains(2));
    }
}
