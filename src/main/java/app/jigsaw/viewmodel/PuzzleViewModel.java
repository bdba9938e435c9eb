/*
 * Holds the gallery screen's state in LiveData fields and keeps them current from database and
 * config streams. The constructor subscribes eight Rx streams, each observed on the Android main
 * thread and written into a LiveData or handed to a PictureListConsumer. Their disposables are
 * collected so that onCleared can cancel them together. User actions arrive through the
 * PictureListener methods: opening a picture or paying for one publishes DifficultyArgs, and a
 * ready picture is handed to a TaskRunner that is posted with a delay on the main handler.
 * applyPicture records the selection, logs analytics and emits a one-shot GameArgs event.
 */
package app.jigsaw.viewmodel;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;


import androidx.lifecycle.MutableLiveData;

import ui.callbacks.LiveDataConsumer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.core2.MultiHelper;
import app.core2.DatabaseQueryCallable;
import app.core2.TaggedHolder;
import app.core2.PuzzleQueryCallable;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.SwitchCallback;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import app.config.ConfigManager;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;

import app.main.DifficultyArgs;
import app.main.GameArgs;

import cos.mos.jigsaw.list.AlbumData;

import u6.AppViewModel;
import u6.OnceConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class PuzzleViewModel extends AppViewModel implements PictureListener {

    public final PictureRepository2 repository;
    public final AwardsManager reward;

    /**
     * cursor, dbHelper and mapper are also exposed as progressStore, sessionRepo and fileResolver,
     * and each pair is the same object, set in the constructor.
     */
    public final AnalyticsTracker2 cursor;
    public final AppConfig uiHelper;
    public final DifficultySettings prefs;
    public final PictureLoaderFactory mapper;
    public final AnalyticsTracker dbHelper;
    /**
     * Owns every subscription made in the constructor and is disposed in onCleared.
     */
    public final CompositeDisposable disposables;
    /**
     * Bound to the main looper, so tasks posted from onPictureReady run on the UI thread, where
     * LiveData.setValue is allowed.
     */
    public final Handler mainHandler;
    public final ConfigManager recommendation;
    /**
     * Created by the ViewModelFactory with this view model as its listener. updateProgress spends
     * coins through its coin repository, and it is cleared together with this view model.
     */
    public final PictureViewModel presenter;
    /**
     * Starts at false, unlike the other LiveData fields, which hold null until they receive their
     * first value.
     */
    public final MutableLiveData mutableLiveData;
    public final MutableLiveData pictures;
    public final MutableLiveData selectedPicture;
    public final MutableLiveData selectedFile;

    public AlbumData dialogController;
    public final MutableLiveData dailyChallenge;
    public final MutableLiveData pictureEvents;
    /**
     * Not a separate LiveData: the constructor assigns it the same object as dailyChallenge, so
     * observing either one sees the same values.
     */
    public final MutableLiveData pictureList;
    public final MutableLiveData albumList;
    public final MutableLiveData latestAlbums;
    public final MutableLiveData albumsInOrder;
    public final MutableLiveData unlockedCount;
    public final MutableLiveData sessionCount;

    /** The picture files come through mapper under this name too (TaskRunner). */
    public final PictureLoaderFactory fileResolver;
    /** The same trackers, as the banner clicks name them. */
    public final AnalyticsTracker2 progressStore;
    public final AnalyticsTracker sessionRepo;
    /** The album repository the countdown album's pictures are loaded through. */
    public final AlbumRepository imageRepo;
    /** The published config stream, which the gallery's refresh button re-reads. */
    public final ConfigManager recommender;
    /** Pictures of the current content version (PictureListConsumer kind 0). */
    public final MutableLiveData nowVersion = new MutableLiveData();
    /** True while the last-play card may not show (GalleryObserver2, GalleryRunnable). */
    public final MutableLiveData loading = new MutableLiveData();
    /** A picture being fetched and one being prepared (TaskRunner, GalleryObserver2). */
    public final MutableLiveData loadingPicture = new MutableLiveData();
    public final MutableLiveData progressPicture = new MutableLiveData();

    public PuzzleViewModel(Application app,
                           PictureRepository2 repository,
                           AlbumRepository albumRepository,
                           ConfigManager recommendation,
                           ViewModelFactory viewModelFactory,
                           AnalyticsTracker2 cursor,
                           AppConfig uiHelper,
                           AwardsManager reward,
                           AnalyticsTracker dbHelper,
                           DifficultySettings prefs,
                           PictureLoaderFactory mapper,
                           GameProgress purchaseVm) {
        // Passes the application context to AppViewModel rather than the Application itself.
        super(app.getApplicationContext());
        this.cursor = cursor;
        this.uiHelper = uiHelper;
        this.prefs = prefs;
        this.mapper = mapper;
        this.dbHelper = dbHelper;
        this.reward = reward;
        this.repository = repository;
        this.recommendation = recommendation;
        this.fileResolver = mapper;
        this.progressStore = cursor;
        this.sessionRepo = dbHelper;
        this.imageRepo = albumRepository;
        this.recommender = recommendation;
        this.disposables = new CompositeDisposable();
        this.pictures = new MutableLiveData();
        this.selectedPicture = new MutableLiveData();
        this.selectedFile = new MutableLiveData();
        this.dailyChallenge = new MutableLiveData();
        this.pictureEvents = new MutableLiveData();
        this.pictureList = this.dailyChallenge;
        this.albumList = new MutableLiveData();
        this.latestAlbums = new MutableLiveData();
        this.albumsInOrder = new MutableLiveData();
        this.unlockedCount = new MutableLiveData();
        this.sessionCount = new MutableLiveData();
        // The presenter is assigned before any stream below is subscribed, so it already exists
        // when a consumer first fires.
        this.presenter = viewModelFactory.newViewModel(this);
        new MutableLiveData();
        this.mutableLiveData = new MutableLiveData(false);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Every stream below is observed on the same AndroidSchedulers.mainThread() scheduler before
        // it reaches its consumer.
        Observable todayObs = repository
                .observeDaily()
                .observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer dailyConsumer = new LiveDataConsumer(dailyChallenge, 0);
        Disposable s1 = todayObs.subscribe(dailyConsumer);

        Observable latestAlbumObs = repository
                .observeFirstByTag(6)
                .observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer latestAlbumConsumer = new LiveDataConsumer(albumList, 0);
        Disposable s2 = latestAlbumObs.subscribe(latestAlbumConsumer);

        // getClass() only forces a NullPointerException if the DAO is null, before the query is
        // acquired.
        MultiHelper albumDao = albumRepository.albumDao;
        albumDao.getClass();
        // Picks the single newest published album. Names containing a literal underscore are
        // excluded, because '|' escapes '_' (so 'winter_2' is skipped while 'winter2' is kept).
        // Albums without an OrderInfo row drop out of the inner join, and ties on version go to
        // the higher order.
        RoomSQLiteQuery publishedQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* FROM JigsawAlbum JOIN OrderInfo ON JigsawAlbum.id = OrderInfo.albumId WHERE JigsawAlbum.name NOT LIKE '%|_%' escape '|' ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC LIMIT 1", 0);
        AppDatabase_Impl database = (AppDatabase_Impl) albumDao.source;
        String[] tables = {"JigsawAlbum", "OrderInfo"};
        // RxRoom.createObservable re-runs the callable whenever either listed table changes, so
        // latestAlbums is refreshed on every write to JigsawAlbum or OrderInfo, not just once.
        Observable order2Obs = RxRoom.createObservable(database, tables, new DatabaseQueryCallable(albumDao, publishedQuery, 1))
                .observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer latestAlbumConsumer2 = new LiveDataConsumer(latestAlbums, 1);
        Disposable s3 = order2Obs.subscribe(latestAlbumConsumer2);

        Observable todayObs2 = repository.observeFirstByTag(1).observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer dailyConsumer2 = new LiveDataConsumer(sessionCount, 0);
        Disposable s4 = todayObs2.subscribe(dailyConsumer2);

        // pictures is fed from the config manager's version stream, not from the picture database.
        Observable unlockCount = recommendation.observeVersion().observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer unlockConsumer = new LiveDataConsumer(pictures, 2);
        Disposable s9 = unlockCount.subscribe(unlockConsumer);

        TaggedHolder dao = repository.pictureDao;
        dao.getClass();
        // Lists every non-deleted picture that has a session. Unfinished ones come first (finished
        // 0 sorts before 1), and each group is ordered newest timestamp first. subscribed is fixed
        // at 0 because no subscription table is joined.
        RoomSQLiteQuery sessionsQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.deleted = 0 ORDER BY JigsawSession.finished ASC, JigsawSession.timestamp DESC", 0);
        Observable stored = RxRoom.createObservable((AppDatabase_Impl) dao.value, new String[]{"JigsawPicture", "JigsawSession"},
                new PuzzleQueryCallable(dao, sessionsQuery, 0));
        SwitchCallback fullPictures = new SwitchCallback(17);
        // The SwitchCallback mapping runs before observeOn, so it runs on the thread Room delivers
        // results on. Only the consumer runs on the main thread.
        Observable observable = stored.map(fullPictures).observeOn(AndroidSchedulers.mainThread());
        PictureListConsumer unlockedConsumer = new PictureListConsumer(this, 0);
        Disposable s7 = observable.subscribe(unlockedConsumer);

        albumDao = albumRepository.albumDao;
        albumDao.getClass();
        // Returns every album that has an OrderInfo row, newest version and highest order first.
        // The LEFT JOIN on Version row 1 attaches that row's version to each album as nowVersion,
        // and it is null for every album when that row is missing.
        RoomSQLiteQuery versionQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum JOIN OrderInfo ON JigsawAlbum.id = OrderInfo.albumId LEFT JOIN Version as ver ON ver.id = 1 ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC ", 0);
        Observable f2 = RxRoom.createObservable((AppDatabase_Impl) albumDao.source, new String[]{"JigsawAlbum", "OrderInfo", "Version"},
                new DatabaseQueryCallable(albumDao, versionQuery, 2));
        SwitchCallback albumsMapper = new SwitchCallback(15);
        Observable albumsVerOrderObservable = f2.map(albumsMapper).observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer albumsVerOrderLive = new LiveDataConsumer(albumsInOrder, 3);
        Disposable s5 = albumsVerOrderObservable.subscribe(albumsVerOrderLive);

        albumDao.getClass();
        // Unlike the query above, there is no OrderInfo join, so albums without ordering info are
        // included and the result has no defined order.
        RoomSQLiteQuery allAlbumsQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum LEFT JOIN Version as ver ON ver.id = 1", 0);
        f2 = RxRoom.createObservable((AppDatabase_Impl) albumDao.source, new String[]{"JigsawAlbum", "Version"},
                new DatabaseQueryCallable(albumDao, allAlbumsQuery, 4));
        SwitchCallback allAlbumsMapper = new SwitchCallback(12);
        albumsVerOrderObservable = f2.map(allAlbumsMapper).observeOn(AndroidSchedulers.mainThread());
        PictureListConsumer albumListConsumer = new PictureListConsumer(this, 1);
        Disposable s16 = albumsVerOrderObservable.subscribe(albumListConsumer);

        // One disposable is added for each of the eight subscriptions above. A new stream must
        // also be added here, or it outlives onCleared.
        disposables.addAll(s1, s2, s3, s4, s9, s7, s5, s16);
    }

    @Override
    public final void openPicture(PictureInfo info, boolean gateOnLimit) {
        // Passes gateOnLimit through unchanged, whereas updateProgress always sends true.
        publishResult(new DifficultyArgs(info, gateOnLimit));
    }

    @Override
    public final void updateProgress(PictureInfo info, int reachedLevel) {
        // The coins are spent before the result is published, as in the other lists' view models.
        presenter.coinRepository.spendCoins(reachedLevel);
        publishResult(new DifficultyArgs(info, true));
    }

    @Override
    public final void onPictureReady(PictureInfo info, PictureFile file) {
        // Because of the 260 ms delay, the task can still be pending when the view model is
        // cleared, and onCleared removes it in that case.
        TaskRunner task = new TaskRunner(this, info, file, 0);
        mainHandler.postDelayed(task, 260L);
    }

    @Override
    public final void onCleared() {
        // Streams are disposed first so that no consumer writes LiveData during teardown. Then
        // removeCallbacksAndMessages with a null token drops every callback on the handler,
        // including a TaskRunner still waiting from onPictureReady.
        disposables.dispose();
        presenter.onCleared();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Must run on the main thread, because it calls LiveData.setValue, which throws on any other
     * thread.
     */
    public final void applyPicture(PictureInfo info, PictureFile file) {
        selectedPicture.setValue(info);

        // Reads prefs at call time, so the game starts with the current piece count and rotation
        // setting rather than values captured earlier.
        int settingLevel = prefs.maxPieces;
        boolean gestureFlag = prefs.rotationEnabled;
        cursor.logPictureStarted(info, settingLevel, gestureFlag);

        GameArgs args = new GameArgs(
                prefs.maxPieces,
                info.data.id,
                info.data.name,
                file,
                info.data.mystery,
                true
        );
        // rotationEnabled travels in the arguments map alongside the fields set by the
        // constructor.
        args.arguments.put("rotationEnabled", prefs.rotationEnabled);

        // pictureEvents is set only after selectedPicture and the start log, so its observers
        // already see the updated selection.
        pictureEvents.setValue(new OnceConsumer(args));

        int line = prefs.maxPieces;
        boolean column = prefs.rotationEnabled;
        dbHelper.trackPaintStart(line, "new", column);
    }

}
