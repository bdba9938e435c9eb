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

import C1.d_2;
import C1.e_2;
import o.K0;

/**
 * The runtime types of storage, mediaSource and campaign depend on which constructor ran. Each
 * method casts them for its own constructor and throws ClassCastException on any other instance.
 */
public final class ConversionTracker {
  public static ConversionTracker instance;
  public static Map conversionData;
  public final Object storage;
  public Serializable mediaSource;
  public boolean dataReady;
  public Object campaign;

  /**
   * Loads persisted values first, then applies the static conversionData if it is already set.
   */
  public ConversionTracker(Application application) {
    storage = application.getSharedPreferences("BI_CONVERSION_SP", 0);
    dataReady = ((SharedPreferences) storage).getBoolean("DATA_READY_KEY", false);
    mediaSource = ((SharedPreferences) storage).getString("MS_KEY", null);
    campaign = ((SharedPreferences) storage).getString("CMP_KEY", null);
    processConversionData(conversionData);
  }

  /**
   * Does nothing and persists nothing when the map is null or has no af_status. For non-organic
   * data, missing keys become null and overwrite the stored values. apply() writes asynchronously.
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
   * Only the thread whose compareAndSet succeeds schedules the task. A loser stops once it sees a
   * non-null reference.
   */
  public void subscribe() {
    S4.a_2 postPageErrorScopeTask =
        new S4.a_2(this, 8);
    while (true) {
      if (((AtomicReference) this.mediaSource).compareAndSet(null, postPageErrorScopeTask)) {
        ((a4.e_2) ((K0) this.campaign).b).b.a(postPageErrorScopeTask);
        break;
      }
      if (((AtomicReference) this.mediaSource).get() != null) break;
    }
  }

  /**
   * Returns false, without subscribing, when c rejects the event. On success the reference is
   * re-read and marked.
   */
  public boolean appendEvent(String source, String event) {
    synchronized (this) {
      b4.e_2 pageWindow =
          (b4.e_2) ((AtomicMarkableReference) this.storage).getReference();
      if (!pageWindow.c(source, event)) {
        return false;
      }
      b4.e_2 next =
          (b4.e_2) ((AtomicMarkableReference) this.storage).getReference();
      ((AtomicMarkableReference) this.storage).set(next, true);
    }
    subscribe();
    return true;
  }

  public void commit() throws IOException {
    e_2.a((e_2) this.campaign, this, false);
  }

  /**
   * Throws IllegalStateException if the entry's f no longer points at this tracker.
   */
  public File getDirectory() {
    synchronized ((e_2) this.campaign) {
      d_2 it = (d_2) this.storage;
      if (it.f != this) {
        throw new IllegalStateException();
      }
      // mediaSource is the array built by the (e_2, d_2) constructor, and it is null exactly when
      // entry.e was true.
      if (!it.e) {
        ((boolean[]) mediaSource)[0] = true;
      }
      File file = it.d[0];
      if (!((e_2) this.campaign).a.exists()) {
        ((e_2) this.campaign).a.mkdirs();
      }
      return file;
    }
  }

  public ConversionTracker(K0 queue, boolean overwriteData) {
    this.campaign = queue;
    this.mediaSource = new AtomicReference();
    this.dataReady = overwriteData;
    // A larger buffer is used when overwriteData is set: 8192 instead of 1024.
    b4.e_2 reader = new b4.e_2(overwriteData ? 8192 : 1024);
    this.storage =
        new AtomicMarkableReference(reader, false);
  }

  public ConversionTracker(e_2 diskMap, d_2 entry) {
    this.campaign = diskMap;
    this.storage = entry;
    this.mediaSource =
        entry.e ? null : new boolean[diskMap.g];
  }

  public ConversionTracker(Context context, String fileName, RoomOpenHelper callback, boolean z) {
    this.storage = context;
    this.mediaSource = fileName;
    this.campaign = callback;
    this.dataReady = z;
  }

  /**
   * Per table, this holds observer counts in storage, the last synced state in mediaSource and
   * pending change codes in campaign.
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
   * Returns true only when some table goes from 0 to 1 observer. A duplicate id counts twice. Ids
   * must lie in 0 to tableCount-1.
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
   * Returns true only when some table's count drops from 1 to 0.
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
   * Returns null when nothing changed since the last call. Codes are 1 for now observed, 2 for no
   * longer observed and 0 for unchanged; counts {2,0} with previous {false,true} give {1,2}.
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
        // A clone, so the caller cannot alter the internal codes.
        return (int[]) ((int[]) campaign).clone();
      }
    }
    return null;
  }
}
