package ads.mediation;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import work.AdHost;

import app.main.AttributionListener;

import banner.BannerLoader;

import app.util.MathHelper;

/**
 * Coordinates one BannerLoader per source so that setVisible shows the first loader that succeeds
 * and hides the rest. BannerLoadTask fills loaders and refreshTimer, and load callbacks arrive
 * through onLoadSuccess and checkFailures. visibility holds the requested on/off state per slot,
 * and showingIndex holds the displayed slot, or -1 when none is displayed. A successful show arms
 * the refresh 15 ticks ahead. When RefreshTimer fires, it sets refreshing so that the next load
 * success runs setVisible again.
 */
public final class BannerManager {
    public AdHost adConfig;
    public int count;
    public BannerLoader[] loaders;
    public Handler handler;
    public boolean refreshing;
    public RefreshTimer refreshTimer;
    public AttributionListener[] sources;
    public int showingIndex;
    public boolean[] visibility;

    /**
     * The scan returns at the first slot whose relevant adapter status is not 3. For the showing
     * slot with two adapters, it checks the other adapter, so current 0 checks index 1. Reaching
     * the end of the loop means every slot reported status 3.
     */
    public final void checkFailures() {
        try {
            for (int i = 0; i < this.count; i++) {
                BannerLoader loader = this.loaders[i];
                BannerAdapter[] bannerAdapterArr = (BannerAdapter[]) loader.adapters;
                int current = loader.current;
                int status = bannerAdapterArr[current].status;
                if (this.showingIndex == i) {
                    if (bannerAdapterArr.length == 2) {
                        status = bannerAdapterArr[1 - current].status;
                    }
                    if (status != 3) {
                        return;
                    }
                } else if (status != 3) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scheduler is shut down first so that no tick posts a refresh while loaders are torn
     * down. Each slot is then hidden, its adapters destroyed and the slot set to null.
     */
    public final void destroy() {
        try {
            RefreshTimer refreshTimer2 = this.refreshTimer;
            refreshTimer2.scheduler.shutdown();
            refreshTimer2.scheduler = null;
            for (int i = 0; i < this.count; i++) {
                BannerLoader loader = this.loaders[i];
                if (loader != null) {
                    loader.show(false);
                    BannerLoader loader2 = this.loaders[i];
                    for (int i2 = 0; i2 < ((BannerAdapter[]) loader2.adapters).length; i2++) {
                        ((BannerAdapter[]) loader2.adapters)[i2].destroy();
                    }
                    this.loaders[i] = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A load result changes the display only while a refresh is pending or nothing is showing. For
     * example, refreshing false with showingIndex 1 is ignored.
     */
    public final void onLoadSuccess(int i) {
        ExecutorService executorService = AdsUtil.executor;
        StringBuilder append = new StringBuilder(" load success ").append(this.refreshing).append("  ");
        MathHelper.appendValues(append, this.showingIndex, "  ", i, "  ");
        String sb = append.append(this.visibility[i]).toString();
        AdsUtil.logDebug(" BannerManager ", sb);
        if (!this.refreshing && this.showingIndex != -1) {
            return;
        }
        setVisible(this.visibility[i]);
    }

    public final void setVisible(boolean z) {
        boolean[] zArr = this.visibility;
        int i = this.count;
        // The index is reset first. showBannerAt sets it again only when a show succeeds.
        this.showingIndex = -1;
        int i2 = 0;
        if (z) {
            // Only the first banner that can be shown becomes visible; the rest stay hidden.
            boolean z2 = false;
            for (int i3 = 0; i3 < i; i3++) {
                BannerLoader[] loaderArr = this.loaders;
                if (!(loaderArr == null || loaderArr[i3] == null)) {
                    if (z2) {
                        showBannerAt(i3, false);
                    } else if (showBannerAt(i3, true)) {
                        z2 = true;
                    }
                    zArr[i3] = true;
                }
            }
        } else {
            // An interval of -1 disarms the timer, so no refresh is posted while hidden.
            this.refreshTimer.refreshInterval = -1;
            for (int i4 = 0; i4 < i; i4++) {
                showBannerAt(i4, false);
            }
        }
        // Every flag is overwritten with z, including slots that showBannerAt just set to false.
        while (i2 < i) {
            zArr[i2] = z;
            i2++;
        }
    }

    public final boolean showBannerAt(int i, boolean z) {
        ExecutorService executorService = AdsUtil.executor;
        StringBuilder append = new StringBuilder(" show banner called: visible=").append(z);
        append.append(" index=");
        append.append(i);
        String sb = append.toString();
        AdsUtil.logDebug(" BannerManager ", sb);
        // An out-of-range index returns false before any array is touched.
        if (i < 0 || i >= this.count) {
            return false;
        }
        try {
            // The requested state is recorded even when the slot has no loader.
            this.visibility[i] = z;
            BannerLoader[] loaderArr = this.loaders;
            if (loaderArr == null || loaderArr[i] == null) {
                return false;
            }
            boolean n = loaderArr[i].show(z);
            if (n && z) {
                this.refreshing = false;
                this.showingIndex = i;
                // Schedule the next refresh 15 seconds from now.
                RefreshTimer refreshTimer2 = this.refreshTimer;
                // The deadline is in timer ticks. For example, elapsed 40 makes the refresh fire
                // at tick 55.
                refreshTimer2.refreshInterval = refreshTimer2.elapsed + 15;
            }
            // The slot starts its next load after every show or hide attempt that reaches this
            // line.
            this.loaders[i].load();
            return n;
        } catch (Exception e) {
            ExecutorService executorService2 = AdsUtil.executor;
            AdsUtil.logDebug(" BannerManager ", e.toString());
        }
        return false;
    }
}
