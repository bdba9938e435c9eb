/*
 * Implements AppDatabase for Room. It registers eleven tables with the invalidation tracker, so
 * observable queries re-run when those tables change. It builds the SQLite open helper whose
 * callbacks drop or open the schema, and it can empty every table in one transaction. Each DAO
 * accessor lazily creates its object once, using double-checked locking on a volatile field. The
 * open callback assigns mDatabase and sets up the invalidation tracker before user callbacks run.
 */
package cos.mos.jigsaw.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core2.AlbumDao;
import app.core2.AlbumTagController;
import app.core2.DeletePictureStatement;
import app.core2.DependencyHolder;
import app.core2.EntityInserter;
import app.core2.MultiHelper;
import app.core2.MultiTaskHandler;
import app.core2.PieceDao;
import app.core2.PlatformBridge;
import app.core2.SessionDao;
import app.core2.TaggedHolder;
import app.core2.TaggedHolder2;
import app.core2.TaskQueue;

import db.schema.SchemaDelegate;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These fields are volatile so that a thread reading a non-null reference outside the lock also
  // sees the fully built object published inside it.
  public volatile TaggedHolder albumDao;

  public volatile SessionDao pictureSubscriptionDao;

  public volatile PieceDao orderInfoDao;

  public volatile DependencyHolder tagDao;

  public volatile TaggedHolder2 albumTimestampDao;

  public volatile TaskQueue sessionPieceDao;

  public volatile MultiHelper sessionDao;

  public volatile AlbumTagController versionDao;

  public volatile PlatformBridge purchaseInfoDao;

  public volatile AlbumDao pictureDao;

  public volatile MultiTaskHandler sessionPartDao;



  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views; any table an observable
    // query names, such as JigsawPicture and JigsawSession, must appear in the list passed here.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "JigsawAlbum","JigsawPicture","JigsawSession","JigsawSessionPart","JigsawSessionPiece","OrderInfo","Version","JigsawTagInfo","AlbumPurchaseInfo","AlbumTimestamp","JigsawPictureSubscription");
  }

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The two strings are the identity hash and the legacy hash that RoomOpenHelper compares
    // against the ones stored in the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SchemaDelegate(this, 0) {
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String table : new String[]{"JigsawAlbum", "JigsawPicture", "JigsawSession", "JigsawSessionPart", "JigsawSessionPiece", "OrderInfo", "Version", "JigsawTagInfo", "AlbumPurchaseInfo", "AlbumTimestamp", "JigsawPictureSubscription"}) {
          // IF EXISTS keeps a destructive migration from failing when a table was never created;
          // callbacks are told only after every drop.
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so the tracker and callbacks see the open connection; foreign
        // keys are switched on per connection because SQLite leaves them off by default.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "722d1fb1a36689710e996379299db9d4", "22572c705430b7c1608be926ae5e6d5c");
    final Context context = configuration.context;
    final String name = configuration.name;
    // The configuration's context is checked only after the open callback is built, and a null
    // context throws here instead of failing later in the helper factory.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
    return configuration.sqliteOpenHelperFactory.create(config);
  }

  @Override
  @NonNull
  public final List getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations, so this list and the set of required specs are both
    // empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  @NonNull
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO class maps to an empty list, meaning none needs a type converter supplied at build
    // time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaggedHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PieceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DependencyHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TaggedHolder2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TaskQueue.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MultiHelper.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlbumTagController.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlatformBridge.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlbumDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MultiTaskHandler.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless Room was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign-key checks wait until commit, so deleting a parent table before its child tables
      // does not fail midway; at commit every table is empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String table : new String[]{"JigsawAlbum", "JigsawPicture", "JigsawSession", "JigsawSessionPart", "JigsawSessionPiece", "OrderInfo", "Version", "JigsawTagInfo", "AlbumPurchaseInfo", "AlbumTimestamp", "JigsawPictureSubscription"}) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // The WAL checkpoint runs even after a failed transaction; VACUUM runs only when no outer
      // transaction is open, because SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final PlatformBridge purchaseInfoDao() {
    // The unlocked check makes later calls cheap; the second check inside the lock means two
    // threads that both saw null still end up sharing one instance.
    if (purchaseInfoDao != null) {
      return purchaseInfoDao;
    } else {
      synchronized(this) {
        if(purchaseInfoDao == null) {
          purchaseInfoDao = new PlatformBridge(this);
        }
        return purchaseInfoDao;
      }
    }
  }

  @Override
  public final AlbumDao pictureDao() {
    if (pictureDao != null) {
      return pictureDao;
    } else {
      synchronized(this) {
        if(pictureDao == null) {
          // Its fields are filled while inside the lock, and the object is put in the volatile
          // field only after all of them are set.
          AlbumDao dao = new AlbumDao();
          dao.database = this;
          new AtomicBoolean(false);
          dao.inserter = new EntityInserter(this, 0);
          dao.statement = new DeletePictureStatement(this, 0);
          pictureDao = dao;
        }
        return pictureDao;
      }
    }
  }

  @Override
  public final MultiHelper sessionDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new MultiHelper(this);
        }
        return sessionDao;
      }
    }
  }

  @Override
  public final TaggedHolder albumDao() {
    if (albumDao != null) {
      return albumDao;
    } else {
      synchronized(this) {
        if(albumDao == null) {
          // Assigned to the field only after construction finishes, inside the lock.
          TaggedHolder dao = new TaggedHolder(this);
          new AtomicBoolean(false);
          albumDao = dao;
        }
        return albumDao;
      }
    }
  }

  @Override
  public final MultiTaskHandler sessionPartDao() {
    if (sessionPartDao != null) {
      return sessionPartDao;
    } else {
      synchronized(this) {
        if(sessionPartDao == null) {
          // These accessors follow the same pattern: the constructor receives this database, and
          // the field is assigned inside the lock.
          sessionPartDao = new MultiTaskHandler(this);
        }
        return sessionPartDao;
      }
    }
  }

  @Override
  public final SessionDao pictureSubscriptionDao() {
    if (pictureSubscriptionDao != null) {
      return pictureSubscriptionDao;
    } else {
      synchronized(this) {
        if(pictureSubscriptionDao == null) {
          pictureSubscriptionDao = new SessionDao(this);
        }
        return pictureSubscriptionDao;
      }
    }
  }

  @Override
  public final DependencyHolder tagDao() {
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          // The DAO is wired fully by its constructor, then published.
          DependencyHolder dao = new DependencyHolder(this);
          tagDao = dao;
        }
        return tagDao;
      }
    }
  }

  @Override
  public final PieceDao orderInfoDao() {
    if (orderInfoDao != null) {
      return orderInfoDao;
    } else {
      synchronized(this) {
        if(orderInfoDao == null) {
          orderInfoDao = new PieceDao(this);
        }
        return orderInfoDao;
      }
    }
  }

  @Override
  public final AlbumTagController versionDao() {
    if (versionDao != null) {
      return versionDao;
    } else {
      synchronized(this) {
        if(versionDao == null) {
          versionDao = new AlbumTagController(this);
        }
        return versionDao;
      }
    }
  }

  @Override
  public final TaskQueue sessionPieceDao() {
    if (sessionPieceDao != null) {
      return sessionPieceDao;
    } else {
      synchronized(this) {
        if(sessionPieceDao == null) {
          // As with the other accessors, each call after the first returns the cached instance
          // without taking the lock.
          sessionPieceDao = new TaskQueue(this);
        }
        return sessionPieceDao;
      }
    }
  }

  @Override
  public final TaggedHolder2 albumTimestampDao() {
    if (albumTimestampDao != null) {
      return albumTimestampDao;
    } else {
      synchronized(this) {
        if(albumTimestampDao == null) {
          // The DAO is wired fully by its constructor, then published.
          TaggedHolder2 dao = new TaggedHolder2(this);
          albumTimestampDao = dao;
        }
        return albumTimestampDao;
      }
    }
  }
}
