/*
 * One class serves several roles, chosen by constructor: each constructor gives storage,
 * mediaSource, campaign and dataReady its own types, and the methods cast them back, so a method
 * works only on an instance from its matching constructor. The Application constructor keeps media
 * source and campaign in shared preferences and merges in the static conversionData. The Executor
 * constructor keeps an event map whose changes schedule one task at a time. The Editor constructor
 * wraps a disk-cache editor. The int constructor counts observers per table and reports which
 * tables gain or lose them.
 */
package room.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class ConversionTracker {
  public static ConversionTracker instance;

  /** The application's tracker (the Application constructor's), once DoodleBI has made it. */
  public static ConversionTracker getInstance() {
    return instance;
  }
  /**
   * Read once by the Application constructor. If it is null at that point, the values saved in
   * preferences stay unchanged.
   */
  public static Map conversionData;
  public final Object storage;
  public Serializable mediaSource;
  public boolean dataReady;
  public Object campaign;

  public ConversionTracker(Application application) {
    // Mode 0 is Context.MODE_PRIVATE. The saved values load first, so without new conversion data
    // the last stored media source and campaign stay in effect.
    storage = application.getSharedPreferences("BI_CONVERSION_SP", 0);
    dataReady = ((SharedPreferences) storage).getBoolean("DATA_READY_KEY", false);
    mediaSource = ((SharedPreferences) storage).getString("MS_KEY", null);
    campaign = ((SharedPreferences) storage).getString("CMP_KEY", null);
    processConversionData(conversionData);
  }

  /**
   * Only a non-null af_status changes anything. "organic", in any letter case, sets both fields to
   * organic. Any other status copies media_source and campaign as strings, or null when absent.
   * Either way both values are saved and DATA_READY_KEY is set true; for example,
   * {af_status=Non-organic, media_source=x} saves x and a null campaign.
   */
  public void processConversionData(Map it) {
    if (it != null) {
      String afStatus = null;
      Object afStatusRaw = it.get("af_status");
      if (afStatusRaw != null) {
        afStatus = afStatusRaw.toString();
      }
      if (afStatus != null) {
        if (afStatus.equalsIgnoreCase("organic")) {
          this.mediaSource = "organic";
          this.campaign = "organic";
        } else {
          Object mediaSourceRaw = it.get("media_source");
          this.mediaSource = mediaSourceRaw != null ? mediaSourceRaw.toString() : null;
          Object campaignRaw = it.get("campaign");
          this.campaign = campaignRaw != null ? campaignRaw.toString() : null;
        }
        ((SharedPreferences) this.storage).edit()
            .putString("MS_KEY", (String) this.mediaSource)
            .putString("CMP_KEY", (String) this.campaign)
            .putBoolean("DATA_READY_KEY", true)
            .apply();
      }
    }
  }

  /**
   * Needs the Executor instance, where mediaSource is an AtomicReference and campaign the
   * Executor. Setting from null lets only one task be pending: if a task is already set, the loop
   * exits without scheduling, and it retries only if the reference was cleared between the failed
   * set and the read.
   */
  public void subscribe() {
    // The task lets the next change schedule again once it has run.
    Runnable postPageErrorScopeTask = () -> ((AtomicReference) this.mediaSource).set(null);
    while (true) {
      if (((AtomicReference) this.mediaSource).compareAndSet(null, postPageErrorScopeTask)) {
        ((Executor) this.campaign).execute(postPageErrorScopeTask);
        break;
      }
      if (((AtomicReference) this.mediaSource).get() != null) break;
    }
  }

  /**
   * Returns false, without subscribing, when the map already holds the event. On success the
   * reference is re-read and marked.
   */
  public boolean appendEvent(String source, String event) {
    synchronized (this) {
      Map pageWindow =
          (Map) ((AtomicMarkableReference) this.storage).getReference();
      // With a null event, a new key also returns false, because put returns null for an absent
      // key.
      if (Objects.equals(pageWindow.put(source, event), event)) {
        return false;
      }
      Map next =
          (Map) ((AtomicMarkableReference) this.storage).getReference();
      ((AtomicMarkableReference) this.storage).set(next, true);
    }
    // subscribe runs outside the lock, so scheduling never happens while this monitor is held.
    subscribe();
    return true;
  }

  public void commit() throws IOException {
    ((DiskLruCache.Editor) this.storage).commit();
  }

  /**
   * The file the editor writes value 0 to; the cache's directory is created first if needed.
   */
  public File getDirectory() throws IOException {
    return ((DiskLruCache.Editor) this.storage).getFile(0);
  }

  public ConversionTracker(Executor queue, boolean overwriteData) {
    this.campaign = queue;
    this.mediaSource = new AtomicReference();
    this.dataReady = overwriteData;
    // The initial capacity is 8192 when overwriteData is true and 1024 otherwise. The mark starts
    // false.
    Map reader = new HashMap(overwriteData ? 8192 : 1024);
    this.storage =
        new AtomicMarkableReference(reader, false);
  }

  public ConversionTracker(DiskLruCache.Editor editor) {
    this.storage = editor;
  }

  public ConversionTracker(Context context, String fileName, RoomOpenHelper callback, boolean z) {
    this.storage = context;
    this.mediaSource = fileName;
    this.campaign = callback;
    this.dataReady = z;
  }

  /**
   * Three parallel arrays indexed by table ID: storage holds observer counts, mediaSource whether
   * each table had observers at the last takeChanges, and campaign the change codes. IDs must lie
   * in 0 to tableCount - 1.
   */
  public ConversionTracker(int tableCount) {
    storage = new long[tableCount];
    boolean[] obsoleteTables = new boolean[tableCount];
    mediaSource = obsoleteTables;
    campaign = new int[tableCount];
    Arrays.fill((long[]) storage, 0L);
    Arrays.fill(obsoleteTables, false);
  }

  /**
   * Returns true when any listed table goes from zero observers to one, which also sets dataReady
   * for the next takeChanges. A duplicate ID counts twice: addTables(3, 3) from zero leaves a
   * count of 2 and returns true.
   */
  public boolean addTables(int... tableIds) {
    boolean needTriggerSync = false;
    synchronized (this) {
      for (int tableId : tableIds) {
        final long prevObserverCount = ((long[]) storage)[tableId];
        ((long[]) storage)[tableId] = prevObserverCount + 1;
        if (prevObserverCount == 0) {
          dataReady = true;
          needTriggerSync = true;
        }
      }
    }
    return needTriggerSync;
  }

  /**
   * Mirror of addTables: a count falling from one to zero sets dataReady and returns true. For
   * example, a count of 2 becomes 1 and the call returns false.
   */
  public boolean removeTables(int... tableIds) {
    boolean needTriggerSync = false;
    synchronized (this) {
      for (int tableId : tableIds) {
        final long prevObserverCount = ((long[]) storage)[tableId];
        ((long[]) storage)[tableId] = prevObserverCount - 1;
        if (prevObserverCount == 1) {
          dataReady = true;
          needTriggerSync = true;
        }
      }
    }
    return needTriggerSync;
  }

  /**
   * Returns null unless a count has crossed zero since the last call. Otherwise each table gets 1
   * if it now has observers but had none before, 2 if it lost them, and 0 if unchanged; the
   * snapshot is then updated and a copy returned. For example, counts {1,0} against snapshot
   * {false,true} give [1,2].
   */
  public int[] takeChanges() {
    synchronized (this) {
      if (dataReady) {
        for (int tableId = 0, size = ((long[]) storage).length; tableId < size; tableId++) {
          final boolean isTableObsolete = ((long[]) storage)[tableId] > 0;
          if (isTableObsolete != ((boolean[]) mediaSource)[tableId]) {
            ((int[]) campaign)[tableId] = isTableObsolete ? 1 : 2;
          } else {
            ((int[]) campaign)[tableId] = 0;
          }
          ((boolean[]) mediaSource)[tableId] = isTableObsolete;
        }
        dataReady = false;
        return (int[]) ((int[]) campaign).clone();
      }
    }
    return null;
  }
}
