/*
 * Creates the app-wide providers in one constructor pass, each wrapped so it builds its object on
 * the first get and returns that object afterwards. Two are the exceptions: the application
 * provider returns the instance it was given, and viewModelFactoryProvider builds a new factory on
 * every get. Some objects are built by lambdas here, others through shared factory classes that
 * take the providers they need plus a trailing number. Providers read each other, so asking for
 * one object can build a chain; ConfigManager, for example, pulls in RemoteApi, the OkHttpClient,
 * the Room database and the config repository. AppComponent reads these fields when it injects.
 */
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
import app.jigsaw.core.BackgroundStore;
import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.GuideComponents;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.Listener;
import app.jigsaw.core.MapHolder;
import app.jigsaw.core.NotificationMessages;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.WelcomeGuide;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.RandomSource;
import app.jigsaw.picture.SessionSaver;

import cos.mos.jigsaw.db.AppDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ui.callbacks.ServiceProvider;

import u6.DownloadFactory;
import u6.DurationFormat;

/**
 * The application-wide providers, each made once on first get. Where the first commit has the
 * generated factory of a class (ServiceProvider, the two ServiceFactory classes), it builds it;
 * the others are built here.
 */
public final class AppModules {
    /**
     * Returns the Application passed to the constructor on every get.
     */
    public final Provider<Application> appContextProvider;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<ScreenMetrics> screenMetricsProvider;
    public final Provider<SoundManager> soundManagerProvider;
    public final Provider<AnimState> animStateProvider;
    public final Provider<AdRevenueTracker> adRevenueTrackerProvider;
    public final Provider<HintStore> hintStoreProvider;
    public final Provider<GhostStore> ghostStoreProvider;
    public final Provider<BackgroundStore> backgroundStoreProvider;
    public final Provider<NotificationMessages> notificationMessagesProvider;
    public final Provider<CoinManager> coinManagerProvider;
    public final Provider<GameProgress> gameProgressProvider;
    public final Provider<DifficultySettings> difficultySettingsProvider;
    public final Provider<PictureUrlResolver> pictureUrlResolverProvider;
    /**
     * One Room database for the process; every repository below reads it through this provider, so
     * they all share it.
     */
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<RandomSource> randomSourceProvider;
    public final Provider<AlbumRepository> albumRepositoryProvider;
    public final Provider<PictureRepository> pictureRepositoryProvider;
    public final Provider<PictureRepository2> pictureRepository2Provider;
    public final Provider<SessionSaver> sessionSaverProvider;
    public final Provider<SessionHolder> sessionHolderProvider;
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
    public final Provider<GuideComponents> guideComponentsProvider;
    public final Provider<WelcomeGuide> welcomeGuideProvider;
    public final Provider<BeggarScheduler> beggarSchedulerProvider;
    public final Provider<DownloadFactory> downloadFactoryProvider;
    public final Provider<PictureLoaderFactory> pictureLoaderFactoryProvider;
    public final Provider<AwardsManager> awardsManagerProvider;
    /**
     * Not cached, unlike the other providers: each get builds a fresh ViewModelFactory.
     */
    public final Provider<ViewModelFactory> viewModelFactoryProvider;
    /** The registry of ad listeners by key, which DummyAdActivity reports to. */
    public final Provider<MapHolder> adRegistryProvider;

    /**
     * Java's definite-assignment rule for final fields means each provider must be assigned before
     * a later line reads it, whether it is passed to a factory or read inside a lambda. Moving a
     * line above one it depends on fails to compile.
     */
    public AppModules(Application application) {
        appContextProvider = InstanceFactory.create(application);
        // DoubleCheck runs the lambda at most once even under concurrent gets, and later gets
        // return the cached AppConfig.
        appConfigProvider = DoubleCheck.provider(() -> new AppConfig(application));
        screenMetricsProvider = DoubleCheck.provider(() -> new ScreenMetrics(application));
        soundManagerProvider = DoubleCheck.provider(() -> new SoundManager(application));
        animStateProvider = DoubleCheck.provider(
                new app.layout.ServiceFactory(appContextProvider, appConfigProvider, screenMetricsProvider, 1));
        adRevenueTrackerProvider = DoubleCheck.provider(() -> new AdRevenueTracker(application));
        hintStoreProvider = DoubleCheck.provider(() -> new HintStore(application));
        ghostStoreProvider = DoubleCheck.provider(() -> new GhostStore(application));
        backgroundStoreProvider = DoubleCheck.provider(() -> new BackgroundStore(application));
        notificationMessagesProvider = DoubleCheck.provider(() -> new NotificationMessages(application));
        // AnimState and CoinManager come from the same factory class with the same three
        // providers, differing only in the trailing number.
        coinManagerProvider = DoubleCheck.provider(
                new app.layout.ServiceFactory(appContextProvider, appConfigProvider, screenMetricsProvider, 4));
        // GameProgress, DifficultySettings and PictureUrlResolver come from ServiceProvider with
        // the same two providers and different trailing numbers.
        gameProgressProvider = DoubleCheck.provider(new ServiceProvider(appContextProvider, appConfigProvider, 9));
        difficultySettingsProvider = DoubleCheck.provider(new ServiceProvider(appContextProvider, appConfigProvider, 7));
        pictureUrlResolverProvider = DoubleCheck.provider(new ServiceProvider(appContextProvider, appConfigProvider, 10));
        // The name string is the database file's name, so changing it makes Room use a different
        // file.
        databaseProvider = DoubleCheck.provider(() ->
                Room.databaseBuilder(application, AppDatabase.class, "jigsaw_database").build());
        randomSourceProvider = DoubleCheck.provider(RandomSource::new);
        albumRepositoryProvider = DoubleCheck.provider(() -> new AlbumRepository(databaseProvider.get()));
        pictureRepositoryProvider = DoubleCheck.provider(() -> new PictureRepository(databaseProvider.get()));
        // The providers themselves are passed, so the database is not built at this line.
        pictureRepository2Provider = DoubleCheck.provider(new ServiceProvider(databaseProvider, randomSourceProvider, 13));
        sessionSaverProvider = DoubleCheck.provider(() -> new SessionSaver(databaseProvider.get()));
        // Reads SessionSaver, so building the session holder also builds the saver and the
        // database object.
        sessionHolderProvider = DoubleCheck.provider(new ServiceProvider(appConfigProvider, sessionSaverProvider, 8));
        eventsProvider = DoubleCheck.provider(() -> new Listener(application));
        // Built here rather than through app.jigsaw.core.ServiceFactory, whose other variant names
        // the tutorial's GameState, which the game has not written yet.
        analyticsTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker2(application,
                albumRepositoryProvider.get(), pictureRepository2Provider.get(), backgroundStoreProvider.get(),
                appConfigProvider.get(), adRevenueTrackerProvider.get(), gameProgressProvider.get()));
        // Its first get also builds SoundManager, GameProgress, HintStore and CoinManager if they
        // are not already made.
        paintTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker(application,
                soundManagerProvider.get(), gameProgressProvider.get(), hintStoreProvider.get(),
                coinManagerProvider.get()));
        // One default OkHttpClient is shared by RemoteApi and the download factory, so they use
        // one connection pool.
        okHttpClientProvider = DoubleCheck.provider(OkHttpClient::new);
        durationFormatProvider = DoubleCheck.provider(DurationFormat::new);
        assetsProvider = DoubleCheck.provider(() -> new Assets(application));
        apiConfigProvider = DoubleCheck.provider(new ServiceProvider(assetsProvider, appConfigProvider, 12));
        // The fields are set before the lambda returns, and DoubleCheck caches only the returned
        // object, so no caller of get sees a RemoteApi without them.
        remoteApiProvider = DoubleCheck.provider(() -> {
            RemoteApi api = new RemoteApi(okHttpClientProvider.get(), durationFormatProvider.get(),
                    apiConfigProvider.get(), coinManagerProvider.get());
            // Its injected fields: the request reads the settings and the progress.
            api.settings = appConfigProvider.get();
            api.prefs = gameProgressProvider.get();
            return api;
        });
        configRepositoryProvider = DoubleCheck.provider(new ServiceProvider(databaseProvider, appConfigProvider, 11));
        // The lambda runs once, so the single ConfigManager keeps a single ConfigJsonParser.
        configManagerProvider = DoubleCheck.provider(() -> new ConfigManager(remoteApiProvider.get(),
                databaseProvider.get(), configRepositoryProvider.get(), new ConfigJsonParser()));
        guideComponentsProvider = DoubleCheck.provider(
                new app.layout.ServiceFactory(databaseProvider, durationFormatProvider, sessionSaverProvider, 5));
        // The first get pulls in ConfigManager, with its network and database chain, plus
        // GuideComponents.
        welcomeGuideProvider = DoubleCheck.provider(() -> new WelcomeGuide(application,
                appConfigProvider.get(), configManagerProvider.get(), guideComponentsProvider.get()));
        beggarSchedulerProvider = DoubleCheck.provider(
                new app.layout.ServiceFactory(appContextProvider, notificationMessagesProvider, appConfigProvider, 3));
        // Shares the single OkHttpClient with RemoteApi.
        downloadFactoryProvider = DoubleCheck.provider(new ServiceProvider(okHttpClientProvider, appContextProvider, 14));
        pictureLoaderFactoryProvider = DoubleCheck.provider(() -> new PictureLoaderFactory(application,
                pictureUrlResolverProvider.get(), appConfigProvider.get(), downloadFactoryProvider.get()));
        awardsManagerProvider = DoubleCheck.provider(
                new app.layout.ServiceFactory(appContextProvider, pictureRepository2Provider, albumRepositoryProvider, 2));
        // A different factory class, with no provider arguments; it backs the one registry that
        // DummyAdActivity is injected with.
        adRegistryProvider = DoubleCheck.provider(new app.layout.ComponentFactory(5));
        // Every get reads eleven providers, all cached, so the factories are separate objects that
        // share every dependency.
        viewModelFactoryProvider = () -> new ViewModelFactory(pictureLoaderFactoryProvider.get(),
                pictureRepository2Provider.get(), durationFormatProvider.get(), coinManagerProvider.get(),
                adRevenueTrackerProvider.get(), analyticsTrackerProvider.get(), albumRepositoryProvider.get(),
                appConfigProvider.get(), paintTrackerProvider.get(), pictureUrlResolverProvider.get(),
                screenMetricsProvider.get());
    }
}
