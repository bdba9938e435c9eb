/*
 * GamePresenter receives the board's BoardFeedback callbacks for one jigsaw game and turns them
 * into reward animations, coin-wheel rolls, saved progress, preference counters and analytics
 * events. The constructor makes it the touch controller's listener, so board and touch events
 * reach its callbacks from then on. Most shared state is public fields such as pieceCount,
 * startTime, hintUses, ghostUses, timeCost and phase, which other code sets and every analytics
 * map here reads. phase is set to 2 by startGame, 3 by onBlockComplete, 4 by onShow and -1 by
 * cancelPendingAction. Several collaborators are also stored under a second field name for other
 * readers.
 */
package app.input;

import app.cards.CardStack;
import app.cards.Body;
import app.coinreward.AnimationState;
import app.coinreward.CoinLiziEffect;
import app.coinreward.CoinRewardEffect2;
import app.coinreward.HintHud;
import app.coinreward.LuckyWheel;
import app.coinreward.RewardAnimation;
import app.core2.TaskQueue;
import app.hint.HintStateData;
import app.index.RegionRect;
import app.index.UiDefaults;
import app.jigsaw.JigsawGame;
import app.anim.AlphaSource;
import app.anim.AnimationData;
import app.anim.Animator2;
import app.animation.ImageRenderer;
import app.animation.PuzzleTileList;
import app.animation.Ticker;
import app.anim.Timeline;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.MainThreadPoster;
import app.jigsaw.core.PictureFinishedConsumer;
import app.jigsaw.core.SwitchCallback;
import app.jigsaw.core.WelcomeGuide;
import app.jigsaw.cursor.LinkedCursor;
import app.level.LevelData;
import app.trail.TrailDot;
import app.jigsaw.link.LinkSlot;
import app.jigsaw.picture.SessionSaver;
import app.pool.ArrayPool;
import app.theme.SkinTheme;
import u6.DurationFormat;
import u6.OnceConsumer;
import u6.RandomPicker;
import app.jigsaw.viewmodel.TaskRunnable;
import app.layout.PooledTouch;
import app.layout.PooledTouch;
import app.layout.SelectionBridge;
import app.layout.TouchController;
import app.layout.TouchPointHolder;
import app.layout.Viewport;
import app.layout2.Board;
import app.screen.PuzzleScreen;
import app.util.MathHelper;
import game.scene.GameBoard;
import game.scene.TouchInputHandler;
import jigsaw.gdx.observers.GameContext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import com.appsflyer.AppsFlyerLib;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class GamePresenter implements BoardFeedback {
    /**
     * Selects the per-size thresholds and factors used below; the tables recognise 8, 10, 12, 15
     * and 20, and any other value takes each table's default.
     */
    public int pieceCount;
    public boolean isRotation;
    public int bonusHints;
    public int bonusTime;
    public int bonusGhosts;
    public LevelData levelData;
    public boolean isDivided;
    public int slotCount;
    public int slotIndex;
    public JigsawGame game;
    /**
     * Serves as the game's key: it is the LevelData id, the repository lookup id in onShow and, as
     * a string, the key in showLikePrefs.
     */
    public long startTime;
    /**
     * Filled with exactly seven lists by the constructor; animatePieces schedules on the first
     * entries and requestScreen(1) waits until all of them are done.
     */
    public final ArrayList tileLists = new ArrayList<>();
    /**
     * Reported in events after an int cast, which drops the fraction (93.8 becomes 93).
     */
    public float timeCost = 0.0F;
    public int hintUses;
    public int ghostUses;
    /**
     * Chooses the mode passed to recordMode in onShow: 2 when set, 1 otherwise.
     */
    public boolean isSmallPuzzle;
    public final DurationFormat durationFormat;
    public final PuzzleTileList tilesA;
    public final PuzzleTileList tilesB;
    public final SkinTheme theme;
    public final GameContext context;
    public final app.assets.Animator2 animator;
    public final BoardController boardHolder;
    public final HintStateData hintState;
    public final GameBoard boardStore;
    public final MainThreadPoster poster;
    public final CoinManager coins;
    public final AppConfig config;
    public final WelcomeGuide guide;
    public final AnalyticsTracker analyticsTracker;
    public final AdRevenueTracker revenueTracker;
    public final HintStore hintStore;
    public boolean isPaused;
    public String themeFile;
    public boolean ready;
    public int phase;
    /**
     * Starts as the shadow colour; setPreviewMode switches it to the highlight colour and
     * setViewMode switches it back.
     */
    public Color highlightColor;
    public boolean active;
    public final TouchController touchController;
    /**
     * Only checkNearlyDone sets this, and nothing here clears it.
     */
    public boolean nearlyDone;
    public final AnimState animState;
    public final GameProgress gameState;
    /**
     * Both animators drive the same Timeline taken from animationData; onFinishFade animates the
     * move-in one.
     */
    public final Animator2 moveInTimeline;
    public final Animator2 moveOutTimeline;

    /**
     * Assignment order matters only in that later lines overwrite earlier ones: isSmallPuzzle is
     * set false, then replaced by the lucky-state check, and tileList is made the same object as
     * tilesA.
     */
    public GamePresenter(BoardController board, GameContext context, app.assets.Animator2 animator, HintStateData hintState, GameBoard boardStore, DurationFormat durationFormat, MainThreadPoster poster, SkinTheme theme, AnimationData animationData, CoinManager coins, AppConfig config, WelcomeGuide welcomeGuide, TouchController touchController, AnimState animState, AnalyticsTracker analyticsTracker, GameProgress gameState, AdRevenueTracker revenueTracker, HintStore hintStore) {
        this.hintUses = 0;
        this.ghostUses = 0;
        this.isSmallPuzzle = false;
        this.durationFormat = durationFormat;
        this.tilesA = animationData.newTileList();
        this.tileList = this.tilesA;
        this.tilesB = animationData.newTileList();
        this.theme = theme;
        this.context = context;
        this.gameContext = context;
        this.repository = context;
        this.animator = animator;
        this.boardHolder = board;
        this.boardController = board;
        this.hintState = hintState;
        this.hintData = hintState;
        this.boardStore = boardStore;
        this.poster = poster;
        this.eventLog = poster;
        this.coins = coins;
        this.coinManager = coins;
        this.config = config;
        this.guide = welcomeGuide;
        this.welcomeGuide = welcomeGuide;
        this.analyticsTracker = analyticsTracker;
        this.revenueTracker = revenueTracker;
        this.hintStore = hintStore;
        this.isPaused = false;
        this.themeFile = "theme_1.png";
        this.ready = false;
        this.phase = 0;
        this.highlightColor = UiDefaults.shadowColor;
        this.active = false;
        this.touchController = touchController;
        // From here on, touch callbacks are routed to this presenter.
        touchController.listener = this;
        this.nearlyDone = false;
        this.animState = animState;
        this.stateHolder = animState;
        this.gameState = gameState;
        // Overrides the false set above: only a lucky state of 1 marks the game as small.
        this.isSmallPuzzle = gameState.getLuckyState() == 1;
        this.tileLists.clear();
        // Seven lists, matching the upper bound animatePieces can index and the set requestScreen
        // checks.
        for (int i = 0; i < 7; i++) {
            this.tileLists.add(animationData.newTileList());
        }
        Timeline timeline = animationData.timeline;
        this.moveInTimeline = new Animator2(timeline);
        this.moveOutTimeline = new Animator2(timeline);
    }

    @Override
    public final void onShow() {
        GameBoard gameBoard = this.boardStore;
        int count = this.pieceCount;
        CoinManager coinManager = this.coins;
        coinManager.recordPieceCount(count);
        coinManager.recordMode(this.isSmallPuzzle ? 2 : 1);
        // The finish's own reward: one reward of its grid (multiplier, set when the game was
        // built). The rewarded claim adds two more.
        coinManager.earnCoins(1);
        SharedPreferences coinPrefs = coinManager.prefs;
        // The first finish ever gets a fixed multiplier of 10; clearing the flag both in memory
        // and in prefs keeps this to one time across restarts.
        if (coinManager.firstMultiplier) {
            coinManager.firstMultiplier = false;
            coinPrefs.edit().putBoolean("isFirstMul", false).apply();
            coinManager.wheelMultiplier = 10;
        } else {
            // after five low rolls in a row the other range is used
            if (coinManager.less5Count >= 5) {
                coinManager.wheelMultiplier = RandomPicker.pick(RandomPicker.fallbackMin, RandomPicker.fallbackMax);
            } else {
                coinManager.wheelMultiplier = RandomPicker.pick(RandomPicker.defaultMin, RandomPicker.defaultMax);
            }
            // With less5Count at 4, a roll of 3 makes it 5, so the next finish draws from the
            // fallback range; if that draw is 5 or more the count returns to 0, otherwise it keeps
            // rising and the fallback range stays in use.
            if (coinManager.wheelMultiplier >= 5) {
                coinManager.less5Count = 0;
            } else {
                coinManager.less5Count++;
            }
            // Saved after every roll so the streak survives a restart.
            coinPrefs.edit().putInt("less5Count", coinManager.less5Count).apply();
        }
        // Phase 4 together with the input lock and the finished drag flag stops any further moves
        // on the completed board.
        this.phase = 4;
        gameBoard.setInputLocked(true);
        BoardController boardController = this.boardHolder;
        boardController.viewport.dragHandler.finished = true;
        ArrayList pieceData = boardController.collectPieceData();
        int coverage = boardController.getCoveragePercent();
        boolean fastMode = boardController.state.fastMode;
        int pieces = this.pieceCount;
        long id = this.startTime;
        int round = boardController.currentIndex;
        long currentTimeMillis = System.currentTimeMillis();
        boolean divided = this.isDivided;
        // The level is rebuilt from the board's current piece data and coverage, stamped with the
        // current time and keyed by startTime.
        LevelData finishedLevel = new LevelData(pieces, id, coverage, round, pieceData, currentTimeMillis, true, fastMode, divided);
        GameContext gameContext = this.context;
        SessionSaver sessionSaver = gameContext.sessionSaver;
        TaskRunnable saveTask = new TaskRunnable(6, sessionSaver, finishedLevel);
        // The save runs on RxJava's io scheduler, so the caller doesn't wait for storage.
        Completable.fromAction(saveTask).subscribeOn(Schedulers.io()).subscribe();
        AnalyticsTracker2 analyticsTracker2 = gameContext.tracker2;
        // The value read back from the new level is passed on as the consumer's second flag.
        boolean isNew = finishedLevel.rotationEnabled;
        PictureFinishedConsumer onFinished = new PictureFinishedConsumer(analyticsTracker2, pieces, isNew);
        Single albumSource = analyticsTracker2.repository.findById(id);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        SwitchCallback onError = new SwitchCallback(22);
        // The lookup completes on the Android main thread; its Disposable goes into the tracker's
        // own container so that owner can dispose it.
        Disposable observer = albumSource.observeOn(mainScheduler).subscribe(onFinished, onError);
        analyticsTracker2.disposables.add(observer);
        AnalyticsTracker launchTracker = gameContext.analytics;
        SharedPreferences trackerPrefs = launchTracker.prefs;
        int paintCount = trackerPrefs.getInt("paintCount", 0);
        SharedPreferences.Editor editor = trackerPrefs.edit();
        // The stored count rises by one per finish; from the third finish on, canShowBanner is
        // written true every time.
        int newPaintCount = paintCount + 1;
        editor.putInt("paintCount", newPaintCount).apply();
        if (newPaintCount >= 3) {
            launchTracker.adCollector.prefs.edit().putBoolean("canShowBanner", true).apply();
        }
        int completedCount = this.pieceCount;
        int hints = this.hintUses;
        int ghosts = this.ghostUses;
        int time = (int) this.timeCost;
        AnalyticsTracker analyticsTracker = this.analyticsTracker;
        // Events are only built while a current picture is set; with none, the finish is still
        // saved but not logged.
        if (analyticsTracker.currentPicture != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("paintID", analyticsTracker.currentPicture.data.id);
            hashMap.put("paint_is_top", analyticsTracker.isTopPaint(analyticsTracker.currentPicture));
            hashMap.put("paint_is_famous", analyticsTracker.currentPicture.isFamous());
            hashMap.put("paint_is_fresh", analyticsTracker.fresh);
            hashMap.put("paint_is_daily", analyticsTracker.currentPicture.data.daily);
            hashMap.put("paint_is_video", analyticsTracker.currentPicture.isVideo());
            hashMap.put("paint_is_mystery", analyticsTracker.currentPicture.data.mystery);
            hashMap.put("piece_count", completedCount);
            hashMap.put("paint_album", analyticsTracker.getPaintAlbum(analyticsTracker.currentPicture));
            hashMap.put("is_divided", this.isDivided);
            hashMap.put("is_rotation", this.isRotation);
            MathHelper.putCounts(hints, hashMap, "hint_use", ghosts, "ghost_use");
            hashMap.put("time_cost", time);
            AnalyticsTracker.logEvent2("paint_complete", hashMap);
            hashMap.toString();
        }
    }

    @Override
    public final AppConfig getBoardState() {
        return this.config;
    }

    @Override
    public final void onMoveCheck(int placed, int before) {
        int count = this.pieceCount;
        float scale = UiDefaults.scaleFactor;
        if (placed >= (count != 8 ? count != 10 ? count != 12 ? count != 15 ? count != 20 ? 20 : 76 : 56 : 44 : 36 : 28)) {
            String key = String.valueOf(this.startTime);
            GameProgress gameState = this.gameState;
            if (!gameState.showLikePrefs.getBoolean(key, false)) {
                String shownKey = String.valueOf(this.startTime);
                // The shown flag is stored before the readiness check, so an animation that isn't
                // ready is not retried for this game.
                gameState.showLikePrefs.edit().putBoolean(shownKey, true).apply();
                AnimationState state = this.game.celebration;
                state.count = 1;
                state.time = 0.0f;
                RewardAnimation rewardAnimation = state.animation;
                if (rewardAnimation.ready) {
                    rewardAnimation.controller.setAnimation(0, "animation", false);
                    return;
                }
                return;
            }
        }
        // Burst threshold for placed minus before: 10 or 12 pieces→10, 15→20, 20→30, any other
        // count (including 8)→5. With 20 pieces, placed = 80 and before = 45 give 35, which
        // triggers the burst.
        int gained = placed - before;
        int rewardCount = this.pieceCount;
        if (gained >= (rewardCount != 10 && rewardCount != 12 ? rewardCount != 15 ? rewardCount != 20 ? 5 : 30 : 20 : 10)) {
            AnimationState animationState = this.game.celebration;
            animationState.index = 1;
            animationState.speed = 0.0f;
            animationState.elapsed = 0.0f;
            CoinRewardEffect2 coinRewardEffect2 = animationState.burst;
            ParticleEffect particleEffect = coinRewardEffect2.effect;
            // The state fields are reset regardless; the particle effect is only restarted when it
            // has loaded.
            if (coinRewardEffect2.loaded) {
                particleEffect.reset();
                particleEffect.start();
                coinRewardEffect2.elapsed = 1;
            }
        }
    }

    @Override
    public final void lockHand() {
        AdRevenueTracker adRevenueTracker = this.revenueTracker;
        adRevenueTracker.handLocked = true;
        adRevenueTracker.prefs.edit().putBoolean("isHandLock", adRevenueTracker.handLocked).apply();
    }

    @Override
    public final void unlockBoard() {
        GameBoard gameBoard = this.boardStore;
        if (gameBoard.paused) {
            gameBoard.paused = false;
            this.boardHolder.resetPieces();
        }
    }

    @Override
    public final void onRoundStart() {
        GameProgress progress = this.gameState;
        if (progress.shownList.size() > 0) {
            AnimationState animationState = this.game.celebration;
            int i = this.pieceCount;
            ArrayList particleLists = animationState.particleLists;
            if (progress.shownList.size() > 0) {
                // The slot index goes 5 → 6 → wraps to 0, so six slots rotate and the oldest one
                // is cleared and refilled.
                if (++animationState.phase >= 6) {
                    animationState.phase = 0;
                }
                ((List) particleLists.get(animationState.phase)).clear();
                float f = 12.0f / i;
                ArrayList dots = progress.shownList;
                int size = dots.size();
                int index = 0;
                while (index < size) {
                    Object item = dots.get(index);
                    index++;
                    TrailDot trailDot = (TrailDot) item;
                    CoinLiziEffect coinLiziEffect = new CoinLiziEffect();
                    Skeleton skeleton = coinLiziEffect.animation;
                    if (skeleton != null) {
                        skeleton.setX(trailDot.x);
                        skeleton.setY(trailDot.y);
                    }
                    if (skeleton != null) {
                        Bone scale = skeleton.getRootBone();
                        scale.setScaleX(f);
                        scale.setScaleY(f);
                    }
                    ((List) particleLists.get(animationState.phase)).add(coinLiziEffect);
                }
                // The slot's frame and alpha entries are reset for the batch just filled.
                animationState.frames.set(animationState.phase, 1);
                animationState.alphas.set(animationState.phase, 0.0f);
                for (CoinLiziEffect coinLiziEffect2 : (List<CoinLiziEffect>) particleLists.get(animationState.phase)) {
                    // A random index 0 to 2 picks one of the effect's animation names; it is drawn
                    // even when the effect is not ready.
                    int nextInt = animationState.random.nextInt(3);
                    if (coinLiziEffect2.ready) {
                        coinLiziEffect2.particles.setAnimation(0, CoinLiziEffect.ANIMATION_NAMES[nextInt], false);
                    }
                }
            }
        }
        PuzzleScreen puzzleScreen = this.game.puzzleScreen;
        if (puzzleScreen.mode == 1) {
            puzzleScreen.offset = 0.0f;
        }
    }

    @Override
    public final void onFinishFade() {
        this.moveInTimeline.animateTo(0.0f, 1.0f, 0.2f);
    }

    @Override
    public final void onBlockComplete() {
        app.assets.Animator2 animator2 = this.animator;
        Callback callback = new Callback(animator2, 0);
        this.tilesA.runAfter(0.9f, callback);
        this.phase = 3;
        int round = this.boardHolder.currentIndex;
        int count = this.pieceCount;
        boolean rotation = this.isRotation;
        int hints = this.hintUses;
        int time = (int) this.timeCost;
        AnalyticsTracker analyticsTracker = this.analyticsTracker;
        if (analyticsTracker.currentPicture != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("paintID", analyticsTracker.currentPicture.data.id);
            hashMap.put("paint_is_top", analyticsTracker.isTopPaint(analyticsTracker.currentPicture));
            hashMap.put("paint_is_famous", analyticsTracker.currentPicture.isFamous());
            hashMap.put("paint_is_fresh", analyticsTracker.fresh);
            hashMap.put("paint_is_daily", analyticsTracker.currentPicture.data.daily);
            hashMap.put("paint_is_video", analyticsTracker.currentPicture.isVideo());
            hashMap.put("paint_is_mystery", analyticsTracker.currentPicture.data.mystery);
            hashMap.put("piece_count", count);
            hashMap.put("paint_album", analyticsTracker.getPaintAlbum(analyticsTracker.currentPicture));
            hashMap.put("block_round", round);
            // Always reported as true for this event, whatever isDivided holds.
            hashMap.put("is_divided", Boolean.TRUE);
            hashMap.put("is_rotation", rotation);
            // Unlike the finish event, ghost uses are not part of this one; hints and time are
            // passed together.
            MathHelper.putCounts(hints, hashMap, "hint_use", time, "time_cost");
            AnalyticsTracker.logEvent2("block_complete", hashMap);
            hashMap.toString();
        }
        PuzzleScreen puzzleScreen = this.game.puzzleScreen;
        puzzleScreen.busy = false;
        puzzleScreen.mode = 1;
        puzzleScreen.offset = 0.0f;
    }

    @Override
    public final void onLockProgress(int placed, int before) {
        // gained is the number of newly locked pieces since the last report. A zero or negative
        // delta is ignored and stores nothing.
        int gained = placed - before;
        if (gained > 0) {
            AdRevenueTracker adRevenueTracker = this.revenueTracker;
            FirebaseAnalytics firebaseAnalytics = adRevenueTracker.analytics;
            Context context = adRevenueTracker.appContext;
            SharedPreferences sharedPreferences = adRevenueTracker.prefs;
            // only during the first week after install
            if (System.currentTimeMillis() - adRevenueTracker.installTime <= 604800000L) {
                // The threshold starts at 200 and rises by 200 each time it is reached. With
                // threshold 400, a stored total of 380 and gained 30, the total is 410,
                // dd_lock400_day7 is logged and the threshold becomes 600. Only one step is taken
                // per call, so a jump from 390 to 650 moves the threshold to 600 and the next
                // positive gain reports 600.
                int threshold = sharedPreferences.getInt("sendLockNum", 200);
                int total = sharedPreferences.getInt("totalLockNum", 0) + gained;
                if (total >= threshold) {
                    // At 1200 and above this fixed-name event fires on every crossing, so between
                    // 1200 and 3000 both events fire and above 3000 only this one does.
                    if (threshold >= 1200) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("count", threshold);
                        // AppsFlyer receives the count as an int in a map, Firebase as a string in
                        // a Bundle, under the same event name.
                        AppsFlyerLib.getInstance().logEvent(context, "dd_lock1000_e200_day7", hashMap);
                        Bundle bundle = new Bundle();
                        bundle.putString("count", "" + threshold);
                        firebaseAnalytics.logEvent("dd_lock1000_e200_day7", bundle);
                    }
                    if (threshold >= 400 && threshold <= 3000) {
                        HashMap<String, Object> hashMap2 = new HashMap<>();
                        hashMap2.put("count", threshold);
                        AppsFlyerLib.getInstance()
                                .logEvent(context, MathHelper.surround(threshold, "dd_lock", "_day7"), hashMap2);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("count", "" + threshold);
                        // The Firebase name is built by concatenation, for example dd_lock600_day7
                        // for a threshold of 600.
                        firebaseAnalytics.logEvent("dd_lock" + threshold + "_day7", bundle2);
                    }
                    sharedPreferences.edit().putInt("sendLockNum", threshold + 200).apply();
                }
                // The running total is saved whether or not a threshold was reached; after the
                // first week nothing is saved, so the total stops growing.
                sharedPreferences.edit().putInt("totalLockNum", total).apply();
            }
        }
    }

    @Override
    public final void animatePieces(int i) {
        for (int i2 = 0; i2 < i; i2++) {
            PuzzleTileList tileList = (PuzzleTileList) this.tileLists.get(i2);
            BoardController boardController = this.boardHolder;
            tileList.runAfter(i2 * 0.2f, new SolveTask(boardController, 1));
        }
    }

    @Override
    public final void onHide() {
    }

    public final void updateScale() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        float margin = Gdx.graphics.getDensity() * 8.0f;
        // Available size is the smaller of height minus 0.42916667 × width and the full width,
        // less two margins, over the larger screen side. For 1080 × 1920 at density 3: 1920 −
        // 463.5 = 1456.5, min with 1080 is 1080, minus 48 is 1032, over 1920 gives 0.5375.
        float f2 = (Math.min(height - (0.16666667f * width + 0.26250002f * width), width - 0.0f) - margin * 2.0f) / Math.max(width, height);
        int i = this.pieceCount;
        float f3 = UiDefaults.scaleFactor;
        // The per-count factor multiplies that fraction: with 20 pieces, 0.5375 × 3.890625 ≈ 2.091
        // becomes the new spacing.
        UiDefaults.spacing = f2 * (i != 8 ? i != 10 ? i != 12 ? i != 15 ? i != 20 ? 1.7156398f : 3.890625f : 3.1860466f : 2.790476f : 2.3953488f : 2.0880504f);
    }

    public final void setPreviewMode(int i) {
        // For i == 2 this freezes the board for a preview: it hides the simulator, locks the
        // board, cancels any drag and freezes dragging; any other value only reports Ghost and
        // moves the hint. The hint source then moves over 0.2 to the position computed from mode
        // and offset.
        MainThreadPoster mainThreadPoster = this.poster;
        int mode = 2;
        if (i == 2) {
            mainThreadPoster.postEvent("Preview");
        } else {
            mainThreadPoster.postEvent("Ghost");
        }
        this.highlightColor = UiDefaults.highlightColor;
        int offset;
        if (i == 2) {
            BoardController boardController = this.boardHolder;
            var boardState = boardController.state;
            boardState.simulator.hide();
            // Entering preview needs no board callbacks pending; otherwise IllegalStateException
            // is thrown and nothing further is changed by this call.
            if (boardState.callbacks.pendingCount != 0) {
                throw new IllegalStateException();
            }
            boardState.locked = true;
            boardState.mover.reset();
            CardStack cardStack = boardController.viewport;
            cardStack.animation.hide();
            Body dragHandler = cardStack.dragHandler;
            int dragState = dragHandler.state;
            // Drag state 1 clears the link slot; state 2 flings the stack back with zero velocity
            // and clears the cursor; either way the drag returns to state 0.
            if (dragState != 1) {
                if (dragState == 2) {
                    dragHandler.state = 0;
                    dragHandler.cardStack.fling(0.0f, false);
                    LinkedCursor linkedCursor = dragHandler.cursor;
                    linkedCursor.value = null;
                    linkedCursor.index = -1;
                }
            } else {
                dragHandler.state = 0;
                LinkSlot linkSlot = dragHandler.slot;
                linkSlot.index = -1;
                linkSlot.value = null;
            }
            dragHandler.frozen = true;
            // With music on, preview uses mode 3 and offset 1; otherwise mode 2 and offset 0.
            if (this.boardStore.musicOn) {
                mode = 3;
                offset = 1;
            } else {
                offset = 0;
            }
        } else {
            offset = 0;
            mode = 1;
        }
        HintStateData hintStateData = this.hintState;
        float[] updateSkeletonPosition = hintStateData.updateSkeletonPosition(offset, mode);
        hintStateData.source.moveTo(updateSkeletonPosition[0], updateSkeletonPosition[1], 0.2f);
    }

    public final void cancelPendingAction() {
        // Phase -1 makes repeat calls no-ops; the first call posts 0 on the same state stream
        // checkPaintOut posts its placed fraction to.
        if (this.phase != -1) {
            this.phase = -1;
            this.context.stateLive.postValue(new OnceConsumer(0.0f));
        }
    }

    public final void setViewMode(int i) {
        // Undoes setPreviewMode: the hint is placed immediately rather than animated, and for i ==
        // 2 the simulator and card animation come back over 0.2 with the board unlocked and
        // dragging unfrozen.
        MainThreadPoster mainThreadPoster = this.poster;
        if (i == 2) {
            mainThreadPoster.postEvent("Preview");
        } else {
            mainThreadPoster.postEvent("Ghost");
        }
        GameBoard gameBoard = this.boardStore;
        // The shadow colour returns for any mode except preview with music on, which keeps the
        // current colour.
        if (i == 2 && !gameBoard.musicOn || i == 1) {
            this.highlightColor = UiDefaults.shadowColor;
        }
        int mode;
        int offset;
        if (i == 2) {
            if (gameBoard.musicOn) {
                mode = 3;
                offset = 1;
            } else {
                mode = 2;
                offset = 0;
            }
        } else {
            mode = 1;
            offset = 0;
        }
        HintStateData hintStateData = this.hintState;
        float[] updateSkeletonPosition = hintStateData.updateSkeletonPosition(mode, offset);
        AlphaSource alphaSource = hintStateData.source;
        alphaSource.setPosition(updateSkeletonPosition[0], updateSkeletonPosition[1]);
        // Offset 1 occurs only for preview with music on; then the source also gets an extra move
        // after being placed.
        if (offset == 1) {
            alphaSource.moveTo(0.0f, 0.2f, 0.0f);
        }
        if (i == 2) {
            BoardController boardController = this.boardHolder;
            var boardState = boardController.state;
            boardState.simulator.show(0.2f);
            boardState.locked = false;
            boardState.mover.reset();
            CardStack cardStack = boardController.viewport;
            cardStack.animation.show(0.2f);
            cardStack.dragHandler.frozen = false;
        }
    }

    public final void moveInPieces() {
        // Does nothing while sound is on. Otherwise it gathers every unplaced single-cell piece
        // that is free and not anchored, moves each toward one world point derived from the board
        // size and registers the board and card stack for the selection result.
        if (this.boardStore.soundOn) {
            return;
        }
        this.poster.postEvent("MoveIn");
        BoardController boardController = this.boardHolder;
        var boardState = boardController.state;
        ArrayList arrayList = new ArrayList<>();
        for (Piece piece : (List<Piece>) boardState.pieces.items) {
            if (!piece.placed && piece.cells.size() == 1 && piece.isFree() && !piece.isAnchored()) {
                arrayList.add(piece);
            }
        }
        TouchPointHolder touchPointHolder = boardState.settings;
        TaskQueue asyncAction = new TaskQueue(arrayList, touchPointHolder.pointers);
        ArrayList arrayList2 = (ArrayList) asyncAction.listeners;
        LinkedHashSet linkedHashSet = (LinkedHashSet) asyncAction.orderedSet;
        HashSet hashSet = (HashSet) asyncAction.pendingSet;
        int width = boardState.width;
        int height = boardState.height - 100;
        // Every gathered piece goes to the same target, the world point of the screen position
        // (width, height − 100).
        Vector2 screenToWorld = boardState.metrics.screenToWorld(width, height);
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object item = arrayList.get(index);
            index++;
            Piece piece2 = (Piece) item;
            piece2.state = 1;
            float x = screenToWorld.x;
            float y = screenToWorld.y;
            // The queue must have put each gathered piece in its pending set; a piece missing from
            // it throws IllegalArgumentException.
            if (!hashSet.contains(piece2)) {
                throw new IllegalArgumentException("piece is not inside pending pieces");
            }
            PooledTouch pooledTouch = (PooledTouch) ((ArrayPool) asyncAction.pool).obtain();
            pooledTouch.pool = asyncAction;
            pooledTouch.target = piece2;
            ImageRenderer mover = piece2.mover;
            // The mover gets the old position minus the target: a piece at (500, 300) with target
            // (200, 100) gets (300, 200); the stored position changes to the target at once.
            mover.moveBy(piece2.posX - x, piece2.posY - y, 0.3f);
            mover.listener = pooledTouch;
            piece2.posX = x;
            piece2.posY = y;
        }
        SelectionBridge selectionBridge = new SelectionBridge(boardState);
        // With nothing pending, as when no piece qualified, listeners are notified straight away
        // as well as being registered.
        if (hashSet.isEmpty()) {
            selectionBridge.onSelectionChanged(linkedHashSet);
        }
        arrayList2.add(selectionBridge);
        CardStack cardStack = boardController.viewport;
        cardStack.selection = asyncAction;
        if (hashSet.isEmpty()) {
            cardStack.onSelectionChanged(linkedHashSet);
        }
        arrayList2.add(cardStack);
        int count = this.pieceCount;
        this.analyticsTracker.trackInteraction(count, "move_in", false);
    }

    public final void checkPaintOut() {
        // Fraction placed is placed cells over gridSize²: gridSize 10 with 37 placed cells gives
        // 0.37. Below 1 it logs paint_out with those 37 cells; the fraction is posted in every
        // case.
        BoardController boardController = this.boardHolder;
        var boardState = boardController.state;
        float f = 0.0f;
        for (Piece piece : (List<Piece>) boardState.pieces.items) {
            if (piece.placed) {
                f += (float) piece.cells.size();
            }
        }
        int i = boardState.gridSize;
        float f2 = f / (i * i);
        if (f2 < 1.0f) {
            int i2 = 0;
            for (Piece piece2 : (List<Piece>) boardController.state.pieces.items) {
                if (piece2.placed) {
                    i2 = piece2.cells.size() + i2;
                }
            }
            int i3 = this.pieceCount;
            int hints = this.hintUses;
            int ghosts = this.ghostUses;
            int i4 = (int) this.timeCost;
            AnalyticsTracker analyticsTracker = this.analyticsTracker;
            if (analyticsTracker.currentPicture != null) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("paintID", analyticsTracker.currentPicture.data.id);
                hashMap.put("paint_is_top", analyticsTracker.isTopPaint(analyticsTracker.currentPicture));
                hashMap.put("paint_is_famous", analyticsTracker.currentPicture.isFamous());
                hashMap.put("paint_is_fresh", analyticsTracker.fresh);
                hashMap.put("paint_is_daily", analyticsTracker.currentPicture.data.daily);
                hashMap.put("paint_is_video", analyticsTracker.currentPicture.isVideo());
                hashMap.put("paint_is_mystery", analyticsTracker.currentPicture.data.mystery);
                hashMap.put("piece_count", i3);
                hashMap.put("paint_album", analyticsTracker.getPaintAlbum(analyticsTracker.currentPicture));
                hashMap.put("paint_piece_count", i2);
                hashMap.put("is_divided", this.isDivided);
                hashMap.put("is_rotation", this.isRotation);
                hashMap.put("hint_use", hints);
                MathHelper.putCounts(ghosts, hashMap, "ghost_use", i4, "time_cost");
                AnalyticsTracker.logEvent2("paint_out", hashMap);
                hashMap.toString();
            }
        }
        this.context.stateLive.postValue(new OnceConsumer(f2));
    }

    public final void handleBackPress() {
        // Outside the base channel, back navigates to 3 at once. In the base channel a wheel on
        // index 2 only sets pendingBack, a spinning wheel ignores the press and otherwise it
        // navigates to 3.
        boolean isBaseVersionChannel = this.config.isBaseVersionChannel();
        GameContext gameContext = this.context;
        if (isBaseVersionChannel) {
            LuckyWheel luckyWheel = this.game.boardRenderer.wheel;
            if (luckyWheel.selectedIndex == 2) {
                this.boardStore.pendingBack = true;
                return;
            }
            if (!luckyWheel.spinning) {
                gameContext.navigate(3);
            }
            return;
        }
        gameContext.navigate(3);
    }

    public final void checkNearlyDone() {
        // Counts unplaced cells inside the current round's region, from left to left + width − 1
        // and top to top + height − 1; only a count of 1 or 2 sets nearlyDone, while 0 or more
        // leaves it unchanged.
        BoardController boardController = this.boardHolder;
        RegionRect regionRect = boardController.layouts[boardController.currentIndex];
        int i = regionRect.left;
        int i2 = regionRect.top;
        int i3 = 0;
        for (int i4 = i; i4 < regionRect.width + i; i4++) {
            for (int i5 = i2; i5 < regionRect.height + i2; i5++) {
                if (!boardController.board.getCell(i4, i5).piece.placed) {
                    i3++;
                }
            }
        }
        if (i3 > 0 && i3 <= 2) {
            this.nearlyDone = true;
        }
    }

    public final void requestScreen(int i) {
        // Screen 1 opens only when all seven tile lists and tilesB report done; otherwise the
        // request is dropped, not queued. Any other screen opens directly.
        int i2;
        GameContext ctx = this.context;
        if (i == 1) {
            ArrayList arrayList = this.tileLists;
            int size = arrayList.size();
            int i3 = 0;
            while (true) {
                if (i3 >= size) {
                    i2 = 1;
                    break;
                }
                if (!((PuzzleTileList) arrayList.get(i3)).done) {
                    i2 = 0;
                    break;
                }
                i3++;
            }
            if (this.tilesB.done && i2 != 0) {
                ctx.navigate(i);
            }
            return;
        }
        ctx.navigate(i);
    }

    public final void startGame() {
        // Marks the intro finished, sets phase 2, locks the touch handler, clears the viewport
        // clip, activates board callbacks, fits the view, starts the ticker over the board cells,
        // posts busy and runs GameTask 0.3 later on tilesA.
        this.animState.setFinished(true);
        this.phase = 2;
        GameBoard gameBoard = this.boardStore;
        TouchInputHandler touchInputHandler = gameBoard.touchHandler;
        touchInputHandler.locked = true;
        touchInputHandler.needsRefresh = false;
        gameBoard.lockedA = true;
        gameBoard.lockedB = false;
        var boardState = this.boardHolder.state;
        Viewport viewport = boardState.metrics;
        viewport.clipBounds = null;
        boardState.callbacks.active = true;
        viewport.fitToView(true);
        boardState.phase = 3;
        Ticker ticker = boardState.ticker;
        Board board = boardState.cells;
        ticker.start(board.bounds, board, boardState.assets, boardState.gridSize, true);
        GameContext gameContext = this.context;
        gameContext.busyLive.postValue(new OnceConsumer(Boolean.TRUE));
        GameTask gameTask = new GameTask(gameContext, 0);
        this.tilesA.runAfter(0.3f, gameTask);
    }

    // Under the names the game's render, HUD and tasks read them by.
    public final GameContext repository;
    public final BoardController boardController;
    public final HintStateData hintData;
    public final CoinManager coinManager;
    public final WelcomeGuide welcomeGuide;
    public final MainThreadPoster eventLog;
    /** The screen size the board was last laid out for. */
    public int lastWidth;
    public int lastHeight;
    /** Hints (short) and ghosts (long) left, as the HUD badges show them: -1 for "watch an ad". */
    public int shortHints;
    public int longHints;

    /** The finished picture is shown: the screen goes on to the recommendations. */
    public final void showCompletion() {
        this.context.finishLive.postValue(Boolean.TRUE);
    }

    /** The first-start guide's HUD, which the HUD's guide step hides. */
    public HintHud menu;

    /** Set while a touch is down on the table. */
    public boolean inputLocked;

    /** The same counts under the names the HUD menu reads them by. */
    public int hintCount;
    public int ghostCount;
    /** The ghost button shows no count while the ghost is free. */
    public boolean hideGhostCount;

    /** The game's finish state, under the name the HUD reads it by. */
    public final AnimState stateHolder;
    /** A ghost was used this game, so the ghost button toggles the ghost. */
    public boolean ghostUsed;
    /** The board's overlay shows over the placed pieces. */
    public boolean overlayVisible;

    /**
     * A third reference to the same GameContext as context and repository.
     */
    public final GameContext gameContext;

    /** The screen height the game was last laid out for (the tray drawing's name). */
    public final int getHeight() {
        return lastHeight;
    }

    /** The tile lists under the names the hint task reads them by. */
    public final PuzzleTileList tileList;
    /**
     * The same list object as tileLists, since field initializers run in declaration order and
     * tileLists is initialised earlier.
     */
    public final ArrayList pieceTimers = tileLists;
}
