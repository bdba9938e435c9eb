package cos.mos.jigsaw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static cos.mos.jigsaw.FinishedPictures.settle;

import android.database.Cursor;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.AppModules;
import app.di.GameComponent;
import app.di.GameComponentFactory;
import app.input.GamePresenter;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import cos.mos.jigsaw.FinishedPictures;
import jigsaw.gdx.observers.GameContext;
import jigsaw.hints.HintEventObserver;
import jigsaw.hints.PuzzleDependencies;
import jigsaw.hints.RewardHandler;

/**
 * The finish of a game of meadow_1 at 6x6 (the game's graph as GdxFragment builds it, without
 * libGDX drawing it): the reward of its grid, the rewarded claim that triples it, the picture
 * finished in Room and the finish's counts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FinishTest {
    @Rule
    public final FinishedPictures app = new FinishedPictures();
    private GameContext model;
    private GamePresenter presenter;
    private CoinManager coins;
    private long meadow;

    @Before
    public void setUp() throws Exception {
        AppModules m = app.modules;
        AppComponent graph = (AppComponent) ((cos.mos.jigsaw.CosmosApplication) app.activity.getApplication()).injector.owner;
        ActivityComponent screen = graph.activityComponent(app.activity);
        // As GdxFragment.onCreate: the game's graph, and the rewards' handler on the ads and hints.
        model = new GameContext(m.appContextProvider.get(), new GameComponentFactory(graph), m.sessionHolderProvider.get(),
                m.sessionSaverProvider.get(), m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get(),
                m.hintStoreProvider.get(), m.ghostStoreProvider.get(), m.adRevenueTrackerProvider.get());
        GameComponent game = GameComponent.create(new PuzzleFlags(true, false), m, model);
        model.modules = game;
        presenter = (GamePresenter) game.presenterProvider.get();
        model.presenter = presenter;
        PuzzleDependencies deps = screen.puzzleDependenciesProvider.get();
        RewardHandler rewards = new RewardHandler(deps.availability, null, deps.logger, model.hints, deps.adConfig,
                deps.paints, deps.analytics);
        model.hints.hintLiveData.observeForever(new HintEventObserver(rewards, 0));
        deps.availability.listeners.add(rewards);
        // A new game of meadow_1 at 6x6 (as GdxRenderTask starts it on the GL thread), and its
        // grid's reward as the game's create computes it.
        meadow = app.id("JigsawPicture", "meadow_1");
        presenter.pieceCount = 6;
        presenter.startTime = meadow;
        coins = presenter.coins;
        // Not the low-end channel (drawn at the first start; 2 is the low end), whose claim spins
        // the reward view's wheel, which libGDX draws.
        Field channel = AppConfig.class.getField("channelId");
        channel.setAccessible(true);
        channel.setInt(coins.deviceConfig, 1);
        coins.computeBonusMultiplier(6);
    }

    private int finished(long pictureId) {
        try (Cursor c = app.modules.databaseProvider.get().query(
                "SELECT COUNT(*) FROM JigsawSession WHERE pictureId = ? AND finished = 1", new Object[]{pictureId})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void theFinishAddsTheGridsRewardMarksThePictureFinishedAndTheClaimTriplesTheReward() throws Exception {
        int before = coins.coinCount;
        int reward = coins.multiplier;
        assertEquals(10, reward);
        presenter.onShow();
        for (int i = 0; i < 50 && finished(meadow) == 0; i++) {
            settle(0);
        }
        settle(1);
        assertEquals(before + reward, coins.coinCount);
        assertEquals(1, finished(meadow));
        assertEquals(1, presenter.gameState.getTodayFinishPicNum());
        assertEquals(1, app.modules.adRevenueTrackerProvider.get().picFinishCount);

        // The reward view's claim asks for the rewarded ad, whose reward adds two more rewards.
        presenter.handleBackPress();
        settle(2);
        assertEquals(before + 3 * reward, coins.coinCount);
        assertTrue(presenter.boardStore.rewardClaimed);
    }

    @Test
    public void theRewardFollowsTheGridTheFirstRollIsTenAndASmallPuzzlesClaimIsDoubled() throws Exception {
        // The reward of each grid side.
        int[] sides = {6, 8, 10, 12, 15, 20};
        int[] rewards = {10, 20, 30, 50, 80, 150};
        for (int i = 0; i < sides.length; i++) {
            assertEquals(rewards[i], coins.computeBonusMultiplier(sides[i]));
        }

        // A 20x20 small puzzle: the finish pays one reward and rolls 10 the first time, the claim
        // doubles its two rewards to four.
        coins.computeBonusMultiplier(20);
        int reward = coins.multiplier;
        presenter.pieceCount = 20;
        presenter.isSmallPuzzle = true;
        int before = coins.coinCount;
        presenter.onShow();
        settle(1);
        assertEquals(10, coins.wheelMultiplier);
        assertEquals(before + reward, coins.coinCount);
        presenter.handleBackPress();
        settle(2);
        assertEquals(before + 5 * reward, coins.coinCount);

        // Later finishes roll 2 to 6, or 5 to 8 after five rolls under 5 in a row.
        coins.less5Count = 5;
        presenter.onShow();
        assertTrue(coins.wheelMultiplier >= 5 && coins.wheelMultiplier <= 8);
        assertEquals(0, coins.less5Count);
    }
}
