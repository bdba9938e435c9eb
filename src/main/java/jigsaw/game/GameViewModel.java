/*
 * Drives the start of a game for one picture: it obtains the picture's files, makes sure the image
 * is prepared, and publishes a one-shot navigation event with the game arguments. prepareGame is
 * the entry point. When no file is held, it calls loadPictureFile, whose result reaches
 * onFileReady, which reruns startGame if waitingForFile was set. startGame either hands the
 * picture to the PictureViewModel in gameLoader, or proceeds through loadPicture or
 * navigateToGame. Image work runs on the io scheduler and returns on the main thread, where the
 * small Action and Consumer classes update LiveData and clear loading. onCleared releases every
 * subscription and both handlers.
 */
package jigsaw.game;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;
import u6.ImageUtils;
import u6.OnceConsumer;
import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.DifficultySettings;
import com.applovin.impl.G0_2;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.picture.PictureRepository2;
import cos.mos.jigsaw.entity.PictureData;
import app.tasks.IndexedRunnable;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import com.appsflyer.AppsFlyerLib;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rx.operators.ConcatMapObservable;

public final class GameViewModel extends AppViewModel implements PictureListener {

    public static final int[] PIECE_COUNTS = {6, 8, 10, 12, 15, 20};

    public final PictureRepository2 gameStore;
    public final CoinManager resourceLoader;
    public final PictureUrlResolver settings;
    public final PictureLoaderFactory fileStore;
    public final PictureViewModel gameLoader;
    public final AppConfig appConfig;

    /**
     * Set to true by GameConsumer codes 1, 2 and 3 when a fetch or image job fails.
     */
    public final MutableLiveData loadFailedFlag = new MutableLiveData();

    public final DifficultySettings pictureRepo;
    public final Handler mainHandler;
    public final AdRevenueTracker statsTracker;

    /**
     * Index into difficulties. shouldPromptDifficulty, startGame and both navigate methods read
     * difficulties[levelIndex], so the array must be set and the index in range before any of them
     * runs.
     */
    public int levelIndex;
    public int[] difficulties;
    /**
     * Null until onFileReady runs. loadPicture, startGame's continue branch and the navigate
     * methods dereference it, which is why prepareGame fetches it first.
     */
    public PictureFile currentFile = null;
    public PictureInfo currentPicture;
    public boolean rotation;

    public final AnalyticsTracker analytics;
    /**
     * The latest fetch subscription. prepareGame treats a live, undisposed one as a load in
     * progress and waits for it instead of starting another.
     */
    public Disposable pendingLoad;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the model.
     */
    public final Handler handler;
    public boolean continueAllowed;

    @Override
    public void openPicture(PictureInfo pictureInfo, boolean state) {
    }

    /**
     * postValue works from any thread. The IndexedRunnable is posted 260 ms later on handler, and
     * onCleared removes it if the model is cleared first.
     */
    @Override
    public void onPictureReady(PictureInfo pictureInfo, PictureFile file) {
        finishedLive.postValue(Boolean.TRUE);
        Handler handler = this.handler;
        handler.postDelayed(new IndexedRunnable(this, 4), 260L);
    }

    @Override
    public void updateProgress(PictureInfo pictureInfo, int progress) {
    }

    public final MutableLiveData pictureLive = new MutableLiveData();

    public final MutableLiveData difficultyLive = new MutableLiveData();

    public final MutableLiveData progressLive = new MutableLiveData();
    public final MutableLiveData countLive = new MutableLiveData();

    public final MutableLiveData currentLive = new MutableLiveData();
    public final MutableLiveData completeLive = new MutableLiveData();

    public final MutableLiveData completedInfoLive = new MutableLiveData();
    public final MutableLiveData finishedLive = new MutableLiveData();
    public final MutableLiveData gameLive;

    /**
     * Blocks a second image job: set before subscribing in loadPicture and startGame, and cleared
     * by ActionRunnable's navigate code, RestartRunnable, GameConsumer codes 2 and 3, and
     * onCleared.
     */
    public boolean loading = false;
    public boolean rotationEnabled = false;
    /**
     * Set by prepareGame when it must wait for a file; onFileReady clears it and calls startGame
     * once.
     */
    public boolean waitingForFile = false;

    public final MutableLiveData loadingLive = new MutableLiveData();

    public GameViewModel(
            Application application,
            PictureRepository2 pictuereStore,
            PictureLoaderFactory fileStore,
            DifficultySettings pictureRepo,
            PictureUrlResolver settings,
            CoinManager resourceLoader,
            AppConfig appConfig,
            AdRevenueTracker statsTracker,
            ViewModelFactory gameLoader,
            AnalyticsTracker analytics) {
        super(application.getApplicationContext());

        new Random();
        this.gameLive = new MutableLiveData<>();
        this.settings = settings;
        this.gameStore = pictuereStore;
        this.fileStore = fileStore;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pictureRepo = pictureRepo;
        this.appConfig = appConfig;
        this.statsTracker = statsTracker;
        this.resourceLoader = resourceLoader;
        // The factory receives this model, which implements PictureListener.
        this.gameLoader = gameLoader.newViewModel(this);
        this.analytics = analytics;
        this.handler = new Handler();
    }

    /**
     * Disposing the composite cancels pending fetches and image jobs so their callbacks stop
     * arriving. loading is reset, and both handlers drop queued runnables, including the delayed
     * one from onPictureReady.
     */
    @Override
    public final void onCleared() {
        disposables.dispose();
        loading = false;
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the saved order and completion from currentPicture, defaulting to 0 and false when the
     * picture or field is null. Returns false with no saved order, true when the saved order
     * differs from the chosen difficulty, and otherwise whether the picture is complete. Example:
     * difficulty 12 with saved order 12 and incomplete gives false; saved order 8 gives true.
     */
    public final boolean shouldPromptDifficulty() {
        int progress = 0;
        int max = 0;
        boolean completed = false;
        if (currentPicture != null) {
            max = currentPicture.order != null
                    ? currentPicture.order : 0;
        }
        if (currentPicture != null) {
            progress = currentPicture.progress != null
                    ? currentPicture.progress : 0;
        }
        if (currentPicture != null) {
            completed = currentPicture.isComplete();
        }

        if (max == 0) {
            return false;
        } else if (max != difficulties[levelIndex]) {
            return true;
        } else {
            return completed;
        }
    }

    /**
     * Outcomes from the same inputs: no saved order starts fresh through loadPicture(false). A
     * different difficulty, or a completed picture at the same difficulty, goes to gameLoader. A
     * matching incomplete picture continues, unless its saved progress is 0, in which case it
     * starts fresh.
     */
    public final void startGame() {
        int selected = 0;
        int max = 0;
        boolean completed = false;
        if (currentPicture != null) {
            if (currentPicture.order != null) {
                max = currentPicture.order;
            }
        }
        if (currentPicture != null) {
            if (currentPicture.progress != null) {
                selected = currentPicture.progress;
            }
        }
        if (currentPicture != null) {
            completed = currentPicture.isComplete();
        }

        if (max == 0) {
            loadPicture(false);
            return;
        }
        int difficulty = difficulties[levelIndex];
        PictureViewModel loader = gameLoader;
        if (max == difficulty) {
            if (completed) {
                PictureInfo picture = currentPicture;
                // Resets only a busy loader, then sets selection, picture, file and state 1 before
                // busyState. Because setValue notifies observers synchronously, they see a fully
                // set loader.
                if (loader.state != 0) {
                    loader.reset();
                }
                loader.selection.currentPicture = picture;
                PictureFile file = loader.repository.findLocalPicture(picture);
                loader.state = 1;
                loader.picture = picture;
                loader.pictureFile = file;
                loader.busyState.setValue(Boolean.TRUE);
            } else if (selected == 0) {
                loadPicture(false);
            } else {
                AdRevenueTracker tracker = statsTracker;
                SharedPreferences prefs = tracker.prefs;
                // Counts continues in SharedPreferences; apply writes in the background. When the
                // new count is found in AdRevenueTracker.picCountStepsMid, one event name goes to
                // AppsFlyer with an Integer count and to analytics with a String count; a count of
                // 5 would give dd_continue_pic_5.
                int steps = prefs.getInt("continuePicCount", 0) + 1;
                prefs.edit().putInt("continuePicCount", steps).apply();
                if (Arrays.asList(AdRevenueTracker.picCountStepsMid).contains(steps)) {
                    HashMap map = new HashMap<>();
                    map.put("count", steps);
                    AppsFlyerLib.getInstance().logEvent(tracker.appContext, "dd_continue_pic_" + steps, map);
                    Bundle bundle = new Bundle();
                    bundle.putString("count", String.valueOf(steps));
                    tracker.analytics.logEvent("dd_continue_pic_" + steps, bundle);
                }

                // A sized image navigates at once. Otherwise compression runs on io,
                // ActionRunnable code 2 then navigates on the main thread, and GameConsumer code 3
                // reports a failure. While a job runs, repeat calls are ignored.
                if (ImageUtils.isImageSized(currentFile.image.path)) {
                    navigateToGame();
                } else if (!loading) {
                    currentLive.setValue(currentPicture);
                    loading = true;
                    ActionRunnable action = new ActionRunnable(this, 1);
                    Completable completable = Completable.fromAction(action).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    ActionRunnable onComplete = new ActionRunnable(this, 2);
                    GameConsumer onError = new GameConsumer(this, 3);
                    Disposable observer = completable.observeOn(scheduler).subscribe(onComplete, onError);
                    disposables.add(observer);
                }
            }
        } else {
            PictureInfo picture = currentPicture;
            if (loader.state != 0) {
                loader.reset();
            }
            loader.selection.currentPicture = picture;
            PictureFile file = loader.repository.findLocalPicture(picture);
            loader.state = 1;
            loader.picture = picture;
            loader.pictureFile = file;
            loader.busyState.setValue(Boolean.TRUE);
        }
    }

    /**
     * Continue path: builds arguments with newGame false, then adds rotationEnabled, which the
     * constructor does not take. It wraps them with the rotation flag in a OnceConsumer for
     * gameLive and logs a paint start tagged continue. GameFragmentArgs throws if currentFile or
     * the picture name is null.
     */
    public final void navigateToGame() {
        completedInfoLive.setValue(currentPicture);
        gameLoader.settingsStore.logPictureStarted(currentPicture, difficulties[levelIndex], rotationEnabled);

        int amount = difficulties[levelIndex];
        long fileId = currentPicture.data.id;
        String fileName = currentPicture.data.name;
        boolean isMystery = currentPicture.data.mystery;
        GameFragmentArgs args = new GameFragmentArgs(amount, fileId, fileName, currentFile, isMystery, false);
        args.values.put("rotationEnabled", rotationEnabled);
        OnceConsumer pendingNav = new OnceConsumer(new PendingGameArgs(args, rotation));
        gameLive.setValue(pendingNav);

        if (currentPicture.data.daily) {
            statsTracker.logDailyPicOpen();
        }

        analytics.trackPaintStart(difficulties[levelIndex], "continue", rotationEnabled);
    }

    /**
     * Fresh-start path: the same guard as startGame's continue branch, but compression uses
     * ActionRunnable code 0. Completion goes through RestartRunnable, which carries the restart
     * flag to navigateToRestart; failures go to GameConsumer code 2.
     */
    public final void loadPicture(final boolean restart) {
        if (!ImageUtils.isImageSized(currentFile.image.path)) {
            if (!this.loading) {
                currentLive.setValue(currentPicture);
                this.loading = true;
                ActionRunnable action = new ActionRunnable(this, 0);
                Completable completable = Completable.fromAction(action).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                RestartRunnable onComplete = new RestartRunnable(this, restart);
                GameConsumer onError = new GameConsumer(this, 2);
                Disposable observer = completable.observeOn(scheduler).subscribe(onComplete, onError);
                disposables.add(observer);
            }
        } else {
            navigateToRestart(restart);
        }
    }

    /**
     * Differs from navigateToGame only in newGame true and the paint-start tag, which is restart
     * or new depending on the flag.
     */
    public final void navigateToRestart(boolean restart) {
        completedInfoLive.setValue(currentPicture);
        gameLoader.settingsStore.logPictureStarted(currentPicture, difficulties[levelIndex], rotationEnabled);

        int amount = difficulties[levelIndex];
        long fileId = currentPicture.data.id;
        String fileName = currentPicture.data.name;
        boolean isMystery = currentPicture.data.mystery;
        GameFragmentArgs args = new GameFragmentArgs(amount, fileId, fileName, currentFile, isMystery, true);
        args.values.put("rotationEnabled", rotationEnabled);
        OnceConsumer pendingNav = new OnceConsumer(new PendingGameArgs(args, rotation));
        gameLive.setValue(pendingNav);

        if (currentPicture.data.daily) {
            statsTracker.logDailyPicOpen();
        }

        analytics.trackPaintStart(difficulties[levelIndex], restart ? "restart" : "new", rotationEnabled);
    }

    /**
     * Stores the files, then prepares one image: the thumbnail for a mystery picture showing its
     * hint, the main image otherwise. waitingForFile is cleared before startGame, so a later
     * onFileReady cannot start the game a second time.
     */
    public final void onFileReady(PictureFile files) {
        PictureFile.File file = files.image;
        currentFile = files;

        PictureData pictureInfo = currentPicture.data;
        if (pictureInfo.mystery) {
            if (currentPicture.shouldShowHint()) {
                files.thumbnail.prepare();
            } else {
                file.prepare();
            }
        } else {
            file.prepare();
        }

        if (waitingForFile) {
            waitingForFile = false;
            startGame();
        }
    }

    /**
     * When shouldPromptDifficulty is true, startGame takes a gameLoader branch that never reads
     * currentFile, so no file is awaited. Otherwise a running load is waited for, a missing file
     * is fetched, and a held file starts at once; completeLive shows the picture while waiting.
     */
    public final void prepareGame() {
        if (!shouldPromptDifficulty()) {
            final Disposable disposable = pendingLoad;
            final MutableLiveData liveData = completeLive;
            if (disposable != null && !disposable.isDisposed()) {
                // Load already running
                waitingForFile = true;
                liveData.setValue(currentPicture);
            } else if (currentFile == null) {
                waitingForFile = true;
                liveData.setValue(currentPicture);
                loadPictureFile(currentPicture, true);
            } else {
                startGame();
            }
        } else {
            startGame();
        }
    }

    /**
     * Unzips by name, then looks for a local file; a found file goes straight to onFileReady. With
     * fetch true, it subscribes to the loader: each Integer goes to countLive, an error to
     * GameConsumer code 1, and completion reruns this method with fetch false, so a still-missing
     * file throws instead of fetching again.
     */
    public final void loadPictureFile(PictureInfo pictureInfo, boolean fetch) {
        String str = pictureInfo.data.name;
        PictureLoaderFactory store = this.fileStore;
        store.unzipPicture(str);
        PictureFile localPicture = store.findLocalPicture(pictureInfo);
        if (localPicture == null) {
            if (fetch) {
                final Disposable disposable = store.createLoader(pictureInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new GameConsumer(this, 0), new GameConsumer(this, 1), new PictureLoadTask(this, pictureInfo, 1));
                this.pendingLoad = disposable;
                this.disposables.add(disposable);
                return;
            }
            throw new RuntimeException("file is null");
        }
        onFileReady(localPicture);
    }

    /**
     * Builds the PictureFile from files on disk. For a mystery picture showing its hint, the
     * stored picture becomes the second file and must exist, or the lookup block is left with
     * pictureFile still null. Completion of a fetch reruns this method with fetch false through
     * PictureLoadTask code 0.
     */
    public final void loadPictureFromStorage(PictureInfo pictureInfo, boolean fetch) {
        String str = pictureInfo.data.name;
        PictureLoaderFactory store = this.fileStore;
        store.unzipPicture(str);
        PictureFile pictureFile = null;
        lookup:
        {
            PictureFile.File file = null;
            if (pictureInfo.data.mystery && pictureInfo.shouldShowHint()) {
                File storedPicture = store.getStoredPicture(str);
                if (storedPicture == null || !storedPicture.exists()) {
                    break lookup;
                }
                file = new PictureFile.File(false, storedPicture.getAbsolutePath());
            }

            File picsJpgFile;
            // An odd sourceToggle picks the jpg file and an even one picks the webp file; for
            // example, 3 gives jpg and 4 gives webp.
            if (store.sourceToggle % 2 != 0) {
                picsJpgFile = store.getPicsJpgFile(str);
            } else {
                picsJpgFile = store.getPicsWebpFile(str);
            }
            if (picsJpgFile != null && picsJpgFile.exists()) {
                pictureFile = new PictureFile(new PictureFile.File(false, picsJpgFile.getAbsolutePath()), file);
            }
        }
        if (pictureFile == null) {
            if (fetch) {
                final Observable source;
                // Mystery pictures combine the alternate and cache loaders, each mapped through
                // G0_2, via ConcatMapObservable. Other pictures use the mapped alternate loader
                // alone.
                if (pictureInfo.data.mystery) {
                    Observable alternatePicture = store.createAlternateLoader(str);
                    final G0_2 firstMapper = new G0_2(27);
                    Observable alternateSource = alternatePicture.map(firstMapper);
                    Observable cachePicture = store.createCacheLoader(str);
                    G0_2 secondMapper = new G0_2(28);
                    Observable[] sources = {alternateSource, cachePicture.map(secondMapper)};
                    source = new ConcatMapObservable(Observable.fromArray(sources), Flowable.bufferSize());
                } else {
                    Observable alternatePicture = store.createAlternateLoader(str);
                    G0_2 mapper = new G0_2(29);
                    source = alternatePicture.map(mapper);
                }
                final Disposable disposable = source.observeOn(AndroidSchedulers.mainThread()).subscribe(new GameConsumer(this, 0), new GameConsumer(this, 1), new PictureLoadTask(this, pictureInfo, 0));
                this.pendingLoad = disposable;
                this.disposables.add(disposable);
                return;
            }
            throw new RuntimeException("file is null");
        }
        onFileReady(pictureFile);
    }

    // What the difficulty screen keeps here: whether it filled this model yet, whether entering
    // the game shows an interstitial first, and that the preview is set up.
    public boolean initialized;
    public boolean showInterstitialAd;
    public final MutableLiveData readyLive = new MutableLiveData();
}
