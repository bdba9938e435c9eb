/*
 * Builds one of two view models on demand, chosen by the index fixed at construction: index 0
 * gives a PuzzleViewModel and any other value gives a ChallengeViewModel. The twelve providers are
 * stored as given and are only read when get() is called, so nothing is created before then and
 * each call creates a fresh view model. A provider's slot position, not its field name, decides
 * what it must supply, and the same slot is cast to a different type in each branch.
 */
package app.jigsaw.viewmodel;

import javax.inject.Provider;
import android.app.Application;

import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import app.config.ConfigManager;

import app.dialog.ViewModelFactory;

import challenge.ChallengeViewModel;

/**
 * Implements the raw javax.inject Provider, so get() returns Object and callers must cast the
 * result to the view model type that matches index.
 */
public final class IndexedViewModelFactory implements Provider {
    public final Provider applicationProvider;
    public final Provider configProvider;
    public final Provider recommenderProvider;
    public final Provider repositoryProvider;
    public final Provider settingsProvider;
    public final Provider storeProvider;
    public final Provider sessionStoreProvider;
    public final Provider imageStoreProvider;
    public final Provider sessionRepoProvider;
    public final Provider pictureSettingsProvider;
    public final Provider fileResolverProvider;
    public final Provider sessionProvider;
    /**
     * Selects the branch in get(). Only 0 is special-cased, so 1, 2 or -5 all yield a
     * ChallengeViewModel.
     */
    public final int index;


    /**
     * The parameter order differs from the field order: repositoryProvider comes second and
     * configProvider third. Callers must pass providers in this order because get() casts each one
     * by its position.
     */
    public IndexedViewModelFactory(Provider applicationProvider, Provider repositoryProvider, Provider configProvider, Provider recommenderProvider, Provider settingsProvider, Provider storeProvider, Provider sessionStoreProvider, Provider imageStoreProvider, Provider sessionRepoProvider, Provider pictureSettingsProvider, Provider fileResolverProvider, Provider sessionProvider, int index) {
        this.index = index;
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
        this.recommenderProvider = recommenderProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.imageStoreProvider = imageStoreProvider;
        this.sessionRepoProvider = sessionRepoProvider;
        this.pictureSettingsProvider = pictureSettingsProvider;
        this.fileResolverProvider = fileResolverProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // Every get() call builds a new view model and calls get() on the providers again, so
        // whether dependencies are shared between instances depends on the providers themselves.
        return switch (index) {
            // Each provider is cast to the type this constructor expects at that position, and a
            // provider that supplies another type fails here with ClassCastException. For example,
            // configProvider must yield an AlbumRepository when index is 0.
            case 0 -> new PuzzleViewModel(
                    (Application) applicationProvider.get(),
                    (PictureRepository2) repositoryProvider.get(),
                    (AlbumRepository) configProvider.get(),
                    (ConfigManager) recommenderProvider.get(),
                    (ViewModelFactory) settingsProvider.get(),
                    (AnalyticsTracker2) storeProvider.get(),
                    (AppConfig) sessionStoreProvider.get(),
                    (AwardsManager) imageStoreProvider.get(),
                    (AnalyticsTracker) sessionRepoProvider.get(),
                    (DifficultySettings) pictureSettingsProvider.get(),
                    (PictureLoaderFactory) fileResolverProvider.get(),
                    (GameProgress) sessionProvider.get()
            );
            // In this branch the slots carry different types than in case 0: configProvider must
            // yield a PictureLoaderFactory and repositoryProvider an AdRevenueTracker. All twelve
            // providers are read and cast first, so any type mismatch throws before the
            // ChallengeViewModel is built.
            default -> {
                Application application = (Application) applicationProvider.get();
                AdRevenueTracker adRevenueTracker = (AdRevenueTracker) repositoryProvider.get();
                PictureLoaderFactory pictureLoaderFactory = (PictureLoaderFactory) configProvider.get();
                DifficultySettings difficultySettings = (DifficultySettings) recommenderProvider.get();
                AnalyticsTracker2 analyticsTracker2 = (AnalyticsTracker2) settingsProvider.get();
                AppConfig appConfig = (AppConfig) storeProvider.get();
                AnimState animState = (AnimState) sessionStoreProvider.get();
                ViewModelFactory viewModelFactory = (ViewModelFactory) imageStoreProvider.get();
                PictureRepository2 pictureRepository = (PictureRepository2) sessionRepoProvider.get();
                AlbumRepository albumRepository = (AlbumRepository) pictureSettingsProvider.get();
                PictureUrlResolver pictureUrlResolver = (PictureUrlResolver) fileResolverProvider.get();
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) sessionProvider.get();
                // The arguments follow the ChallengeViewModel constructor's order, not the order
                // they were fetched above. difficultySettings comes from recommenderProvider,
                // analyticsTracker2 from settingsProvider and viewModelFactory from
                // imageStoreProvider.
                yield new ChallengeViewModel(
                        application,
                        difficultySettings,
                        analyticsTracker2,
                        viewModelFactory,
                        analyticsTracker
                );
            }
        };
    }
}
