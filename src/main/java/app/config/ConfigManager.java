/*
 * Coordinates config refreshes and exposes a busy flag. loadConfig runs the remote config fetch
 * (ConfigTask 4) on the io scheduler. Around that fetch, ResultConsumer 2 sets the flag to true on
 * subscribe and ConfigTask 5 sets it to false on terminate. Success chains ConfigTask 6 to fetch
 * challenges, and failure goes to ResultConsumer 3, which falls back to the bundled config.
 * observeVersion pairs the stored version with the busy flag, and updateTodayVersion rolls the
 * daily counters when a newer version arrives.
 */
package app.config;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import io.reactivex.Flowable;

import app.core2.PlatformBridge;
import app.core2.QueryTask;
import app.core2.TaggedHolder2;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.SwitchCallback;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import rx.operators.ZipObservable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ConfigManager {
  /**
   * A BehaviorSubject that starts at false and receives true when a fetch subscribes and false
   * when it ends. It is serialized so that onNext calls from separate chains are not interleaved.
   */
  public final Subject subject;

  public final ArrayList pending = new ArrayList<>();

  public final RemoteApi api;

  /**
   * Assigned outside the constructor; updateTodayVersion does nothing while this is null.
   */
  public GameProgress prefs;

  public final ConfigJsonParser parser;

  public final ConfigRepository repository;

  public final AppDatabase database;

  /**
   * loadDisposable, refreshDisposable and errorDisposable hold the running chains of loadConfig,
   * ConfigTask 6 and ResultConsumer 3; starting a chain again first disposes the handle it
   * replaces.
   */
  public Disposable loadDisposable = null;

  public Disposable refreshDisposable = null;

  public Disposable errorDisposable = null;

  public Disposable retryDisposable = null;

  public ConfigManager(RemoteApi remoteApi, AppDatabase appDatabase, ConfigRepository configDao,
                       ConfigJsonParser configResponseParser) {
    this.api = remoteApi;
    this.database = appDatabase;
    this.parser = configResponseParser;
    this.repository = configDao;
    Boolean initial = Boolean.FALSE;
    BehaviorSubject state = BehaviorSubject.createDefault(initial);
    this.subject = state.toSerialized();
  }

  public final void loadConfig() {
    Disposable disposable = this.loadDisposable;
    if (disposable != null) {
      disposable.dispose();
    }

    Completable completable = Completable.fromAction(new ConfigTask(this, 4)).subscribeOn(Schedulers.io());
    Scheduler mainScheduler = AndroidSchedulers.mainThread();
    Completable observed = completable.observeOn(mainScheduler);
    ResultConsumer onSubscribe = new ResultConsumer(this, 2);
    Completable withSubscribe = observed.doOnSubscribe(onSubscribe);
    ConfigTask onFinish = new ConfigTask(this, 5);
    Completable chain = withSubscribe.doOnTerminate(onFinish);
    ConfigTask onComplete = new ConfigTask(this, 6);
    ResultConsumer onError = new ResultConsumer(this, 3);
    // CallbackCompletableObserver takes the error consumer first and the completion action second.
    CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
    chain.subscribe(observer);
    this.loadDisposable = observer;
  }

  /**
   * Emits the version stored in Version row 1, combined with the busy flag, and is re-queried
   * whenever Room reports a change to the Version table.
   */
  public final Observable observeVersion() {
    ConfigRepository configRepository = this.repository;
    TaggedHolder2 versionDao = configRepository.pictureDao;
    versionDao.getClass();
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT version FROM Version WHERE id = ?", 1);
    query.bindLong(1, 1L);

    Observable source = RxRoom.createObservable((AppDatabase_Impl) versionDao.first, new String[]{"Version"}, new QueryTask(4, versionDao, query));
    SwitchCallback mapper = new SwitchCallback(9);
    Observable mapped = source.map(mapper);

    SwitchCallback combiner = new SwitchCallback(10);
    Subject loading = this.subject;
    ObjectHelper.requireNonNull(loading, "source2 is null");

    PlatformBridge adapter = new PlatformBridge(10);
    int bufferSize = Flowable.bufferSize();
    Observable[] sources = {mapped, loading};
    if (bufferSize <= 0) {
      throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
    }
    // Combines the mapped versions with the flag through adapter, using a prefetch of twice
    // Flowable.bufferSize(); with the default of 128, that is 256.
    ZipObservable combined = new ZipObservable(sources, adapter, bufferSize << 1);

    TimeUnit unit = TimeUnit.MILLISECONDS;
    Scheduler scheduler = Schedulers.computation();
    ObjectHelper.requireNonNull(unit, "unit is null");
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    // debounce emits a combined value only after 100 ms pass with no newer one, so bursts of table
    // changes and flag flips collapse into their last value.
    return combined.debounce(100L, unit, scheduler);
  }

  /**
   * Only a version above the stored TodayVersion starts a new day. The old version and finished
   * count move to the PreDay keys, today's counters reset, luckyState returns to 0 and
   * noLuckyDayCount grows by one. For example, stored 5 and incoming 6 give PreDayVersion 5,
   * TodayVersion 6 and TodayFinishPicNum 0.
   */
  public final void updateTodayVersion(int version) {
    GameProgress repo = this.prefs;
    if (repo != null) {
      repo.settingsPrefs.getInt("TodayVersion", 0);
      if (version > this.prefs.settingsPrefs.getInt("TodayVersion", 0)) {
        // isOpenLucky is set only when an earlier version exists, so the first version ever
        // received, with a stored value of 0, leaves it untouched.
        if (this.prefs.settingsPrefs.getInt("TodayVersion", 0) != 0) {
          this.prefs.settingsPrefs.edit().putBoolean("isOpenLucky", true).apply();
        }

        GameProgress current = this.prefs;
        repo = current;
        // PreDayVersion and PreDayFinishPicNum must be written before the Today keys are
        // overwritten below, or they would copy the new values.
        int previousVersion = repo.settingsPrefs.getInt("TodayVersion", 0);
        current.settingsPrefs.edit().putInt("PreDayVersion", previousVersion).apply();
        repo.settingsPrefs.getInt("TodayVersion", 0);
        current = this.prefs;
        int finishedCount = current.getTodayFinishPicNum();
        current.settingsPrefs.edit().putInt("PreDayFinishPicNum", finishedCount).apply();
        this.prefs.getTodayFinishPicNum();
        this.prefs.settingsPrefs.edit().putInt("TodayVersion", version).apply();
        this.prefs.settingsPrefs.edit().putInt("TodayFinishPicNum", 0).apply();

        this.prefs.settingsPrefs.edit().putInt("luckyState", 0).apply();
        current = this.prefs;
        current.settingsPrefs.edit().putInt("noLuckyDayCount", current.settingsPrefs.getInt("noLuckyDayCount", 0) + 1).apply();
      }
    }

  }


}
