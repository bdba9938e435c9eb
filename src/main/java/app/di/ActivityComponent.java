/*
 * Builds, for one activity, the objects that should exist once per activity and a class-keyed
 * table of view-model providers, which it hands to a DelegatingAdapter. All of the work happens in
 * the constructor. It reads the application-wide providers from the AppComponent and wraps each
 * per-activity object in DoubleCheck, so that object is created once, on its first get(). Later
 * providers are given these cached providers. The view-model entries are not cached, so every
 * lookup builds a fresh instance from whatever the application providers return at that moment.
 */
package app.di;

import androidx.fragment.app.FragmentActivity;

import app.adapter2.DelegatingAdapter;
import app.dialog.DialogFactory;
import app.gallery.list.PictureViewModelFactory;
import app.jigsaw.categories.CategoriesListViewModel;
import app.jigsaw.categories.NoOpPictureViewModel;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.PopupAnimator;
import app.jigsaw.core.RateDialogController;
import app.jigsaw.list.PictureListViewModel;
import app.jigsaw.viewmodel.IndexedViewModelFactory;
import app.jigsaw.viewmodel.PuzzleViewModel;
import app.settings.SettingViewModel;

import album.AlbumViewModel;

import challenge.ChallengeViewModel;

import dagger.internal.DoubleCheck;

import java.util.HashMap;

import javax.inject.Provider;

import jigsaw.hints.PuzzleDependencies;

import jigsaw.game.GameViewModel;
import jigsaw.gdx.observers.GameContext;


import app.guide.GuideViewModel;

import pritato.AlbumPicListViewModel;

import recommendation.RecommendationViewModel;

import themeselect.ThemeViewModel;

import u6.ActivityHost;

import ui.callbacks.CategoryViewModel;
import ui.callbacks.GalleryViewModel;
import ui.callbacks.ProgressViewModel;
import ui.callbacks.ServiceProvider;

/**
 * The providers of one MainActivity: its ad manager, dialogs and hint popup, and the view-model
 * factory of its screens, built through the first commit's generated factories where it has them.
 * activityModule holds the application-wide providers.
 */
public final class ActivityComponent {
    public final AppComponent appComponent;
    /**
     * Holds the same AppModules object as appComponent.modules. It is not a separate module built
     * for this activity.
     */
    public final AppModules activityModule;
    public final Provider<AdManager> adManagerProvider;
    public final Provider<RateDialogController> rateDialogControllerProvider;
    public final Provider<PopupAnimator> popupAnimatorProvider;
    public final Provider<InterstitialPolicy> interstitialPolicyProvider;
    public final Provider<DialogFactory> dialogFactoryProvider;
    public final Provider<PuzzleDependencies> puzzleDependenciesProvider;
    /**
     * Yields the DelegatingAdapter built over the view-model table below. The view models
     * themselves receive m.viewModelFactoryProvider, which is a different, application-level
     * provider.
     */
    public final Provider<DelegatingAdapter> viewModelFactoryProvider;

    public ActivityComponent(AppComponent appComponent, FragmentActivity activity) {
        this.appComponent = appComponent;
        // The lambdas below capture the local m, which is effectively final. They read through it
        // each time they run, not just when the constructor runs.
        AppModules m = this.activityModule = appComponent.modules;
        // The AdManager is created on the first get(), not here. It then stays cached for the life
        // of this component.
        adManagerProvider = DoubleCheck.provider(() ->
                new AdManager(activity, m.adRevenueTrackerProvider.get(), m.paintTrackerProvider.get()));
        rateDialogControllerProvider = DoubleCheck.provider(() -> new RateDialogController(activity));
        popupAnimatorProvider = DoubleCheck.provider(() -> new PopupAnimator(activity));
        // adManagerProvider is passed here as a provider object, not read inside a lambda. It must
        // therefore already be assigned above; if this line moved before that assignment, null
        // would be passed.
        interstitialPolicyProvider = DoubleCheck.provider(new PictureViewModelFactory(m.appContextProvider,
                adManagerProvider, m.analyticsTrackerProvider, m.welcomeGuideProvider, m.appConfigProvider,
                m.paintTrackerProvider, 4));
        // The cast to ActivityHost runs only when this lambda first runs. An activity that does
        // not implement ActivityHost therefore fails with ClassCastException at that first get(),
        // not at construction.
        dialogFactoryProvider = DoubleCheck.provider(() -> new DialogFactory(adManagerProvider.get(),
                rateDialogControllerProvider.get(), (ActivityHost) activity, interstitialPolicyProvider.get(),
                m.analyticsTrackerProvider.get(), m.coinManagerProvider.get(), m.screenMetricsProvider.get(),
                m.appConfigProvider.get(), m.paintTrackerProvider.get(), m.adRevenueTrackerProvider.get()));
        // popupAnimatorProvider and adManagerProvider must be assigned before this line for the
        // same reason as above. This entry reuses PictureViewModelFactory and differs from the
        // entry above only in its providers and final integer.
        puzzleDependenciesProvider = DoubleCheck.provider(new PictureViewModelFactory(adManagerProvider,
                m.analyticsTrackerProvider, popupAnimatorProvider, m.screenMetricsProvider, m.paintTrackerProvider,
                m.adRevenueTrackerProvider, 2));
        // The screens' view models, by class; a new one each time a screen asks.
        HashMap<Class<?>, Provider<?>> viewModels = new HashMap<>();
        // These three entries share the same two providers and differ only in the final integer
        // argument.
        viewModels.put(GalleryViewModel.class, new ServiceProvider(m.appContextProvider, m.pictureRepository2Provider, 0));
        viewModels.put(ProgressViewModel.class, new ServiceProvider(m.appContextProvider, m.pictureRepository2Provider, 1));
        viewModels.put(CategoryViewModel.class, new ServiceProvider(m.appContextProvider, m.pictureRepository2Provider, 2));
        viewModels.put(ThemeViewModel.class, new ServiceProvider(m.appContextProvider, m.backgroundStoreProvider, 15));
        viewModels.put(NoOpPictureViewModel.class, new app.layout.ServiceFactory(m.appContextProvider,
                m.viewModelFactoryProvider, m.screenMetricsProvider, 7));
        viewModels.put(app.awards.AwardsViewModel.class, new app.layout.ServiceFactory(m.appContextProvider,
                m.pictureRepository2Provider, m.albumRepositoryProvider, 6));
        viewModels.put(app.gallery.list.PictureViewModel.class, new PictureViewModelFactory(m.appContextProvider,
                m.pictureRepository2Provider, m.durationFormatProvider, m.viewModelFactoryProvider,
                m.screenMetricsProvider, m.paintTrackerProvider, 0));
        viewModels.put(app.gallery.PictureViewModel.class, new PictureViewModelFactory(m.appContextProvider,
                m.pictureRepositoryProvider, m.viewModelFactoryProvider, m.analyticsTrackerProvider,
                m.albumRepositoryProvider, m.paintTrackerProvider, 1));
        viewModels.put(SettingViewModel.class, new PictureViewModelFactory(m.appContextProvider,
                m.soundManagerProvider, m.gameProgressProvider, m.difficultySettingsProvider, m.assetsProvider,
                m.paintTrackerProvider, 5));
        viewModels.put(PuzzleViewModel.class, new IndexedViewModelFactory(m.appContextProvider,
                m.pictureRepository2Provider, m.albumRepositoryProvider, m.configManagerProvider,
                m.viewModelFactoryProvider, m.analyticsTrackerProvider, m.appConfigProvider, m.awardsManagerProvider,
                m.paintTrackerProvider, m.difficultySettingsProvider, m.pictureLoaderFactoryProvider,
                m.gameProgressProvider, 0));
        viewModels.put(ChallengeViewModel.class, new IndexedViewModelFactory(m.appContextProvider,
                m.adRevenueTrackerProvider, m.pictureLoaderFactoryProvider, m.difficultySettingsProvider,
                m.analyticsTrackerProvider, m.appConfigProvider, m.animStateProvider, m.viewModelFactoryProvider,
                m.pictureRepository2Provider, m.albumRepositoryProvider, m.pictureUrlResolverProvider,
                m.paintTrackerProvider, 1));
        // Each get() on this entry first calls get() on every listed application provider. A new
        // CategoriesListViewModel then receives whatever those providers return at that moment.
        viewModels.put(CategoriesListViewModel.class, () -> new CategoriesListViewModel(m.appContextProvider.get(),
                m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get(), m.viewModelFactoryProvider.get(),
                m.pictureRepositoryProvider.get(), m.albumRepositoryProvider.get()));
        viewModels.put(AlbumViewModel.class, () -> new AlbumViewModel(m.appContextProvider.get(),
                m.albumRepositoryProvider.get(), m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get()));
        viewModels.put(PictureListViewModel.class, () -> new PictureListViewModel(m.appContextProvider.get(),
                m.pictureRepository2Provider.get(), m.sessionSaverProvider.get(), m.paintTrackerProvider.get(),
                m.viewModelFactoryProvider.get()));
        viewModels.put(AlbumPicListViewModel.class, () -> new AlbumPicListViewModel(m.appContextProvider.get(),
                m.pictureRepository2Provider.get(), m.albumRepositoryProvider.get(), m.paintTrackerProvider.get(),
                m.viewModelFactoryProvider.get()));
        viewModels.put(GameViewModel.class, () -> new GameViewModel(m.appContextProvider.get(),
                m.pictureRepository2Provider.get(), m.pictureLoaderFactoryProvider.get(),
                m.difficultySettingsProvider.get(), m.pictureUrlResolverProvider.get(), m.coinManagerProvider.get(),
                m.appConfigProvider.get(), m.adRevenueTrackerProvider.get(), m.viewModelFactoryProvider.get(),
                m.paintTrackerProvider.get()));
        viewModels.put(RecommendationViewModel.class, () -> new RecommendationViewModel(m.appContextProvider.get(),
                m.pictureRepository2Provider.get(), m.appConfigProvider.get(), m.viewModelFactoryProvider.get(),
                m.analyticsTrackerProvider.get(), m.difficultySettingsProvider.get(), m.albumRepositoryProvider.get(),
                m.animStateProvider.get(), m.paintTrackerProvider.get(), m.configManagerProvider.get()));
        // A new GameComponentFactory is built from appComponent for every GameContext.
        viewModels.put(GameContext.class, () -> new GameContext(m.appContextProvider.get(),
                new GameComponentFactory(appComponent), m.sessionHolderProvider.get(), m.sessionSaverProvider.get(),
                m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get(), m.hintStoreProvider.get(),
                m.ghostStoreProvider.get(), m.adRevenueTrackerProvider.get()));
        // The GameContext is obtained through the table's own GameContext entry, and that entry is
        // uncached. So this is a brand-new GameContext, not the one a screen may already hold. The
        // lambda reads the table when it runs, so the GameContext entry is present by then.
        viewModels.put(GuideViewModel.class, () -> new GuideViewModel(m.appContextProvider.get(), m,
                (GameContext) viewModels.get(GameContext.class).get()));
        // By the time any caller can reach the adapter, the table is complete, because DoubleCheck
        // delays building it until the first get() and the constructor has already returned. Only
        // one adapter is built per component.
        viewModelFactoryProvider = DoubleCheck.provider(() -> new DelegatingAdapter(viewModels, 3));
    }
}
