/*
 * Holds the ad-side dependencies: the AdManager, the screen metrics and three analytics trackers.
 * These match the references RewardHandler keeps under the same field names. Each field is final
 * and assigned once in the constructor, so nulls are stored as given.
 */
package jigsaw.hints;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.PopupAnimator;
import app.jigsaw.core.ScreenMetrics;

/**
 * 拼圖依賴 (Unified dependencies holder)
 */
public final class PuzzleDependencies {
    public final AdManager availability;
    public final AnalyticsTracker2 logger;
    /**
     * RewardHandler keeps a ScreenMetrics under this same name and passes it to
     * ImageUtils.showToast.
     */
    public final ScreenMetrics adConfig;
    public final AnalyticsTracker paints;
    public final AdRevenueTracker analytics;

    public PuzzleDependencies(
            AdManager ads,
            AnalyticsTracker2 logger,
            PopupAnimator popupAnimator,
            ScreenMetrics adConfig,
            AnalyticsTracker paints,
            AdRevenueTracker analytics
    ) {
        this.availability = ads;
        this.logger = logger;
        this.adConfig = adConfig;
        this.paints = paints;
        this.analytics = analytics;
    }
}
