package jigsaw.gdx.observers;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.di.GameComponent;
import app.di.GameComponentFactory;
import app.input.GamePresenter;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.MainThreadPoster;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.picture.SessionSaver;

import dispatch.DispatchRunnable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import jigsaw.hints.HintController;

/**
 * The game screen's view model: it outlives the GL view, holds the game's dependency graph and
 * presenter, and carries what the game tells the screen (and back) through live data.
 */
public final class GameContext extends AndroidViewModel {
    /** Any mode other than DispatchRunnable's own: its default branch uses a hint or a ghost. */
    public static final int USE_HINT = 100;

    public final GameComponentFactory componentFactory;
    public final SessionHolder sessionHolder;
    public final SessionSaver sessionSaver;
    public final AnalyticsTracker2 tracker2;
    public final AnalyticsTracker analytics;
    public final MainThreadPoster poster;
    public final HintController hints;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler tasks = mainHandler;
    public final Handler taskQueue = mainHandler;
    public GameComponent modules;
    public GamePresenter presenter;

    /** The game ended or failed to start: a progress to leave with. */
    public final MutableLiveData stateLive = new MutableLiveData();
    /** Whether the finish dialog must wait. */
    public final MutableLiveData blockedLive = new MutableLiveData();
    /** The board's completion, in percent. */
    public final MutableLiveData progressLive = new MutableLiveData();
    /** Whether sounds are off. */
    public final MutableLiveData pausedLive = new MutableLiveData();
    /** Whether the "clean" dialog shows. */
    public final MutableLiveData settingsLive = new MutableLiveData();
    /** The picture is finished. */
    public final MutableLiveData finishLive = new MutableLiveData();
    public final MutableLiveData coinLive = new MutableLiveData();
    public final MutableLiveData luckyLive = new MutableLiveData();
    /** Tasks for the game, run on the GL thread. */
    public final MutableLiveData eventSaveLive = new MutableLiveData();
    /** The game is busy with its opening animation. */
    public final MutableLiveData busyLive = new MutableLiveData();
    /** Screens the game asks for (false: the background choice). */
    public final Events events = new Events();
    public final Toggle pauseState = new Toggle();
    public boolean paused;

    public GameContext(Application application, GameComponentFactory componentFactory, SessionHolder sessionHolder,
            SessionSaver sessionSaver, AnalyticsTracker2 tracker2, AnalyticsTracker analytics, HintStore hintStore,
            GhostStore ghostStore, AdRevenueTracker revenueTracker) {
        super(application);
        this.componentFactory = componentFactory;
        this.sessionHolder = sessionHolder;
        this.sessionSaver = sessionSaver;
        this.tracker2 = tracker2;
        this.analytics = analytics;
        this.poster = new MainThreadPoster(tracker2);
        this.hints = new HintController(ghostStore, hintStore, tracker2, analytics, revenueTracker, this);
        // Its first counts reached no presenter yet: the next sync, once the game's graph is built, sends them again.
        hints.lastGhostCount = hints.lastHintCount = Integer.MIN_VALUE;
        // The background the player chose is the board's backdrop: background N is theme_N+1.png. Delivered on the
        // main looper, so the stored choice reaches the presenter that the game screen makes next.
        disposables.add(((Observable<Integer>) (BehaviorSubject) tracker2.settings.backgroundIdStream.primary)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(id -> {
                    if (presenter != null) {
                        presenter.themeFile = "theme_" + (id + 1) + ".png";
                    }
                }));
    }

    /** Asks the hint controller for a hint (1), a ghost (2) or the reward offer (3, 4). */
    public final void navigate(int mode) {
        hints.hintMode = mode;
        mainHandler.post(new DispatchRunnable(hints, USE_HINT));
    }

    /** The hint controller's counts for the HUD: channel 1 hints, 2 ghosts (-1: watch an ad). */
    public final void notifyState(int value, int channel) {
        GamePresenter game = presenter;
        if (game == null) {
            return;
        }
        switch (channel) {
            case 1:
                game.shortHints = value;
                game.hintCount = value;
                break;
            case 2:
                game.longHints = value;
                game.ghostCount = value;
                break;
            default:
                // Channel 4 (a rewarded ad is ready) already shows as -1 in the counts.
                break;
        }
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }

    /** A live event the screen reacts to. */
    public static final class Events extends MutableLiveData<Object> {
        public void publish(Object event) {
            postValue(event);
        }

        public void raiseEvent(Object event) {
            postValue(event);
        }
    }

    /** The sound switch: set stores it and tells the screen. */
    public final class Toggle {
        public void set(boolean value) {
            paused = value;
            pausedLive.postValue(value);
        }
    }
}
