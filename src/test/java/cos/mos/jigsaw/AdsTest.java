package cos.mos.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static app.dialog.Home.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ads.dispatch.SdkStartupTask;
import ads.mediation.AdCandidate;
import ads.mediation.AdsUtil;
import ads.mediation.BannerManager;
import ads.mediation.InterstitialAdapterBase;
import ads.mediation.InterstitialManager;
import ads.mediation.VideoAdsManager;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;
import app.jigsaw.core.AdController;
import app.jigsaw.core.InterstitialPolicy;

import com.doodlemobile.doodle_bi.AdShowRecorder;
import com.doodlemobile.helper.BannerAdmob;
import com.doodlemobile.helper.InterstitialAdmob;
import com.doodlemobile.helper.VideoAdmobSingle;
import com.google.android.gms.ads.AdError;

import host.Servers;

import jigsaw.gdx.observers.GameContext;
import jigsaw.hints.HintEventObserver;
import jigsaw.hints.PuzzleDependencies;
import jigsaw.hints.RewardHandler;

import u6.OnceConsumer;

import work.AdHost;

/**
 * The ad layer from MainActivity's start on the ad stand-ins: the managers that start-up builds,
 * the banner, the interstitials and their policy, rewarded ads and the listeners that grant their
 * rewards, the teardown, and the stand-in ad screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final Servers servers = new Servers();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A static that an earlier test's activity may have left.
        AdsUtil.instance = null;
        // A device's id, of which start-up keeps a hash.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "0123456789abcdef");
        RuntimeEnvironment.getApplication().getSharedPreferences("welcomeGuide", 0).edit()
                .putBoolean("canShowGuide", false).commit();
    }

    /**
     * Lets the work that a test left on other threads (a Room update of the gallery, say) post to
     * the main looper, and runs it there, so that none of it runs in the next test's set-up.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts MainActivity up to the home screen. The interstitial slots are made on AdsUtil's
     * executor 300 ms after start-up, so the main looper's clock waits for them before the
     * splash's start task runs at 1 s.
     */
    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(400);
        for (int i = 0; i < 500 && !interstitialsLoaded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(5000);
        return controller.get();
    }

    private static boolean interstitialsLoaded() {
        InterstitialAdapterBase[] slots = AdsUtil.instance.interstitialManager.adapters;
        return slots != null && slots[slots.length - 1] != null && slots[slots.length - 1].isReady();
    }

    private static ResultDialogController gallery(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MainFragment home = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return home.galleryFragment.sessionTimer;
    }

    private static BannerAdmob banner() {
        return (BannerAdmob) ((ads.mediation.BannerAdapter[]) AdsUtil.instance.interstitialHandler.loaders[0].adapters)[0];
    }

    @Test
    public void theStartBuildsTheManagersWhoseAdsLoadAndResumeReloadsAnEmptyRewardedSlot() throws Exception {
        SharedPreferences adData = RuntimeEnvironment.getApplication().getSharedPreferences("adData", 0);
        adData.edit().putInt("highState", -1).putString("ecpm", "12.5,60,3").commit();
        MainActivity activity = start();

        // The stored ecpm of 60 makes the high state 2.
        assertEquals(2, activity.adManager.highState);
        assertEquals(2, adData.getInt("highState", 0));

        InterstitialManager interstitials = AdsUtil.instance.interstitialManager;
        assertEquals(3, interstitials.count);
        for (AdCandidate slot : interstitials.adapters) {
            assertTrue(slot instanceof InterstitialAdmob && slot.isReady());
        }
        // The rewarded manager stops after its second AdMob unit (the multi-unit rule), which the
        // manifest's app id lets it reach.
        VideoAdsManager videos = AdsUtil.instance.rewardedManager;
        assertTrue(videos.videoAds[0] instanceof VideoAdmobSingle && videos.videoAds[0].isReady());
        assertTrue(videos.videoAds[1].isReady());
        assertNull(videos.videoAds[2]);
        assertTrue(activity.adManager.hasRewardedReady());
        assertTrue(activity.adManager.hasInterstitialReady());

        // The banner is loaded in its holder and hidden until a screen asks for it.
        BannerAdmob banner = banner();
        assertTrue(banner.isReady());
        assertEquals(R.id.ad_banner_holder, ((View) banner.adView.getParent()).getId());
        assertEquals(View.GONE, banner.adView.getVisibility());

        // A slot whose ad is gone loads a new one when the activity comes back.
        videos.videoAds[0].destroy();
        controller.pause().resume();
        idle(100);
        assertTrue(videos.videoAds[0].isReady());
    }

    @Test
    public void theBannerShowsInItsHolderWhileTheGameAsksForItAndHidesAfter() throws Exception {
        start();
        BannerManager banners = AdsUtil.instance.interstitialHandler;
        BannerAdmob banner = banner();

        // The game screen's finished state posts 21, leaving it 22.
        new SdkStartupTask(21).run();
        idle(100);
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertEquals(0, banners.showingIndex);
        // The shown banner loads the next ad at once, for the refresh.
        assertTrue(banner.isReady());

        new SdkStartupTask(22).run();
        idle(100);
        assertEquals(View.GONE, banner.adView.getVisibility());
        assertEquals(-1, banners.showingIndex);
    }

    @Test
    public void theAppStartInterstitialShowsOnEveryOtherEligibleStart() throws Exception {
        SharedPreferences policy = RuntimeEnvironment.getApplication().getSharedPreferences("advertisement_policy", 0);
        policy.edit().putBoolean("anyPuzzleFinished", true).commit();

        start();
        assertEquals(0L, AdsUtil.instance.interstitialManager.lastShownTime);
        assertFalse(policy.getBoolean("lastMainInterstitial", true));
        controller.pause().stop().destroy();

        MainActivity activity = start();
        InterstitialManager interstitials = AdsUtil.instance.interstitialManager;
        assertNotEquals(0L, interstitials.lastShownTime);
        assertTrue(policy.getBoolean("lastMainInterstitial", false));
        assertEquals(1, AdShowRecorder.getInstance().adCount);
        assertEquals("app_start", gallery(activity).rewardHelper.puzzleState.adPoint);
        // The closed ad's slot has loaded the next one.
        assertTrue(interstitialsLoaded() && interstitials.adapters[0].isReady());
    }

    @Test
    public void theEnterPuzzleInterstitialFollowsThePolicy() throws Exception {
        MainActivity activity = start();
        InterstitialPolicy policy = gallery(activity).rewardHelper;
        InterstitialManager interstitials = AdsUtil.instance.interstitialManager;

        // Not before a puzzle is finished.
        assertFalse(policy.canShowInterstitial());
        policy.prefs.edit().putBoolean("anyPuzzleFinished", true).commit();
        assertTrue(policy.canShowInterstitial());

        // A picture the user owns shows none.
        policy.onPuzzleEntered("daily_1", false);
        idle(100);
        assertEquals(0L, interstitials.lastShownTime);

        policy.onPuzzleEntered("daily_1", true);
        idle(100);
        assertNotEquals(0L, interstitials.lastShownTime);
        assertEquals(2, AdShowRecorder.getInstance().adCount);
        assertEquals("paint_start", policy.puzzleState.adPoint);

        // 30 s must pass after the last one, and none shows while the guide would.
        assertFalse(policy.canShowInterstitial());
        long now = System.currentTimeMillis();
        policy.prefs.edit().putLong("lastFireTime", now - 29000).commit();
        assertFalse(policy.canShowInterstitial());
        policy.prefs.edit().putLong("lastFireTime", now - 31000).commit();
        assertTrue(policy.canShowInterstitial());
        policy.guide.prefs.edit().putBoolean("canShowGuide", true).commit();
        assertFalse(policy.canShowInterstitial());
    }

    @Test
    public void earnedCoinsComeThroughTheRewardedAdAndADismissedOrFailedAdLeavesThemUnchanged() throws Exception {
        MainActivity activity = start();
        PictureViewModel model = gallery(activity).viewModel;
        int coins = model.coinRepository.coinCount;

        // The earn-coin dialog's button: state 8 moves to 9 and asks for the ad.
        model.state = 9;
        model.confirmState.setValue(new OnceConsumer(4));
        idle(100);
        assertEquals(109, AdShowRecorder.getInstance().adCount);
        assertEquals(coins + 20, model.coinRepository.coinCount);
        assertEquals(8, model.state);

        // The SDK reports the ad closed before its reward, then an ad that could not show.
        VideoAdmobSingle video = (VideoAdmobSingle) AdsUtil.instance.rewardedManager.videoAds[0];
        model.state = 9;
        video.rewarded = true;
        video.fullScreenCallback.onAdDismissedFullScreenContent();
        idle(100);
        assertEquals(8, model.state);
        model.state = 9;
        video.fullScreenCallback.onAdFailedToShowFullScreenContent(new AdError(0, "stand-in", "test"));
        idle(100);
        assertEquals(8, model.state);
        assertEquals(activity.getString(R.string.tips_rewarded_failed),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(coins + 20, model.coinRepository.coinCount);
    }

    @Test
    public void hintAndGhostAdsTopUpTheGamesCounts() throws Exception {
        MainActivity activity = start();
        // The game screen's wiring (GdxFragment.onCreate): its view model, and a RewardHandler
        // listening to the AdManager and to the hint controller's requests.
        AppComponent app = (AppComponent) ((AdHost) ((CosmosApplication) activity.getApplication()).injector).owner;
        ActivityComponent screens = app.activityComponent(activity);
        GameContext game = (GameContext) screens.viewModelFactoryProvider.get().create(GameContext.class);
        PuzzleDependencies deps = screens.puzzleDependenciesProvider.get();
        RewardHandler rewards = new RewardHandler(deps.availability, null, deps.logger, game.hints, deps.adConfig,
                deps.paints, deps.analytics);
        deps.availability.listeners.add(rewards);
        game.hints.hintLiveData.observeForever(new HintEventObserver(rewards, 0));

        game.hints.hintState.hintCount = 0;
        game.navigate(1);
        idle(100);
        assertEquals(104, AdShowRecorder.getInstance().adCount);
        assertEquals(1, game.hints.hintState.hintCount);

        // The rewarded manager refuses a second show within 200 ms of the last.
        Thread.sleep(250);
        game.hints.ghostState.ghostCount = 0;
        game.navigate(2);
        idle(100);
        assertEquals(105, AdShowRecorder.getInstance().adCount);
        assertEquals(2, game.hints.ghostState.ghostCount);
        assertEquals(0, game.hints.pendingStep);
    }

    @Test
    public void onDestroyDisposesTheManagers() throws Exception {
        start();
        AdsUtil ads = AdsUtil.instance;
        InterstitialAdmob interstitial = (InterstitialAdmob) ads.interstitialManager.adapters[0];
        VideoAdmobSingle video = (VideoAdmobSingle) ads.rewardedManager.videoAds[0];
        BannerAdmob banner = banner();
        BannerManager banners = ads.interstitialHandler;

        controller.pause().stop().destroy();
        idle(1000);
        assertNull(AdsUtil.instance);
        assertNull(ads.interstitialManager);
        assertNull(ads.rewardedManager);
        assertNull(ads.interstitialHandler.loaders[0]);
        assertNull(banners.refreshTimer.scheduler);
        assertNull(banner.adView);
        assertFalse(interstitial.isReady());
        assertFalse(video.isReady());
    }

    @Test
    public void theStandInAdScreenReportsItsButtonsAndItsClosing() {
        Context context = RuntimeEnvironment.getApplication();
        AppComponent app = (AppComponent) ((AdHost) ((CosmosApplication) context).injector).owner;
        List<String> heard = new ArrayList<>();
        app.modules.adRegistryProvider.get().map.put("reward", new AdController() {
            @Override public void onLoaded() { heard.add("loaded"); }
            @Override public void onClosed() { heard.add("closed"); }
            @Override public void onShown() { heard.add("shown"); }
            @Override public void onFailed() { heard.add("failed"); }
            @Override public void onDismissed() { heard.add("dismissed"); }
        });
        Intent intent = new Intent(context, DummyAdActivity.class).putExtra("listenerKey", "reward");
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));

        ActivityController<DummyAdActivity> closed = Robolectric.buildActivity(DummyAdActivity.class, intent).setup();
        closed.get().findViewById(R.id.android_btn).performClick();
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();

        ActivityController<DummyAdActivity> used = Robolectric.buildActivity(DummyAdActivity.class, intent).setup();
        used.get().findViewById(R.id.cos_btn).performClick();
        assertFalse(used.get().isFinishing());
        used.pause().stop().destroy();

        Robolectric.buildActivity(DummyAdActivity.class, intent).setup().pause().stop().destroy();
        assertEquals(List.of("closed", "dismissed", "dismissed"), heard);
        assertSame(app.modules.adRegistryProvider.get(), closed.get().adRegistry);
    }
}
