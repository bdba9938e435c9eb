/*
 * Relays AdMob banner events for one banner slot to its BannerAdmob owner and, through the owner's
 * manager, to BannerManager. A successful load sets the owner's status to 2 and reports the slot
 * index to onLoadSuccess. A failed load sets status 3 and asks the manager to check failures. Open
 * and close events are only logged, and the AdManagerAdView passed to the constructor is not
 * stored.
 */
package ads.mediation;

import com.doodlemobile.helper.BannerAdmob;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.concurrent.ExecutorService;

public final class BannerAdListener extends AdListener {
    /**
     * Slot position passed back to BannerManager. It indexes both its loaders and its visibility
     * arrays.
     */
    public final int bannerIndex;
    public final BannerAdmob owner;

    public BannerAdListener(BannerAdmob bannerAdmob, int i, AdManagerAdView adManagerAdView) {
        this.owner = bannerAdmob;
        this.bannerIndex = i;
    }

    @Override
    public final void onAdLoaded() {
        ExecutorService executorService = AdsUtil.executor;
        logging.AdEventLogger.log(new StringBuilder("banner").append(this.bannerIndex).append("  "), this.owner.attempts, " onAdLoaded", " BannerAdmob ");
        BannerAdmob bannerAdmob = this.owner;
        // Status 2 marks a loaded adapter. BannerManager.checkFailures compares against 3, the
        // value set on failure below.
        bannerAdmob.status = 2;
        System.currentTimeMillis();
        bannerAdmob.manager.onLoadSuccess(this.bannerIndex);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        ExecutorService executorService = AdsUtil.executor;
        AdsUtil.logDebug(" BannerAdmob ", loadAdError.getMessage());
        BannerAdmob bannerAdmob = this.owner;
        // This must be set before checkFailures runs, because that scan reads each adapter's
        // status and looks for 3.
        bannerAdmob.status = 3;
        AdsUtil.logDebug(" BannerAdmob ", new StringBuilder("banner").append(this.bannerIndex).append("  ").append(bannerAdmob.attempts).append(" onAdFailedToLoad code=").append(BannerAdmob.describeError(loadAdError.getCode())).toString());
        // The scan stops at the first slot whose relevant adapter is not at status 3.
        bannerAdmob.manager.checkFailures();
    }

    @Override
    public final void onAdOpened() {
        ExecutorService executorService = AdsUtil.executor;
        logging.AdEventLogger.log(new StringBuilder("banner").append(this.bannerIndex).append("  "), this.owner.attempts, " onAdOpened", " BannerAdmob ");
    }

    @Override
    public final void onAdClosed() {
        ExecutorService executorService = AdsUtil.executor;
        logging.AdEventLogger.log(new StringBuilder("banner").append(this.bannerIndex).append("  "), this.owner.attempts, " onAdClosed", " BannerAdmob ");
    }
}
