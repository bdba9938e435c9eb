package standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The ad, analytics and crash-report stand-ins of stubs/java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStandInsTest {

    @Test
    public void mobileAdsStartsAtOnceAndListsItself() {
        InitializationStatus[] status = new InitializationStatus[1];
        MobileAds.initialize(RuntimeEnvironment.getApplication(), s -> status[0] = s);
        ShadowLooper.idleMainLooper();
        assertNotNull(status[0]);
        assertTrue(status[0].getAdapterStatusMap().containsKey("com.google.android.gms.ads.MobileAds"));
    }

    @Test
    public void interstitialLoadsAtOnceAndReportsShownThenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdManagerInterstitialAd[] loaded = new AdManagerInterstitialAd[1];
        AdManagerInterstitialAd.load(activity, "unit", new AdManagerAdRequest.Builder().build(),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        loaded[0] = ad;
                    }
                });
        ShadowLooper.idleMainLooper();
        assertNotNull(loaded[0]);
        loaded[0].setFullScreenContentCallback(new Recorder(events));
        loaded[0].show(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", "impression", "dismissed"), events);
    }

    @Test
    public void rewardedAdReportsTheRewardBeforeClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        RewardedAd[] loaded = new RewardedAd[1];
        RewardedAd.load(activity, "unit", new AdManagerAdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loaded[0] = ad;
            }
        });
        ShadowLooper.idleMainLooper();
        loaded[0].setFullScreenContentCallback(new Recorder(events));
        loaded[0].show(activity, item -> events.add("reward"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", "impression", "reward", "dismissed"), events);
    }

    @Test
    public void audienceNetworkRewardedVideoCompletesThenCloses() {
        List<String> events = new ArrayList<>();
        RewardedVideoAd ad = new RewardedVideoAd(RuntimeEnvironment.getApplication(), "placement");
        assertFalse(ad.show());
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override public void onRewardedVideoCompleted() { events.add("completed"); }
            @Override public void onRewardedVideoClosed() { events.add("closed"); }
            @Override public void onError(Ad a, AdError e) { events.add("error"); }
            @Override public void onAdLoaded(Ad a) { events.add("loaded"); }
            @Override public void onAdClicked(Ad a) { events.add("clicked"); }
            @Override public void onLoggingImpression(Ad a) { events.add("impression"); }
        }).withBid("payload").build());
        ShadowLooper.idleMainLooper();
        assertTrue(ad.isAdLoaded());
        assertTrue(ad.show());
        ShadowLooper.idleMainLooper();
        assertFalse(ad.isAdLoaded());
        assertEquals(List.of("loaded", "impression", "completed", "closed"), events);
    }

    @Test
    public void anAuctionWithoutAServerEndsWithTheWaterfallItWasGiven() {
        Waterfall waterfall = Collections::<WaterfallEntry>emptyList;
        Waterfall[] result = new Waterfall[1];
        Auction auction = new Auction.Builder()
                .addBidder(new FacebookBidder.Builder("app", "placement", FacebookAdBidFormat.INTERSTITIAL, "token").build())
                .build();
        auction.startAuction(waterfall, w -> result[0] = w);
        ShadowLooper.idleMainLooper();
        assertSame(waterfall, result[0]);
    }

    @Test
    public void analyticsAndCrashlyticsKeepWhatTheyAreGiven() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int before = analytics.getLoggedEvents().size();
        Bundle params = new Bundle();
        params.putInt("count", 3);
        analytics.logEvent("dd_open_pic_3", params);
        params.putInt("count", 4);
        FirebaseAnalytics.LoggedEvent last = analytics.getLoggedEvents().get(before);
        assertEquals("dd_open_pic_3", last.name);
        assertEquals(3, last.params.getInt("count"));

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKeys(new CustomKeysAndValues.Builder().putString("ram_size", "0").build());
        crashlytics.setUserId("user-1");
        assertEquals("0", crashlytics.getCustomKeys().get("ram_size"));
        assertEquals("user-1", crashlytics.getUserId());
    }

    private static final class Recorder extends FullScreenContentCallback {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onAdShowedFullScreenContent() { events.add("shown"); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
    }
}
