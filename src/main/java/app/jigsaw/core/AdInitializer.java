/*
 * Runs once the Google Mobile Ads SDK reports its adapters ready. It logs each adapter's state,
 * builds a new AdsUtil and publishes it as AdsUtil.instance, then starts further ad SDKs through
 * reflection, each gated on the platform level held in AdsUtil.maxRetries. It then fetches an
 * AdStatsListener from DoodleBI and asks three helper classes to dispose. Last, it creates the
 * interstitial, banner and rewarded managers in that order, each on a main-looper Handler and
 * wired to the AdManager's AdHost, and attaches all three to the same AdsUtil. Most steps sit in
 * their own try block, so one failure is logged and the rest still run.
 */
package app.jigsaw.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;

import ads.mediation.AdStatsListener;
import ads.mediation.AdsUtil;
import ads.mediation.BannerLoadTask;
import ads.mediation.BannerManager;
import ads.mediation.DeferredTask;
import ads.mediation.InterstitialManager;
import ads.mediation.VideoAdsManager;
import adconfig.AdUnit;
import app.helpers.CrashReporter;
import work.AdHost;

public final class AdInitializer implements OnInitializationCompleteListener {
    /**
     * Its activity is the Context for every SDK call, and its AdHost feeds unit lists and
     * listeners to the managers built below.
     */
    public final AdManager adManager;

    public AdInitializer(AdManager manager) {
        adManager = manager;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus initializationStatus) {
        // Debug output only: one log line per adapter class with its description and latency;
        // nothing here acts on an adapter's state.
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("DoodleAds", String.format(
                    "admob Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }

        // Names of SDK classes whose reflective initialize call is skipped. Because MobileAds is
        // listed, the MobileAds.initialize step below never invokes; this listener is already
        // being called back by that SDK.
        HashSet<String> existingClasses = new HashSet<>();
        existingClasses.add("com.google.android.gms.ads.MobileAds");
        Context context = adManager.activity;
        AdHost adConfig = adManager.worker;
        AdsUtil adsUtil = new AdsUtil();
        adsUtil.handler = new adhelper.AdsUtilHelper(adsUtil);
        // Published before any SDK starts. Its managers stay null until they are attached further
        // down, so AdManager.hasInterstitialReady hits a NullPointerException until then, catches
        // it and answers false.
        AdsUtil.instance = adsUtil;

        try {
            // maxRetries serves below as the device API level: each SDK step compares it with a
            // minimum. On API 20, for example, the MAX step is skipped while the steps needing 19
            // and 14 run.
            AdsUtil.maxRetries = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Computed only while pendingPlacement is still null: the ANDROID_ID goes through
        // AdsUtil.md5 and is upper-cased. If either call throws, the field stays null and the next
        // call of this method tries again.
        if (AdsUtil.pendingPlacement == null) {
            try {
                String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                AdsUtil.pendingPlacement = AdsUtil.md5(androidId).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AdsUtil.maxRetries >= 21) {
            try {
                // Loaded by name and invoked as a static method with the Context. Any failure,
                // whether a missing class or method or a throwing call, lands in the catch, which
                // logs and moves on to the next SDK.
                Class<?> cls = Class.forName("com.doodlemobile.helper.MaxInitializer");
                Method m = cls.getMethod("initializeMax", Context.class);
                if (!existingClasses.contains(cls.getName())) {
                    m.invoke(null, context);
                }
            } catch (Exception e) {
                AdsUtil.logError(" AppLovinSdk.initializeSdk failed! ", "AppLovinSdk class not found");
            }
        }

        if (AdsUtil.maxRetries >= 19) {
            try {
                Method m = com.google.android.gms.ads.MobileAds.class.getMethod("initialize", Context.class);
                if (!existingClasses.contains(com.google.android.gms.ads.MobileAds.class.getName())) {
                    m.invoke(null, context);
                }
            } catch (Exception e) {
                AdsUtil.logError(" MobileAds.initialize failed! ", "MobileAds class not found");
            }
        }

        if (AdsUtil.maxRetries >= 14) {
            try {
                Method m = com.facebook.ads.AudienceNetworkAds.class.getMethod("initialize", Context.class);
                if (!existingClasses.contains(com.facebook.ads.AudienceNetworkAds.class.getName())) {
                    m.invoke(null, context);
                }
            } catch (Exception e) {
                AdsUtil.logError(" AudienceNetworkAds.initialize failed! ", "AudienceNetworkAds class not found");
            }
        }

        if (AdsUtil.maxRetries >= 19) {
            try {
                Class<?> cls = Class.forName("com.doodlemobile.helper.ApsInitializer");
                Method m = cls.getMethod("initializeAps", String.class, Context.class);
                if (!existingClasses.contains(cls.getName())) {
                    // The String argument of initializeAps is passed as null; only the Context is
                    // supplied.
                    m.invoke(null, null, context);
                }
            } catch (Exception e) {
                AdsUtil.logError(" AdRegistration.initialize failed! ", "AdRegistration class not found");
            }
        }

        AdStatsListener adStatsListener = null;
        try {
            // Looked up as a declared no-argument method, made accessible and invoked statically.
            // The result is kept only if it implements AdStatsListener; otherwise adStatsListener
            // stays null, and both the interstitial and the rewarded managers get a null reporter.
            Method m1 = DoodleBI.class.getDeclaredMethod("configBiListener", new Class[0]);
            m1.setAccessible(true);
            Object doodleBiObj = m1.invoke(null, new Object[0]);
            if (doodleBiObj instanceof AdStatsListener) {
                adStatsListener = (AdStatsListener) doodleBiObj;
            }
        } catch (Exception e) {
            AdsUtil.logError(" DoodleBI.configBiListener failed! ", "DoodleBI class not found " + e.toString() + " ,,,");
        }

        // Each helper is named by string, and its static dispose method is called through
        // AdsUtil.invokeStatic before any manager below is built.
        AdsUtil.invokeStatic("com.doodlemobile.helper.VungleAdsManager", "dispose");
        AdsUtil.invokeStatic("com.doodlemobile.helper.UnityAdsManager", "dispose");
        AdsUtil.invokeStatic("com.doodlemobile.helper.IronSourceAdsManager", "dispose");

        // The returned units are not kept. The array the interstitial manager uses comes from the
        // second loadAdUnits call, made after its fields are set.
        adConfig.loadAdUnits();

        /* Initialize interstitial ad manager */
        InterstitialManager interstitialManager = new InterstitialManager();
        interstitialManager.handler = new Handler(Looper.getMainLooper());
        // count starts at 0, so the load step below is skipped unless the next block raises it.
        // The listener is the AdHost, and the reporter is the DoodleBI listener or null.
        interstitialManager.lastShownTime = 0L;
        interstitialManager.sortEnabled = false;
        interstitialManager.failureCount = 2;
        interstitialManager.retryDelaySeconds = 5;
        interstitialManager.listener = adConfig;
        interstitialManager.reporter = adStatsListener;
        interstitialManager.count = 0;
        AdUnit[] adUnits = adConfig.loadAdUnits();

        try {
            int totalNum = 3;
            // count is fixed at 3 whatever the length of adUnits. An exception in the loop is
            // caught with count already set.
            interstitialManager.count = totalNum;
            interstitialManager.failureCount = 0;
            for (int j = 0; j < interstitialManager.count; j++) {
                if (interstitialManager.adapters != null && interstitialManager.adapters[j] != null) {
                    AdUnit adUnitItem = adUnits[j];
                    adUnitItem.getClass();
                }
            }
            interstitialManager.sortEnabled = interstitialManager.failureCount > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Loads only when count is positive and the AdHost's AdManager has an activity. With
            // AdsUtil.debugEnabled, a DeferredTask builds the adapters after loadIntervalMillis on
            // the main looper; otherwise initAdapters runs at once on the calling thread.
            if (interstitialManager.count > 0 && ((AdManager) adConfig.adManager).activity != null) {
                long delayMs = AdsUtil.loadIntervalMillis;
                if (AdsUtil.debugEnabled) {
                    interstitialManager.handler.postDelayed(
                            new DeferredTask(interstitialManager, adUnits), delayMs);
                } else {
                    interstitialManager.initAdapters(adUnits);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adsUtil.interstitialManager = interstitialManager;

        /* Initialize banner ad manager */
        BannerManager bannerManager = new BannerManager();
        bannerManager.handler = new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper()); /* unused handler */
        bannerManager.count = 0;
        bannerManager.refreshing = false;
        bannerManager.showingIndex = -1;
        bannerManager.adConfig = adConfig;

        try {
            bannerManager.sources = AdHost.createSources();

            // A single banner slot. visibility gets one entry, cleared to false, and must be at
            // least count long because the loop indexes it up to count.
            bannerManager.count = 1;
            bannerManager.visibility = new boolean[1];
            for (int k = 0; k < bannerManager.count; k++) {
                bannerManager.visibility[k] = false;
            }

            // AdsUtil.sortEnabled, a static flag separate from the interstitial manager's field,
            // decides whether slot 0 starts loading after AdsUtil.minIntervalMillis.
            if (AdsUtil.sortEnabled) {
                Runnable bannerLoadTask = new BannerLoadTask(bannerManager, 0);
                bannerManager.handler.postDelayed(bannerLoadTask, AdsUtil.minIntervalMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The banner manager is stored in the field named interstitialHandler, so code reaching
        // banners through AdsUtil reads that field.
        adsUtil.interstitialHandler = bannerManager;

        /* Initialize rewarded/video ad manager */
        adConfig.loadRewardedUnits();

        VideoAdsManager videoAdsManager = new VideoAdsManager();
        videoAdsManager.adCount = 0;
        videoAdsManager.handler = new Handler(Looper.getMainLooper());
        videoAdsManager.lastShowTime = 0L;
        videoAdsManager.adHost = adConfig;
        videoAdsManager.statsListener = adStatsListener;

        videoAdsManager.adCount = 0;
        // With AdsUtil.retryEnabled, a CrashReporter built with this manager and 28 is posted to
        // the main looper after AdsUtil.shortIntervalMillis. adCount stays 0 in this method.
        if (AdsUtil.retryEnabled) {
            Runnable retryTask = new CrashReporter(videoAdsManager, 28);
            videoAdsManager.handler.postDelayed(retryTask, AdsUtil.shortIntervalMillis);
        }

        adsUtil.rewardedManager = videoAdsManager;
        // Set again once all three managers are attached; it is the same object that was published
        // at the start.
        AdsUtil.instance = adsUtil;
    }
}
