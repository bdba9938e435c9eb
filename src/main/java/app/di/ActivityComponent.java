package app.di;

import androidx.fragment.app.FragmentActivity;

import app.adapter2.DelegatingAdapter;
import app.dialog.DialogFactory;
import app.jigsaw.categories.NoOpPictureViewModel;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.BannerState;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.PopupAnimator;
import app.jigsaw.core.PrefsRepository;
import app.jigsaw.core.RateDialogController;
import app.jigsaw.viewmodel.PuzzleViewModel;

import album.AlbumViewModel;

import dagger.internal.DoubleCheck;

import java.util.HashMap;

import javax.inject.Provider;

import jigsaw.hints.PuzzleDependencies;

import u6.ActivityHost;

/**
 * The providers of one MainActivity: its ad manager, dialogs and hint popup, and the view-model
 * factory of its screens. activityModule holds the application-wide providers.
 */
public final class ActivityComponent {
    public final AppModules activityModule;
    public final Provider<AdManager> adManagerProvider;
    public final Provider<RateDialogController> rateDialogControllerProvider;
    public final Provider<PopupAnimator> popupAnimatorProvider;
    public final Provider<InterstitialPolicy> interstitialPolicyProvider;
    public final Provider<DialogFactory> dialogFactoryProvider;
    public final Provider<PuzzleDependencies> puzzleDependenciesProvider;
    public final Provider<DelegatingAdapter> viewModelFactoryProvider;

    public ActivityComponent(AppModules modules, FragmentActivity activity) {
        AppModules m = this.activityModule = modules;
        adManagerProvider = DoubleCheck.provider(() ->
                new AdManager(activity, m.adRevenueTrackerProvider.get(), new BannerState()));
        rateDialogControllerProvider = DoubleCheck.provider(() -> new RateDialogController(activity));
        popupAnimatorProvider = DoubleCheck.provider(() -> new PopupAnimator(activity));
        interstitialPolicyProvider = DoubleCheck.provider(() -> new InterstitialPolicy(m.appContextProvider.get(),
                adManagerProvider.get(), m.analyticsTrackerProvider.get(), m.welcomeGuideProvider.get(),
                m.paintTrackerProvider.get()));
        dialogFactoryProvider = DoubleCheck.provider(() -> new DialogFactory(adManagerProvider.get(),
                new PrefsRepository(m.appContextProvider.get()), (ActivityHost) activity,
                interstitialPolicyProvider.get(), m.analyticsTrackerProvider.get(), m.coinManagerProvider.get(),
                m.screenMetricsProvider.get(), m.appConfigProvider.get(), m.paintTrackerProvider.get(),
                m.adRevenueTrackerProvider.get()));
        puzzleDependenciesProvider = DoubleCheck.provider(() -> new PuzzleDependencies(adManagerProvider.get(),
                m.analyticsTrackerProvider.get(), popupAnimatorProvider.get(), m.screenMetricsProvider.get(),
                m.paintTrackerProvider.get(), m.adRevenueTrackerProvider.get()));
        // The screens' view models, by class; a new one each time a screen asks.
        HashMap<Class<?>, Provider<?>> viewModels = new HashMap<>();
        viewModels.put(PuzzleViewModel.class, () -> new PuzzleViewModel(m.appContextProvider.get(),
                m.pictureRepository2Provider.get(), m.albumRepositoryProvider.get(), m.configManagerProvider.get(),
                m.viewModelFactoryProvider.get(), m.analyticsTrackerProvider.get(), m.appConfigProvider.get(),
                m.awardsManagerProvider.get(), m.paintTrackerProvider.get(), m.difficultySettingsProvider.get(),
                m.pictureLoaderFactoryProvider.get(), m.gameProgressProvider.get()));
        viewModels.put(app.gallery.list.PictureViewModel.class, () -> new app.gallery.list.PictureViewModel(
                m.appContextProvider.get(), m.pictureRepository2Provider.get(), m.viewModelFactoryProvider.get(),
                m.paintTrackerProvider.get()));
        viewModels.put(app.gallery.PictureViewModel.class, () -> new app.gallery.PictureViewModel(
                m.appContextProvider.get(), m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get(),
                m.viewModelFactoryProvider.get(), m.pictureRepositoryProvider.get(), m.albumRepositoryProvider.get()));
        viewModels.put(NoOpPictureViewModel.class, () ->
                new NoOpPictureViewModel(m.appContextProvider.get(), m.viewModelFactoryProvider.get()));
        viewModels.put(AlbumViewModel.class, () -> new AlbumViewModel(m.appContextProvider.get(),
                m.albumRepositoryProvider.get(), m.analyticsTrackerProvider.get(), m.paintTrackerProvider.get()));
        viewModelFactoryProvider = DoubleCheck.provider(() -> new DelegatingAdapter(viewModels, 3));
    }
}
