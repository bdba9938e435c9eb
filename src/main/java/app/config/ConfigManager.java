package app.config;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import io.reactivex.Flowable;

import T6.o_2;

import app.core2.CombinerAdapter;
import app.core2.QueryTask;
import app.core2.TaggedHolder2;
import app.jigsaw.core.PuzzleRepository;
import app.jigsaw.core.SwitchCallback;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ConfigManager {
  /**
   * Boolean flag that starts false. Chains push true when subscribed, and tasks 1, 3 and 5 push
   * false.
   */
  public final b7.c_2 subject;

  public final ArrayList pending = new ArrayList<>();

  public final RemoteApi api;

  /**
   * Stays null until assigned; updateTodayVersion does nothing while it is null.
   */
  public PuzzleRepository prefs;

  public final ConfigJsonParser parser;

  public final ConfigRepository repository;

  public final AppDatabase database;

  public Q6.c_2 loadDisposable = null;

  public K6.c_2 refreshDisposable = null;

  public Q6.c_2 errorDisposable = null;

  public Q6.c_2 retryDisposable = null;

  public ConfigManager(RemoteApi remoteApi, AppDatabase appDatabase, ConfigRepository configDao,
                       ConfigJsonParser configResponseParser) {
    this.api = remoteApi;
    this.database = appDatabase;
    this.parser = configResponseParser;
    this.repository = configDao;
    Boolean initial = Boolean.FALSE;
    b7.b_2 state = new b7.b_2();
    state.a.lazySet(initial);
    this.subject = new b7.c_2(state);
  }

  /**
   * Replaces any previous load with task 4. Completion runs task 6, which starts the challenge
   * fetch. An error reaches ResultConsumer kind 3, which seeds from the bundled asset.
   */
  public final void loadConfig() {
    Q6.c_2 disposable = this.loadDisposable;
    if (disposable != null) {
      N6.b_2.a(disposable);
    }

    R6.c_2 completable = new R6.a_2(new ConfigTask(this, 4), 0).P(a7.f_2.c);
    J6.e_2 mainScheduler = J6.b_2.a();
    R6.c_2 observed = new R6.c_2(completable, mainScheduler, 0);
    ResultConsumer onSubscribe = new ResultConsumer(this, 2);
    R6.e_2 withSubscribe = new R6.e_2(observed, onSubscribe, O6.c_2.c);
    ConfigTask onFinish = new ConfigTask(this, 5);
    a.a_2 chain = new R6.e_2(withSubscribe, O6.c_2.d, onFinish);
    ConfigTask onComplete = new ConfigTask(this, 6);
    ResultConsumer onError = new ResultConsumer(this, 3);
    Q6.c_2 observer = new Q6.c_2(onError, onComplete, 0);
    chain.N(observer);
    this.loadDisposable = observer;
  }

  /**
   * Combines the version of row 1 with the loading flag. The query is tied to the Version table by
   * name.
   */
  public final T6.l_2 observeVersion() {
    ConfigRepository configRepository = this.repository;
    TaggedHolder2 versionDao = configRepository.pictureDao;
    versionDao.getClass();
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT version FROM Version WHERE id = ?", 1);
    query.bindLong(1, 1L);

    Flowable source = RxRoom.createFlowable((AppDatabase_Impl) versionDao.db, new String[]{"Version"}, new QueryTask(4, versionDao, query));
    SwitchCallback mapper = new SwitchCallback(9);
    o_2 mapped = new o_2(source, mapper, 1);

    SwitchCallback combiner = new SwitchCallback(10);
    b7.c_2 loading = this.subject;
    O6.c_2.a(loading, "source2 is null");

    CombinerAdapter adapter = new CombinerAdapter(combiner);
    int bufferSize = I6.b_2.a;
    I6.d_2[] sources = {mapped, loading};
    // A non-positive size is rejected. Otherwise the shift doubles it, so 128 would become 256.
    if (bufferSize <= 0) {
      throw new IllegalArgumentException(com.badlogic.gdx.math.a_2.h(bufferSize, "bufferSize > 0 required but it was "));
    }
    T6.d_2 combined = new T6.d_2(sources, adapter, bufferSize << 1);

    TimeUnit unit = TimeUnit.MILLISECONDS;
    I6.i_2 scheduler = a7.f_2.b;
    O6.c_2.a(unit, "unit is null");
    O6.c_2.a(scheduler, "scheduler is null");
    return new T6.l_2(combined, scheduler);
  }

  /**
   * Acts only on a strictly newer version. For example, TodayVersion 7 and a new version 8 pass 7
   * to PreDayVersion. Today's finish count goes under PreDayFinishPicNum, and TodayVersion becomes
   * 8. Equal or older versions change nothing.
   */
  public final void updateTodayVersion(int version) {
    PuzzleRepository repo = this.prefs;
    if (repo != null) {
      repo.prefs.getInt("TodayVersion", 0);
      if (version > this.prefs.prefs.getInt("TodayVersion", 0)) {
        // isOpenLucky is touched only when a previous TodayVersion exists, never on the first
        // rollover from 0.
        if (this.prefs.prefs.getInt("TodayVersion", 0) != 0) {
          android.support.v4.media.session.a_2.x(this.prefs.prefs, "isOpenLucky", true);
        }

        PuzzleRepository current = this.prefs;
        repo = current;
        int previousVersion = repo.prefs.getInt("TodayVersion", 0);
        android.support.v4.media.session.a_2.w(current.prefs, "PreDayVersion", previousVersion);
        repo.prefs.getInt("TodayVersion", 0);
        current = this.prefs;
        int finishedCount = current.getTodayFinishPicNum();
        android.support.v4.media.session.a_2.w(current.prefs, "PreDayFinishPicNum", finishedCount);
        this.prefs.getTodayFinishPicNum();
        android.support.v4.media.session.a_2.w(this.prefs.prefs, "TodayVersion", version);
        android.support.v4.media.session.a_2.w(this.prefs.prefs, "TodayFinishPicNum", 0);

        android.support.v4.media.session.a_2.w(this.prefs.prefs, "luckyState", 0);
        current = this.prefs;
        // Counts every rollover, starting from 0.
        current.prefs.edit().putInt("noLuckyDayCount", current.prefs.getInt("noLuckyDayCount", 0) + 1).apply();
      }
    }

  }


}
