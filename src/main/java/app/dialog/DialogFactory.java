/*
 * Builds ResultDialogController instances for a given fragment and picture view model. It takes
 * the shared ad, navigation, analytics, coin, metrics and config services once at construction and
 * keeps them in final fields. Each create call passes the same service instances, together with
 * the caller's fragment and view model, to a new controller.
 */
package app.dialog;

import cos.mos.jigsaw.utils.CommonFragment;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.RateDialogController;
import app.jigsaw.core.ScreenMetrics;

import u6.ActivityHost;

public final class DialogFactory {

    public final AdManager adManager;
    public final ActivityHost activityHost;
    public final InterstitialPolicy interstitialPolicy;
    public final AnalyticsTracker2 analyticsTracker2;
    public final CoinManager coinManager;
    public final ScreenMetrics screenMetrics;
    public final AppConfig appConfig;
    public final AnalyticsTracker analyticsTracker;
    public final AdRevenueTracker adRevenueTracker;

    /**
     * Each kept service is stored in a final field, so every controller built later receives the
     * same instances.
     */
    public DialogFactory(AdManager adManager, RateDialogController prefsRepository, ActivityHost activityHost, InterstitialPolicy interstitialPolicy, AnalyticsTracker2 analyticsTracker2, CoinManager coinManager, ScreenMetrics screenMetrics, AppConfig appConfig, AnalyticsTracker analyticsTracker, AdRevenueTracker adRevenueTracker) {
        this.adManager = adManager;
        this.activityHost = activityHost;
        this.interstitialPolicy = interstitialPolicy;
        this.analyticsTracker2 = analyticsTracker2;
        this.coinManager = coinManager;
        this.screenMetrics = screenMetrics;
        this.appConfig = appConfig;
        this.analyticsTracker = analyticsTracker;
        this.adRevenueTracker = adRevenueTracker;
    }

    /**
     * Nothing is cached: every call builds a new controller, so two calls for one fragment give
     * two independent controllers that share the same services.
     */
    public final ResultDialogController create(CommonFragment fragment, PictureViewModel viewModel) {
        return new ResultDialogController(fragment, viewModel, adManager, activityHost, interstitialPolicy, analyticsTracker2, coinManager, screenMetrics, appConfig, analyticsTracker, adRevenueTracker);
    }
}
