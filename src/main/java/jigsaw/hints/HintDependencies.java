/*
 * Groups the ghost and hint stores and three analytics trackers in one holder; these are the same
 * five types HintController's constructor takes. Every field is final and assigned once in the
 * constructor, with no checks, so a null argument is kept as given.
 */
package jigsaw.hints;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.HintStore;

/**
 * 提示依賴 (Centralized dependencies)
 */
public final class HintDependencies {
    /**
     * This is the same GhostStore type that RewardHandler increments in ghost mode and
     * HintController reads ghostCount from.
     */
    public final GhostStore ghostState;
    public final HintStore hintState;
    public final AnalyticsTracker2 logger;
    public final AnalyticsTracker paints;
    public final AdRevenueTracker analytics;

    public HintDependencies(
            GhostStore ghostState,
            HintStore hintState,
            CoinManager coins,
            AnalyticsTracker2 logger,
            AnalyticsTracker paints,
            AdRevenueTracker analytics
    ) {
        this.ghostState = ghostState;
        this.hintState = hintState;
        this.logger = logger;
        this.paints = paints;
        this.analytics = analytics;
    }
}
