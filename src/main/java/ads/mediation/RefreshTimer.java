package ads.mediation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.helpers.CrashReporter;

/**
 * Counts seconds for BannerManager and signals when the shown banner is due for a refresh. The
 * constructor starts a five-thread scheduler that runs a task every second, beginning at once. On
 * each tick, elapsed goes up by one. Once a positive refreshInterval is reached, the timer disarms
 * itself, sets the manager's refreshing flag and posts a mode-1 BannerLoadTask to the manager's
 * handler.
 */
public final class RefreshTimer {
    public final BannerManager manager;
    public int refreshInterval;
    public ScheduledExecutorService scheduler;
    public int elapsed = 0;

    public RefreshTimer(BannerManager bannerManager) {
        this.manager = bannerManager;
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(5);
        this.scheduler = newScheduledThreadPool;
        newScheduledThreadPool.scheduleAtFixedRate(new CrashReporter(this, 26), 0L, 1L, TimeUnit.SECONDS);
    }

    // Runs once per second; triggers a banner refresh once the elapsed seconds reach the interval.
    public static void tick(RefreshTimer refreshTimer) {
        int i = refreshTimer.elapsed + 1;
        refreshTimer.elapsed = i;
        int i2 = refreshTimer.refreshInterval;
        // Zero or negative means disarmed. For example, with an interval of 55, the tick that
        // brings elapsed to 55 fires.
        if (i2 > 0 && i2 <= i) {
            BannerManager bannerManager = refreshTimer.manager;
            ExecutorService executorService = AdsUtil.executor;
            AdsUtil.logDebug(" BannerManager ", "time to refresh! " + bannerManager.showingIndex);
            // The timer is disarmed before posting, so each arming produces one refresh.
            // showBannerAt arms it again after the next successful show.
            bannerManager.refreshTimer.refreshInterval = -1;
            bannerManager.refreshing = true;
            // Posting to the handler runs the refresh on the handler's thread instead of a
            // scheduler thread.
            bannerManager.handler.post(new BannerLoadTask(bannerManager, 1));
        }
    }
}
