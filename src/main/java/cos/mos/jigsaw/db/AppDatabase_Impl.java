package cos.mos.jigsaw.db;

import C0.h_2;
import C0.k_2;
import C0.r_2;

import H0.b_2;

import app.core2.AlbumDao;
import app.core2.AlbumTagController;
import app.core2.DaoStatement;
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
  // The DAO fields are volatile so that the unlocked first check in each accessor only ever sees a
  // fully constructed, fully wired DAO.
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
  public final k_2 d() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Registers eleven table names, with empty shadow-table and view maps.
    return new k_2(this, shadowTablesMap, viewTables, "JigsawAlbum","JigsawPicture","JigsawSession","JigsawSessionPart","JigsawSessionPiece","OrderInfo","Version","JigsawTagInfo","AlbumPurchaseInfo","AlbumTimestamp","JigsawPictureSubscription");
  }

  @Override
  @NonNull
  public final b_2 e(@NonNull final C0.b_2 configuration) {
    final r_2 _openCallback = new r_2(configuration, new SchemaDelegate(this, 0), "722d1fb1a36689710e996379299db9d4", "22572c705430b7c1608be926ae5e6d5c");
    final Context context = configuration.b;
    final String name = configuration.c;
    // Fails before the open-helper config is built if the configuration carries no context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final h_2 config = new h_2(context, name, _openCallback, false);
    return configuration.a.l(config);
  }

  @Override
  @NonNull
  public final List f() {
    // Always an empty list.
    return Arrays.asList(new D0.a_2[0]);
  }

  @Override
  @NonNull
  public final Set g() {
    // Returns a new empty set on every call.
    return new HashSet<>();
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> h() {
    // Each of the eleven DAO classes gets an empty entry, so none has type converters listed.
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
  public final PlatformBridge purchaseInfoDao() {
    // The fast path reads the volatile field without locking. The second check under the lock
    // stops two racing callers from building two instances. All accessors share the monitor on
    // this, so building one DAO briefly blocks the others.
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
          // Every field is set on the local dao before it is published to the volatile field, so
          // the fast path never returns a partly wired DAO.
          AlbumDao dao = new AlbumDao();
          dao.database = this;
          new AtomicBoolean(false);
          dao.inserter = new EntityInserter(this, 0);
          dao.statement = new DaoStatement(this, 0);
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
          TaggedHolder dao = new TaggedHolder(0);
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
          // Same order as pictureDao: the DAO is wired fully, then published.
          DependencyHolder dao = new DependencyHolder();
          dao.database = this;
          dao.inserter = new EntityInserter(this, 4);
          dao.statement = new DaoStatement(this, 1);
          dao.secondStatement = new DaoStatement(this, 2);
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
          // Same order as pictureDao: the DAO is wired fully, then published.
          TaggedHolder2 dao = new TaggedHolder2(0);
          dao.database = this;
          dao.inserter = new EntityInserter(this, 7);
          dao.statement = new DaoStatement(this, 3);
          dao.secondStatement = new DaoStatement(this, 4);
          albumTimestampDao = dao;
        }
        return albumTimestampDao;
      }
    }
  }
}
