package app.jigsaw.viewmodel;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import io.reactivex.Flowable;

import T6.o_2;

import androidx.lifecycle.D_2;

import ui.callbacks.LiveDataConsumer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.core2.AlbumDao;
import app.core2.DatabaseQueryCallable;
import app.core2.PictureDao;
import app.core2.PuzzleQueryCallable;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.QueryResultMapper;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import app.config.ConfigManager;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;

import app.main.DifficultyArgs;
import app.main.GameArgs;

import app.jigsaw.model.AlbumData;

import u6.AppViewModel;
import u6.OnceConsumer;

/**
 * Wires the database and config streams to live-data fields in the constructor. shutdown releases
 * them and drops pending main-thread work.
 */
public final class PuzzleViewModel extends AppViewModel implements PictureListener {

    public final PictureRepository2 repository;
    public final AwardsManager reward;

    public final AnalyticsTracker2 cursor;
    public final AppConfig uiHelper;
    public final DifficultySettings prefs;
    public final PictureLoaderFactory mapper;
    public final AnalyticsTracker dbHelper;
    public final K6.b_2 disposables;
    public final Handler mainHandler;
    public final ConfigManager recommendation;
    public final PictureViewModel presenter;
    public final D_2 mutableLiveData;
    public final D_2 pictures;
    public final D_2 selectedPicture;
    public final D_2 selectedFile;

    public AlbumData dialogController;
    public final D_2 dailyChallenge;
    public final D_2 pictureEvents;
    public final D_2 pictureList;
    public final D_2 albumList;
    public final D_2 latestAlbums;
    public final D_2 albumsInOrder;
    public final D_2 unlockedCount;
    public final D_2 sessionCount;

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
        // Only the application context is kept, not the Application object passed in.
        super(app.getApplicationContext());
        this.cursor = cursor;
        this.uiHelper = uiHelper;
        this.prefs = prefs;
        this.mapper = mapper;
        this.dbHelper = dbHelper;
        this.reward = reward;
        this.repository = repository;
        this.recommendation = recommendation;
        this.disposables = new K6.b_2(0);
        this.pictures = new D_2();
        this.selectedPicture = new D_2();
        this.selectedFile = new D_2();
        this.dailyChallenge = new D_2();
        this.pictureEvents = new D_2();
        this.pictureList = new D_2();
        this.albumList = new D_2();
        this.latestAlbums = new D_2();
        this.albumsInOrder = new D_2();
        this.unlockedCount = new D_2();
        this.sessionCount = new D_2();
        this.presenter = viewModelFactory.newViewModel(this);
        new D_2();
        this.mutableLiveData = new D_2(false);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Every stream below is observed on the same J6.b_2.a() scheduler before it reaches its
        // consumer.
        I6.d_2 todayObs = repository
                .observeDaily()
                .d(J6.b_2.a());
        LiveDataConsumer dailyConsumer = new LiveDataConsumer(dailyChallenge, 0);
        Q6.e_2 s1 = new Q6.e_2(dailyConsumer, O6.c_2.e, O6.c_2.c);
        todayObs.f(s1);

        I6.d_2 latestAlbumObs = repository
                .observeFirstByTag(6)
                .d(J6.b_2.a());
        LiveDataConsumer latestAlbumConsumer = new LiveDataConsumer(albumList, 0);
        Q6.e_2 s2 = new Q6.e_2(latestAlbumConsumer, O6.c_2.e, O6.c_2.c);
        latestAlbumObs.f(s2);

        AlbumDao albumDao = albumRepository.albumDao;
        albumDao.getClass();
        // The escaped pattern matches names containing a literal underscore, so those albums are
        // excluded. LIMIT 1 takes the highest OrderInfo.version and breaks ties by the highest
        // order. For example, version 3 order 1 beats version 2 order 9.
        RoomSQLiteQuery publishedQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* FROM JigsawAlbum JOIN OrderInfo ON JigsawAlbum.id = OrderInfo.albumId WHERE JigsawAlbum.name NOT LIKE '%|_%' escape '|' ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC LIMIT 1", 0);
        AppDatabase_Impl database = (AppDatabase_Impl) albumDao.database;
        String[] tables = {"JigsawAlbum", "OrderInfo"};
        I6.d_2 order2Obs = RxRoom.createFlowable(database, tables, new DatabaseQueryCallable(albumDao, publishedQuery, 1))
                .d(J6.b_2.a());
        LiveDataConsumer latestAlbumConsumer2 = new LiveDataConsumer(latestAlbums, 1);
        Q6.e_2 s3 = new Q6.e_2(latestAlbumConsumer2, O6.c_2.e, O6.c_2.c);
        order2Obs.f(s3);

        I6.d_2 todayObs2 = repository.observeFirstByTag(1).d(J6.b_2.a());
        LiveDataConsumer dailyConsumer2 = new LiveDataConsumer(sessionCount, 0);
        Q6.e_2 s4 = new Q6.e_2(dailyConsumer2, O6.c_2.e, O6.c_2.c);
        todayObs2.f(s4);

        // The version stream from ConfigManager feeds the pictures field.
        I6.d_2 unlockCount = recommendation.observeVersion().d(J6.b_2.a());
        LiveDataConsumer unlockConsumer = new LiveDataConsumer(pictures, 2);
        Q6.e_2 s9 = new Q6.e_2(unlockConsumer, O6.c_2.e, O6.c_2.c);
        unlockCount.f(s9);

        PictureDao dao = repository.pictureDao;
        dao.getClass();
        // The inner join keeps only pictures that have a session, and subscribed is always 0 here.
        // Unfinished sessions come first, because 0 sorts before 1, then the newest timestamp.
        RoomSQLiteQuery sessionsQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.deleted = 0 ORDER BY JigsawSession.finished ASC, JigsawSession.timestamp DESC", 0);
        Flowable stored = RxRoom.createFlowable((AppDatabase_Impl) dao.database, new String[]{"JigsawPicture", "JigsawSession"},
                new PuzzleQueryCallable(dao, sessionsQuery, 0));
        QueryResultMapper fullPictures = new QueryResultMapper(17);
        I6.d_2 observable = new o_2(stored, fullPictures, 1).d(J6.b_2.a());
        PictureListConsumer unlockedConsumer = new PictureListConsumer(this, 0);
        Q6.e_2 s7 = new Q6.e_2(unlockedConsumer, O6.c_2.e, O6.c_2.c);
        observable.f(s7);

        albumDao = albumRepository.albumDao;
        albumDao.getClass();
        // The LEFT JOIN on Version id 1 still returns albums when that row is absent; nowVersion
        // is then NULL. Albums without an OrderInfo row are dropped by the inner join.
        RoomSQLiteQuery versionQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum JOIN OrderInfo ON JigsawAlbum.id = OrderInfo.albumId LEFT JOIN Version as ver ON ver.id = 1 ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC ", 0);
        Flowable f2 = RxRoom.createFlowable((AppDatabase_Impl) albumDao.database, new String[]{"JigsawAlbum", "OrderInfo", "Version"},
                new DatabaseQueryCallable(albumDao, versionQuery, 2));
        QueryResultMapper albumsMapper = new QueryResultMapper(15);
        I6.d_2 albumsVerOrderObservable = new o_2(f2, albumsMapper, 1).d(J6.b_2.a());
        LiveDataConsumer albumsVerOrderLive = new LiveDataConsumer(albumsInOrder, 3);
        Q6.e_2 s5 = new Q6.e_2(albumsVerOrderLive, O6.c_2.e, O6.c_2.c);
        albumsVerOrderObservable.f(s5);

        albumDao.getClass();
        RoomSQLiteQuery allAlbumsQuery = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum LEFT JOIN Version as ver ON ver.id = 1", 0);
        f2 = RxRoom.createFlowable((AppDatabase_Impl) albumDao.database, new String[]{"JigsawAlbum", "Version"},
                new DatabaseQueryCallable(albumDao, allAlbumsQuery, 4));
        QueryResultMapper allAlbumsMapper = new QueryResultMapper(12);
        albumsVerOrderObservable = new o_2(f2, allAlbumsMapper, 1).d(J6.b_2.a());
        PictureListConsumer albumListConsumer = new PictureListConsumer(this, 1);
        Q6.e_2 s16 = new Q6.e_2(albumListConsumer, O6.c_2.e, O6.c_2.c);
        albumsVerOrderObservable.f(s16);

        // Only subscriptions registered here are disposed in shutdown; a stream added above must
        // also be added to this list.
        disposables.e(s1, s2, s3, s4, s9, s7, s5, s16);
    }

    @Override
    public final void openPicture(PictureInfo info, boolean gateOnLimit) {
        publishResult(new DifficultyArgs(info, gateOnLimit));
    }

    @Override
    public final void updateProgress(PictureInfo info, int reachedLevel) {
        // The progress is stored before the result is published, so any reader of the published
        // args sees the new level.
        presenter.coinRepository.setProgress(reachedLevel);
        publishResult(new DifficultyArgs(info, true));
    }

    @Override
    public final void onPictureReady(PictureInfo info, PictureFile file) {
        TaskRunner task = new TaskRunner(this, info, file, 0);
        // The task runs 260 ms later on the main looper and is cancelled if shutdown runs first.
        mainHandler.postDelayed(task, 260L);
    }

    @Override
    public final void shutdown() {
        disposables.dispose();
        presenter.onCleared();
        // A null token removes every pending callback and message on this handler, including
        // delayed picture tasks.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the picture as selected, logs the start, emits the game arguments once, and then
     * records the start with the "new" label.
     */
    public final void applyPicture(PictureInfo info, PictureFile file) {
        selectedPicture.j(info);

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
        // The rotation setting is added to the arguments map separately from the constructor
        // values.
        args.arguments.put("rotationEnabled", prefs.rotationEnabled);

        pictureEvents.j(new OnceConsumer(args));

        int line = prefs.maxPieces;
        boolean column = prefs.rotationEnabled;
        dbHelper.trackPaintStart(line, "new", column);
    }

}
