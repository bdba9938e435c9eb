/*
 * Holds the app-wide providers and one ActivityComponent per activity, made lazily, and sets the
 * injected fields of the application, the activities, the alarm receiver and every screen fragment
 * by hand. The constructor builds AppModules first, then a map keyed by class name in which each
 * listed screen resolves to the one AdHost that wraps this component. inject(Object) picks its
 * target with instanceof checks. Receivers and activities take their fields directly; fragments
 * first get the ActivityComponent of their host activity and, for the Dagger base classes,
 * screenInjector, so their own children can be injected too. App-wide fields come from AppModules
 * and per-activity ones from the ActivityComponent.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.DummyAdActivity;
import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.awards.AwardsFragment;
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;
import cos.mos.jigsaw.categories.CategoriesFragment;
import cos.mos.jigsaw.categories.CategoriesListFragment;
import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.DailyCoinDialogFragment;
import cos.mos.jigsaw.dialogs.EarnCoinDialogFragment;
import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;
import cos.mos.jigsaw.dialogs.LoadingDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.dialogs.NotificationDialogFragment;
import cos.mos.jigsaw.dialogs.PostcardDialogFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.dialogs.ShareDialogFragment;
import cos.mos.jigsaw.dialogs.unlock.UnlockFragment;
import cos.mos.jigsaw.difficulty.DifficultyFragment;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;
import cos.mos.jigsaw.game.GameFragment;
import cos.mos.jigsaw.gdx.GdxFragment;
import cos.mos.jigsaw.guide.GuideFinishFragment;
import cos.mos.jigsaw.guide.GuideGameFragment;
import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;
import cos.mos.jigsaw.receivers.BeggarAlarmReceiver;
import cos.mos.jigsaw.recommendation.NoRecommendationFragment;
import cos.mos.jigsaw.recommendation.RecommendationFragment;
import cos.mos.jigsaw.settings.SettingFragment;
import cos.mos.jigsaw.splash.SplashFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatDialogFragment;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.WeakHashMap;

import javax.inject.Provider;

import work.AdHost;

/**
 * The application's component: the application-wide providers (modules), one ActivityComponent
 * per activity, and the members injection of the application, the main activity, the alarm
 * receiver and the screens, which AdHost (the application's injector) hands to it.
 */
public final class AppComponent {
    /**
     * Built once in the constructor and shared by every injection. Most of its providers cache
     * their object, so the same instance reaches every activity and fragment that reads the same
     * provider.
     */
    public final AppModules modules;
    /**
     * Keyed by activity instance. A recreated activity is a different key, so activityComponent
     * gives it a fresh component rather than the old one's.
     */
    public final WeakHashMap<Activity, ActivityComponent> activityComponents = new WeakHashMap<>();
    /**
     * Field initializers run before the constructor body, so AdHost receives this component while
     * modules is still unassigned. This one object is what the application stores and what every
     * screen factory below returns.
     */
    public final AdHost injector = new AdHost(this, 0);
    /** What a screen hands its child screens to inject: this component's members injection, by class. */
    public final DispatchingAndroidInjector<Object> screenInjector;

    /**
     * Builds the modules first, because inject and the application's fields read them. It then
     * registers every screen class by name so the dispatching injector can find a factory for it.
     */
    public AppComponent(CosmosApplication application) {
        this.modules = new AppModules(application);
        // One factory serves every screen. It ignores the instance it is given and returns the
        // shared AdHost, so all screens get the same injector object.
        AndroidInjector.Factory<Object> factory = instance -> injector;
        HashMap<String, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        // A screen class left out of this array has no entry, so injecting it through
        // screenInjector fails in the dispatching injector. To receive fields, a new screen needs
        // both an entry here and a branch in inject(Object).
        for (Class<?> screen : new Class<?>[]{SplashFragment.class, MainFragment.class, GalleryFragment.class,
                DailyFragment.class, MyWorkFragment.class, CategoriesFragment.class, CategoriesListFragment.class,
                AlbumPicListFragment.class, DifficultyFragment.class, GameFragment.class, ChallengeFragment.class,
                AwardsFragment.class, SettingFragment.class, GuideGameFragment.class, CommonDialogFragment.class,
                ItemListFragment.class, BackgroundSelectFragment.class, AlbumFragment.class, InProgressFragment.class,
                RecommendationFragment.class, GdxFragment.class, GuideFinishFragment.class,
                FirstDifficultyDialogFragment.class, LoadingDialogFragment.class, LuckyDialogFragment.class,
                NotificationDialogFragment.class, PostcardDialogFragment.class, RecommendDialogFragment.class,
                ShareDialogFragment.class, UnlockFragment.class, ChallengeInfoDialogFragment.class,
                DailyCoinDialogFragment.class, EarnCoinDialogFragment.class, NoRecommendationFragment.class}) {
            // Keyed by the binary name from getName, which is the form DispatchingAndroidInjector
            // looks up in its string-keyed map. A nested class would therefore appear as
            // Outer$Inner, not Outer.Inner.
            factories.put(screen.getName(), () -> factory);
        }
        // The map keyed by Class is empty, so every lookup goes through the class-name map built
        // above.
        this.screenInjector = DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), factories);
    }

    /**
     * Reading the two trackers here makes their providers build them. AnalyticsTracker2 in turn
     * forces the album repository, the second picture repository and the Room database object to
     * be created during application injection.
     */
    public final void inject(CosmosApplication application) {
        // The same AdHost that every screen factory in the constructor returns.
        application.injector = injector;
        application.analyticsHelper = modules.analyticsTrackerProvider.get();
        application.serviceHolder = modules.paintTrackerProvider.get();
        application.channelSupport = modules.notificationMessagesProvider.get();
    }

    /** The component of the activity, made on its first injection. */
    public final ActivityComponent activityComponent(Activity activity) {
        // The first injection for an activity, whether of the activity itself or of any of its
        // fragments, builds the component, and every later one reuses it. This is how fragments
        // share per-activity objects with their host.
        ActivityComponent component = activityComponents.get(activity);
        if (component == null) {
            // The cast requires every injected activity, and every host of an injected fragment,
            // to be a FragmentActivity. Any other Activity fails here with ClassCastException.
            component = new ActivityComponent(this, (FragmentActivity) activity);
            activityComponents.put(activity, component);
        }
        return component;
    }

    /** Sets the injected members of the instance, by its class. */
    public final void inject(Object instance) {
        // Order matters: the first matching instanceof wins and ends the chain. A subclass of a
        // listed class must be tested before its parent, or it gets the parent's fields instead of
        // its own.
        AppModules m = modules;
        // The receiver needs no activity, so it is served before anything that calls
        // activityComponent.
        if (instance instanceof BeggarAlarmReceiver) {
            ((BeggarAlarmReceiver) instance).injector = m.beggarSchedulerProvider.get();
            return;
        }
        // Three fields come from the activity's own component, which is created here on its first
        // injection: the rate dialog controller, the ad manager and the popup animator. The rest
        // come from the app-wide modules, so MainActivity holds the same instances its fragments
        // later receive from those providers.
        if (instance instanceof MainActivity) {
            MainActivity activity = (MainActivity) instance;
            ActivityComponent a = activityComponent(activity);
            activity.dialogManager = a.rateDialogControllerProvider.get();
            activity.adManager = a.adManagerProvider.get();
            activity.analyticsHelper = m.analyticsTrackerProvider.get();
            activity.coinListener = m.animStateProvider.get();
            activity.luckyTimer = m.gameProgressProvider.get();
            activity.pictureUriResolver = m.pictureUrlResolverProvider.get();
            activity.retentionTracker = m.adRevenueTrackerProvider.get();
            // The first get of configManagerProvider builds ConfigManager and, through it,
            // RemoteApi, the OkHttpClient, the database and the config repository.
            activity.boardLoader = m.configManagerProvider.get();
            activity.hintController = a.popupAnimatorProvider.get();
            activity.screenScale = m.screenMetricsProvider.get();
            activity.sessionStore = m.sessionHolderProvider.get();
            // The same BeggarScheduler that BeggarAlarmReceiver gets, since both read the caching
            // beggarSchedulerProvider.
            activity.beggarAlarmScheduler = m.beggarSchedulerProvider.get();
            activity.rewardHelper = m.soundManagerProvider.get();
            return;
        }
        // This branch never calls activityComponent, so DummyAdActivity need not be a
        // FragmentActivity.
        if (instance instanceof DummyAdActivity) {
            ((DummyAdActivity) instance).adRegistry = m.adRegistryProvider.get();
            return;
        }
        // Anything that is not a Fragment and not matched above is rejected with
        // IllegalArgumentException naming its class. A null instance passes every instanceof check
        // as false and then throws NullPointerException while the message is built.
        if (!(instance instanceof Fragment)) {
            throw new IllegalArgumentException("No injector for " + instance.getClass().getName());
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // fragment can only be injected while attached. The component is fetched for every
        // fragment, even where the branch below reads nothing from it.
        ActivityComponent a = activityComponent(((Fragment) instance).requireActivity());
        // Both Dagger base classes keep an injector for their child fragments. Giving each the
        // same screenInjector sends child screens through the class-name map built in the
        // constructor. A fragment of neither class skips this and only takes its fields.
        if (instance instanceof DaggerFragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector((DaggerFragment) instance, screenInjector);
        } else if (instance instanceof DaggerAppCompatDialogFragment) {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
                    (DaggerAppCompatDialogFragment) instance, screenInjector);
        }
        // Each branch sets only that screen's fields. A fragment whose class matches none of them
        // leaves with at most the injector set above and no error. Values from m are app-wide,
        // while values from a belong to the host activity, so two activities' fragments share the
        // former but not the latter.
        if (instance instanceof SplashFragment) {
            SplashFragment f = (SplashFragment) instance;
            f.welcomeGuide = m.welcomeGuideProvider.get();
            f.interstitialPolicy = a.interstitialPolicyProvider.get();
        } else if (instance instanceof MainFragment) {
            MainFragment f = (MainFragment) instance;
            // Comes from the caching coinManagerProvider, so this is the same object
            // FirstDifficultyDialogFragment receives as labelFormatter.
            f.mainViewModel = m.coinManagerProvider.get();
            f.settings = m.appConfigProvider.get();
            f.tabInfo = m.sessionHolderProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.tracker = m.soundManagerProvider.get();
        } else if (instance instanceof GalleryFragment) {
            GalleryFragment f = (GalleryFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.sessionHelper = a.dialogFactoryProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            // The same AnalyticsTracker2 the application holds as analyticsHelper, because both
            // read the caching analyticsTrackerProvider.
            f.pageStateHolder = m.analyticsTrackerProvider.get();
            f.appConfig = m.soundManagerProvider.get();
            f.settings = m.appConfigProvider.get();
            f.tracker = m.assetsProvider.get();
            f.dataSource = m.pictureUrlResolverProvider.get();
            f.eventHolder = m.animStateProvider.get();
        } else if (instance instanceof DailyFragment) {
            DailyFragment f = (DailyFragment) instance;
            f.sessionController = a.dialogFactoryProvider.get();
            f.pictureStore = m.pictureUrlResolverProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.layoutHelper = m.appConfigProvider.get();
            f.fileChecker = m.gameProgressProvider.get();
            f.dailyListener = m.soundManagerProvider.get();
            f.viewState = m.animStateProvider.get();
            f.dimens = m.screenMetricsProvider.get();
        } else if (instance instanceof MyWorkFragment) {
            MyWorkFragment f = (MyWorkFragment) instance;
            f.tabPresenter = m.soundManagerProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            // The same AnalyticsTracker the application stores as serviceHolder, since both come
            // from paintTrackerProvider.
            f.viewModel = m.paintTrackerProvider.get();
        } else if (instance instanceof CategoriesFragment) {
            CategoriesFragment f = (CategoriesFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.appConfig = m.soundManagerProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.imageCache = m.pictureUrlResolverProvider.get();
            f.loaderHelper = a.dialogFactoryProvider.get();
            f.resourceHelper = m.appConfigProvider.get();
        } else if (instance instanceof CategoriesListFragment) {
            CategoriesListFragment f = (CategoriesListFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.imageCache = m.pictureUrlResolverProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.appConfig = m.soundManagerProvider.get();
            f.resourceHelper = m.appConfigProvider.get();
            f.loaderHelper = a.dialogFactoryProvider.get();
        } else if (instance instanceof AlbumPicListFragment) {
            AlbumPicListFragment f = (AlbumPicListFragment) instance;
            f.pictureRepository = a.dialogFactoryProvider.get();
            f.pictureAdapterSource = m.gameProgressProvider.get();
            f.pictureSource = m.pictureUrlResolverProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.sessionSource = m.animStateProvider.get();
            f.albumDao = m.appConfigProvider.get();
            f.albumSource = m.soundManagerProvider.get();
        } else if (instance instanceof DifficultyFragment) {
            DifficultyFragment f = (DifficultyFragment) instance;
            f.managerFactory = a.dialogFactoryProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
            f.luckyStore = m.gameProgressProvider.get();
            f.pictureStore = a.interstitialPolicyProvider.get();
            f.dpConverter = m.soundManagerProvider.get();
            f.progressStore = m.appConfigProvider.get();
        } else if (instance instanceof GameFragment) {
            GameFragment f = (GameFragment) instance;
            f.puzzleSelector = m.appConfigProvider.get();
            f.activityHost = a.adManagerProvider.get();
            f.recommendationController = m.animStateProvider.get();
            f.settings = a.interstitialPolicyProvider.get();
        } else if (instance instanceof ChallengeFragment) {
            ChallengeFragment f = (ChallengeFragment) instance;
            f.dataSource = m.soundManagerProvider.get();
            f.factory = a.viewModelFactoryProvider.get();
            f.pieceRepository = a.dialogFactoryProvider.get();
            f.levelRepository = m.screenMetricsProvider.get();
            f.puzzleRepository = m.animStateProvider.get();
            f.progressRepository = m.pictureUrlResolverProvider.get();
            // awardsManagerProvider is read only here. Its first get also builds the second
            // picture repository and the album repository, and with them the database object.
            f.achievements = m.awardsManagerProvider.get();
        } else if (instance instanceof AwardsFragment) {
            AwardsFragment f = (AwardsFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.appConfig = m.soundManagerProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.imageCache = m.pictureUrlResolverProvider.get();
        } else if (instance instanceof SettingFragment) {
            SettingFragment f = (SettingFragment) instance;
            // billingHelper and languageHelper read the same two per-activity providers that
            // MainActivity's adManager and dialogManager came from.
            f.billingHelper = a.adManagerProvider.get();
            f.languageHelper = a.rateDialogControllerProvider.get();
            f.preferences = m.soundManagerProvider.get();
            f.sizes = m.screenMetricsProvider.get();
            f.adHelper = m.appConfigProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.themeHelper = m.assetsProvider.get();
        } else if (instance instanceof CommonDialogFragment) {
            ((CommonDialogFragment) instance).sizeHelper = m.soundManagerProvider.get();
        } else if (instance instanceof GuideGameFragment) {
            ((GuideGameFragment) instance).viewModelFactory = a.viewModelFactoryProvider.get();
        } else if (instance instanceof ItemListFragment) {
            ItemListFragment f = (ItemListFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.lifecycleHelper = a.dialogFactoryProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.eventSink = m.soundManagerProvider.get();
            f.settings = m.appConfigProvider.get();
            f.cacheChecker = m.gameProgressProvider.get();
            f.uriResolver = m.pictureUrlResolverProvider.get();
            f.eventHolder = m.animStateProvider.get();
        } else if (instance instanceof BackgroundSelectFragment) {
            BackgroundSelectFragment f = (BackgroundSelectFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.dimens = m.screenMetricsProvider.get();
            f.appConfig = m.soundManagerProvider.get();
            f.resourceHelper = m.appConfigProvider.get();
            // A new ThemeAdapter is made on each injection and given the fragment itself, so it is
            // never shared and a re-injected fragment gets a fresh one.
            f.adapter = new themeselect.ThemeAdapter(f);
        } else if (instance instanceof AlbumFragment) {
            AlbumFragment f = (AlbumFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.thumbnailLoader = m.soundManagerProvider.get();
            f.itemListener = m.pictureUrlResolverProvider.get();
            f.dimensions = m.screenMetricsProvider.get();
        } else if (instance instanceof InProgressFragment) {
            InProgressFragment f = (InProgressFragment) instance;
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.thumbnailLoader = m.soundManagerProvider.get();
            f.itemListener = m.pictureUrlResolverProvider.get();
            f.dimensions = m.screenMetricsProvider.get();
            f.presenterFactory = a.dialogFactoryProvider.get();
        } else if (instance instanceof RecommendationFragment) {
            RecommendationFragment f = (RecommendationFragment) instance;
            f.pictureAdapterHelper = m.analyticsTrackerProvider.get();
            f.soundManager = m.soundManagerProvider.get();
            f.dialogFactory = a.dialogFactoryProvider.get();
            f.imageLoaderHelper = m.pictureUrlResolverProvider.get();
            f.sizes = m.screenMetricsProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
        } else if (instance instanceof GdxFragment) {
            GdxFragment f = (GdxFragment) instance;
            f.factory = a.viewModelFactoryProvider.get();
            f.eventHolder = m.gameProgressProvider.get();
            f.gameStateHolder = a.rateDialogControllerProvider.get();
            // The same AnalyticsTracker2 instance that the application and GalleryFragment hold.
            f.resourceHolder = m.analyticsTrackerProvider.get();
            f.dependencies = a.puzzleDependenciesProvider.get();
            f.controller = a.interstitialPolicyProvider.get();
        } else if (instance instanceof GuideFinishFragment) {
            ((GuideFinishFragment) instance).imageHelper = m.pictureUrlResolverProvider.get();
        } else if (instance instanceof FirstDifficultyDialogFragment) {
            FirstDifficultyDialogFragment f = (FirstDifficultyDialogFragment) instance;
            f.scaleProvider = m.screenMetricsProvider.get();
            f.manager = m.soundManagerProvider.get();
            f.uriResolver = m.pictureUrlResolverProvider.get();
            f.pictureRepository = m.pictureLoaderFactoryProvider.get();
            f.settingsHolder = m.difficultySettingsProvider.get();
            f.labelFormatter = m.coinManagerProvider.get();
        } else if (instance instanceof LoadingDialogFragment) {
            // Its ActivityHolder wraps the ResultDialogController of the screen that opens it;
            // nothing reads it, and the graph holds no such controller.
            LoadingDialogFragment f = (LoadingDialogFragment) instance;
            f.presenter = m.soundManagerProvider.get();
            f.scaleProvider = m.screenMetricsProvider.get();
        } else if (instance instanceof LuckyDialogFragment) {
            LuckyDialogFragment f = (LuckyDialogFragment) instance;
            f.settingsSource = m.soundManagerProvider.get();
            f.scaleProvider = m.screenMetricsProvider.get();
            f.layoutSource = m.gameProgressProvider.get();
        } else if (instance instanceof NotificationDialogFragment) {
            NotificationDialogFragment f = (NotificationDialogFragment) instance;
            f.settingsSource = m.soundManagerProvider.get();
            f.scaleProvider = m.screenMetricsProvider.get();
        } else if (instance instanceof PostcardDialogFragment) {
            PostcardDialogFragment f = (PostcardDialogFragment) instance;
            f.fileResolver = m.pictureUrlResolverProvider.get();
            f.viewModel = m.soundManagerProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
        } else if (instance instanceof RecommendDialogFragment) {
            RecommendDialogFragment f = (RecommendDialogFragment) instance;
            f.resourceHelper = m.pictureUrlResolverProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.scaleHelper = m.soundManagerProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
        } else if (instance instanceof ShareDialogFragment) {
            ShareDialogFragment f = (ShareDialogFragment) instance;
            f.fileResolver = m.pictureUrlResolverProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.imageLoader = m.soundManagerProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
        } else if (instance instanceof ChallengeInfoDialogFragment) {
            ((ChallengeInfoDialogFragment) instance).sizeHelper = m.soundManagerProvider.get();
        } else if (instance instanceof DailyCoinDialogFragment) {
            DailyCoinDialogFragment f = (DailyCoinDialogFragment) instance;
            f.sizeHelper = m.soundManagerProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
            f.appConfig = m.appConfigProvider.get();
        } else if (instance instanceof EarnCoinDialogFragment) {
            EarnCoinDialogFragment f = (EarnCoinDialogFragment) instance;
            f.sizeHelper = m.soundManagerProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
            f.appConfig = m.appConfigProvider.get();
            f.coinAnimState = m.animStateProvider.get();
        } else if (instance instanceof NoRecommendationFragment) {
            ((NoRecommendationFragment) instance).soundPlayer = m.soundManagerProvider.get();
        } else if (instance instanceof UnlockFragment) {
            // The last branch; a fragment reaching past it unmatched ends inject with no fields
            // beyond the injector.
            UnlockFragment f = (UnlockFragment) instance;
            f.pictureLoader = m.pictureUrlResolverProvider.get();
            f.progressStore = m.appConfigProvider.get();
            f.viewModelFactory = a.viewModelFactoryProvider.get();
            f.screenMetrics = m.screenMetricsProvider.get();
            f.dpConverter = m.soundManagerProvider.get();
        }
    }
}
