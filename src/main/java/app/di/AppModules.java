package app.di;

import android.app.Application;

import androidx.room.Room;

import app.config.ApiConfig;
import app.config.ConfigJsonParser;
import app.config.ConfigManager;
import app.config.ConfigRepository;
import app.config.RemoteApi;
import app.dialog.ViewModelFactory;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.Assets;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.BeggarHelper;
import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.GuideComponents;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.Listener;
import app.jigsaw.core.NotificationMessages;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.PuzzleRepository;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.ThemeRepository;
import app.jigsaw.core.WelcomeGuide;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.SessionSaver;
import ads.mediation.BannerAdListener;

import cos.mos.jigsaw.db.AppDatabase;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import u6.DownloadFactory;
import u6.DurationFormat;

/**
 * The application-wide providers: each builds its class of the first commit once, on first get,
 * from the providers it depends on.
 */
public final class AppModules {
    public final Provider<Application> appContextProvider;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<ScreenMetrics> screenMetricsProvider;
    public final Provider<SoundManager> soundManagerProvider;
    public final Provider<AnimState> animStateProvider;
    public final Provider<AdRevenueTracker> adRevenueTrackerProvider;
    public final Provider<HintStore> hintStoreProvider;
    public final Provider<NotificationMessages> notificationMessagesProvider;
    public final Provider<CoinManager> coinManagerProvider;
    public final Provider<GameProgress> gameProgressProvider;
    public final Provider<DifficultySettings> difficultySettingsProvider;
    public final Provider<PictureUrlResolver> pictureUrlResolverProvider;
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<AlbumRepository> albumRepositoryProvider;
    public final Provider<PictureRepository> pictureRepositoryProvider;
    public final Provider<PictureRepository2> pictureRepository2Provider;
    public final Provider<SessionSaver> sessionSaverProvider;
    public final Provider<SessionHolder> sessionHolderProvider;
    public final Provider<PuzzleRepository> puzzleRepositoryProvider;
    public final Provider<Listener> eventsProvider;
    public final Provider<AnalyticsTracker2> analyticsTrackerProvider;
    public final Provider<AnalyticsTracker> paintTrackerProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<DurationFormat> durationFormatProvider;
    public final Provider<Assets> assetsProvider;
    public final Provider<ApiConfig> apiConfigProvider;
    public final Provider<RemoteApi> remoteApiProvider;
    public final Provider<ConfigRepository> configRepositoryProvider;
    public final Provider<ConfigManager> configManagerProvider;
    public final Provider<ThemeRepository> themeRepositoryProvider;
    public final Provider<GuideComponents> guideComponentsProvider;
    public final Provider<WelcomeGuide> welcomeGuideProvider;
    public final Provider<BeggarScheduler> beggarSchedulerProvider;
    public final Provider<DownloadFactory> downloadFactoryProvider;
    public final Provider<PictureLoaderFactory> pictureLoaderFactoryProvider;
    public final Provider<AwardsManager> awardsManagerProvider;
    public final Provider<ViewModelFactory> viewModelFactoryProvider;

    public AppModules(Application application) {
        appContextProvider = ProviderFactory.of(application);
        appConfigProvider = DoubleCheck.provider(() -> new AppConfig(application));
        screenMetricsProvider = DoubleCheck.provider(() -> new ScreenMetrics(application));
        soundManagerProvider = DoubleCheck.provider(() -> new SoundManager(application));
        animStateProvider = DoubleCheck.provider(() -> new AnimState(application));
        adRevenueTrackerProvider = DoubleCheck.provider(() -> new AdRevenueTracker(application));
        hintStoreProvider = DoubleCheck.provider(() -> new HintStore(application));
        notificationMessagesProvider = DoubleCheck.provider(() -> new NotificationMessages(application));
        coinManagerProvider = DoubleCheck.provider(() ->
                new CoinManager(application, appConfigProvider.get(), screenMetricsProvider.get()));
        gameProgressProvider = DoubleCheck.provider(() -> new GameProgress(application, appConfigProvider.get()));
        difficultySettingsProvider = DoubleCheck.provider(() ->
                new DifficultySettings(application, appConfigProvider.get()));
        pictureUrlResolverProvider = DoubleCheck.provider(() ->
                new PictureUrlResolver(application, appConfigProvider.get()));
        databaseProvider = DoubleCheck.provider(() ->
                Room.databaseBuilder(application, AppDatabase.class, "jigsaw_database").build());
        albumRepositoryProvider = DoubleCheck.provider(() -> new AlbumRepository(databaseProvider.get()));
        pictureRepositoryProvider = DoubleCheck.provider(() -> new PictureRepository(databaseProvider.get()));
        pictureRepository2Provider = DoubleCheck.provider(() ->
                new PictureRepository2(databaseProvider.get(), new BannerAdListener()));
        sessionSaverProvider = DoubleCheck.provider(() -> new SessionSaver(databaseProvider.get()));
        sessionHolderProvider = DoubleCheck.provider(() ->
                new SessionHolder(appConfigProvider.get(), sessionSaverProvider.get()));
        puzzleRepositoryProvider = DoubleCheck.provider(() -> new PuzzleRepository(databaseProvider.get()));
        eventsProvider = DoubleCheck.provider(() -> new Listener(application));
        analyticsTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker2(application,
                albumRepositoryProvider.get(), puzzleRepositoryProvider.get(), eventsProvider.get(),
                appConfigProvider.get(), adRevenueTrackerProvider.get(), gameProgressProvider.get()));
        paintTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker(application,
                soundManagerProvider.get(), gameProgressProvider.get(), hintStoreProvider.get(),
                coinManagerProvider.get()));
        okHttpClientProvider = DoubleCheck.provider(OkHttpClient::new);
        durationFormatProvider = DoubleCheck.provider(DurationFormat::new);
        assetsProvider = DoubleCheck.provider(() -> new Assets(application));
        apiConfigProvider = DoubleCheck.provider(() -> new ApiConfig(assetsProvider.get(), appConfigProvider.get()));
        remoteApiProvider = DoubleCheck.provider(() -> new RemoteApi(okHttpClientProvider.get(),
                durationFormatProvider.get(), apiConfigProvider.get(), coinManagerProvider.get()));
        configRepositoryProvider = DoubleCheck.provider(() ->
                new ConfigRepository(databaseProvider.get(), appConfigProvider.get()));
        configManagerProvider = DoubleCheck.provider(() -> new ConfigManager(remoteApiProvider.get(),
                databaseProvider.get(), configRepositoryProvider.get(), new ConfigJsonParser()));
        themeRepositoryProvider = DoubleCheck.provider(() -> new ThemeRepository(application));
        guideComponentsProvider = DoubleCheck.provider(() -> new GuideComponents(databaseProvider.get(),
                durationFormatProvider.get(), sessionSaverProvider.get()));
        welcomeGuideProvider = DoubleCheck.provider(() -> new WelcomeGuide(application,
                themeRepositoryProvider.get(), configManagerProvider.get(), guideComponentsProvider.get()));
        beggarSchedulerProvider = DoubleCheck.provider(() ->
                new BeggarScheduler(application, new BeggarHelper(application), themeRepositoryProvider.get()));
        downloadFactoryProvider = DoubleCheck.provider(() -> new DownloadFactory(okHttpClientProvider.get(), application));
        pictureLoaderFactoryProvider = DoubleCheck.provider(() -> new PictureLoaderFactory(application,
                pictureUrlResolverProvider.get(), appConfigProvider.get(), downloadFactoryProvider.get()));
        awardsManagerProvider = DoubleCheck.provider(() -> new AwardsManager(application,
                pictureRepository2Provider.get(), albumRepositoryProvider.get()));
        viewModelFactoryProvider = () -> new ViewModelFactory(pictureLoaderFactoryProvider.get(),
                pictureRepository2Provider.get(), durationFormatProvider.get(), coinManagerProvider.get(),
                adRevenueTrackerProvider.get(), analyticsTrackerProvider.get(), albumRepositoryProvider.get(),
                appConfigProvider.get(), paintTrackerProvider.get(), pictureUrlResolverProvider.get(),
                screenMetricsProvider.get());
    }
}
