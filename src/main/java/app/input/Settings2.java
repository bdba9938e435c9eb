/*
 * Builds a GamePresenter from eighteen injected dependencies on each get call and links it back
 * into two of its own members. The constructor only stores the providers, and nothing is resolved
 * until get. get resolves them in field order, constructs a new presenter, and sets it as the
 * board store's hud and the board holder's feedback before returning it.
 */
package app.input;

import app.di.ProviderFactory;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.MainThreadPoster;
import app.jigsaw.core.WelcomeGuide;
import app.layout.TouchController;
import app.anim.AnimationData;
import app.assets.Animator2;
import app.theme.SkinTheme;
import javax.inject.Provider;
import game.scene.GameBoard;
import jigsaw.gdx.observers.GameContext;
import u6.DurationFormat;
import app.hint.HintStateData;

public final class Settings2 implements Provider {

    public final Provider boardController;
    public final Provider gameContext;
    public final Provider animator;
    public final Provider hintState;
    public final Provider gameBoard;
    public final Provider durationFormat;
    public final ProviderFactory posterFactory;
    public final Provider skinTheme;
    public final Provider animationData;
    public final Provider coinManager;
    public final Provider appConfig;
    public final Provider welcomeGuide;
    public final Provider touchController;
    public final Provider animState;
    public final Provider analyticsTracker;
    public final Provider gameProgress;
    public final Provider adRevenueTracker;
    public final Provider hintStore;

    /**
     * Arguments are matched by position, not name: the second fills gameContext and the seventh
     * fills posterFactory, so swapping two arguments of the same type compiles but wires the wrong
     * dependency.
     */
    public Settings2(Provider provider, ProviderFactory providerFactory, Provider provider2,
            Provider provider3, Provider provider4, Provider provider5,
            ProviderFactory providerFactory2, Provider provider6, Provider provider7,
            Provider provider8, Provider provider7_2, Provider provider9, Provider provider10,
            Provider provider11, Provider provider12, Provider provider13,
            Provider provider14, Provider provider15) {
        this.boardController = provider;
        this.gameContext = providerFactory;
        this.animator = provider2;
        this.hintState = provider3;
        this.gameBoard = provider4;
        this.durationFormat = provider5;
        this.posterFactory = providerFactory2;
        this.skinTheme = provider6;
        this.animationData = provider7;
        this.coinManager = provider8;
        this.appConfig = provider7_2;
        this.welcomeGuide = provider9;
        this.touchController = provider10;
        this.animState = provider11;
        this.analyticsTracker = provider12;
        this.gameProgress = provider13;
        this.adRevenueTracker = provider14;
        this.hintStore = provider15;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider yields another type, and every call to
        // get asks each provider again.
        final BoardController boardCtrl = (BoardController) this.boardController.get();
        final GameContext uiCtx = (GameContext) this.gameContext.get();
        final Animator2 animator = (Animator2) this.animator.get();
        final HintStateData hintStateData = (HintStateData) this.hintState.get();
        final GameBoard gameBoard = (GameBoard) this.gameBoard.get();
        final DurationFormat durationFormat = (DurationFormat) this.durationFormat.get();
        // The poster is read straight from the factory's delegate field rather than through a get
        // call.
        final MainThreadPoster poster = (MainThreadPoster) this.posterFactory.delegate;
        final SkinTheme skinTheme = (SkinTheme) this.skinTheme.get();
        final AnimationData animationData = (AnimationData) this.animationData.get();
        final CoinManager coinManager = (CoinManager) this.coinManager.get();
        final AppConfig appConfig = (AppConfig) this.appConfig.get();
        final WelcomeGuide welcomeGuide = (WelcomeGuide) this.welcomeGuide.get();
        final TouchController touchController = (TouchController) this.touchController.get();
        final AnimState animState = (AnimState) this.animState.get();
        final AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsTracker.get();
        final GameProgress gameProgress = (GameProgress) this.gameProgress.get();
        final AdRevenueTracker adRevenueTracker = (AdRevenueTracker) this.adRevenueTracker.get();
        final HintStore hintStore = (HintStore) this.hintStore.get();

        // A new presenter is created on every call, so two get calls return two distinct
        // presenters.
        GamePresenter presenter = new GamePresenter(boardCtrl, uiCtx, animator, hintStateData, gameBoard,
                durationFormat, poster, skinTheme, animationData, coinManager, appConfig, welcomeGuide,
                touchController, animState, analyticsTracker, gameProgress, adRevenueTracker, hintStore);
        // These links point back at the presenter, so they can be set only after it is
        // constructed; until then the store and holder do not reach it.
        presenter.boardStore.hud = presenter;
        presenter.boardHolder.feedback = presenter;
        // Returned as Object because the raw Provider interface is implemented, so callers must
        // cast to GamePresenter.
        return presenter;
    }
}
