/*
 * A single Provider class that builds one of four objects, chosen by variant, from seven
 * positional provider slots whose meaning depends on the variant. Case 0 builds AnalyticsTracker2,
 * case 1 builds RemoteApi and then sets its settings and prefs fields, and case 2 builds
 * CategoriesListViewModel. Any other variant, as set by the second constructor, builds GameState
 * and attaches it to the BoardController. Dependencies are fetched only when get() runs, and each
 * call constructs a new object.
 */
package app.jigsaw.core;

import android.app.Application;

import app.input.BoardController;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;
import javax.inject.Provider;
import jigsaw.gdx.observers.GameContext;
import app.di.ProviderFactory;
import app.jigsaw.PuzzleFlags;
import u6.DurationFormat;
import okhttp3.OkHttpClient;
import app.config.ApiConfig;
import app.config.RemoteApi;
import state.BoardState;
import state.GameState;
import app.theme.SkinTheme;
import app.jigsaw.categories.CategoriesListViewModel;
import app.layout.Viewport;
import app.dialog.ViewModelFactory;

public final class ServiceFactory implements Provider {
    /**
     * Values 0, 1 and 2 pick a specific case, and every other value falls through to the GameState
     * default.
     */
    public final int variant;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;

    /**
     * General constructor: each argument fills the slot of the same name, and variant chooses what
     * get() builds.
     */
    public ServiceFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, Provider seventh, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    // Builds the game state; the sixth argument fills the seventh slot and the seventh argument the sixth.
    public ServiceFactory(Provider first, ProviderFactory second, Provider third, Provider fourth, Provider fifth, ProviderFactory seventh, Provider sixth) {
        this.variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        // The default case casts seventh to ProviderFactory and reads its delegate directly, so
        // this slot must hold a ProviderFactory, which this constructor's parameter type ensures.
        this.seventh = seventh;
        this.sixth = sixth;
    }

    // The variant selects which dependency this provider builds.
    @Override
    public final Object get() {
        switch (this.variant) {
            // Slot order matches the AnalyticsTracker2 constructor parameters one to one.
            case 0:
                return new AnalyticsTracker2((Application) this.first.get(), (AlbumRepository) this.second.get(), (PictureRepository2) this.third.get(), (BackgroundStore) this.fourth.get(), (AppConfig) this.fifth.get(), (AdRevenueTracker) this.sixth.get(), (GameProgress) this.seventh.get());
            case 1:
                OkHttpClient client = (OkHttpClient) this.first.get();
                DurationFormat durationFormat = (DurationFormat) this.second.get();
                String value = (String) this.third.get();
                RemoteApi remoteApi = new RemoteApi(client, durationFormat, (ApiConfig) this.fourth.get(), (CoinManager) this.fifth.get());
                // These two fields are assigned after construction, so the RemoteApi constructor
                // cannot see them.
                remoteApi.settings = (AppConfig) this.sixth.get();
                remoteApi.prefs = (GameProgress) this.seventh.get();
                return remoteApi;
            case 2:
                Application application = (Application) this.first.get();
                ViewModelFactory viewModelFactory = (ViewModelFactory) this.second.get();
                PictureRepository pictureRepository = (PictureRepository) this.fourth.get();
                AlbumRepository albumRepository = (AlbumRepository) this.fifth.get();
                AnalyticsTracker2 analyticsTracker = (AnalyticsTracker2) this.sixth.get();
                // The sixth and seventh slots supply two different tracker types,
                // AnalyticsTracker2 and AnalyticsTracker, in that order.
                AnalyticsTracker bannerState = (AnalyticsTracker) this.seventh.get();
                return new CategoriesListViewModel(application, analyticsTracker, bannerState, viewModelFactory, pictureRepository, albumRepository);
            default:
                BoardController boardController = (BoardController) this.first.get();
                PuzzleFlags puzzleFlags = (PuzzleFlags) this.second.get();
                SkinTheme skinTheme = (SkinTheme) this.third.get();
                BoardState boardState = (BoardState) this.fourth.get();
                Viewport viewport = (Viewport) this.fifth.get();
                // Reads the delegate field instead of calling get(), so a seventh slot that is not
                // a ProviderFactory fails here with ClassCastException.
                GameContext gameContext = (GameContext) ((ProviderFactory) this.seventh).delegate;
                AppConfig appConfig = (AppConfig) this.sixth.get();
                // The assignment expression both stores the new GameState as the controller's
                // feedback and returns that same instance.
                return boardController.feedback = new GameState(boardController, puzzleFlags, boardState, viewport, gameContext, appConfig);
        }
    }
}
