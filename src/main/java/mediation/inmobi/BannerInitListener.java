/*
 * Waits for the InMobi initializer to report back. On success it hands the stored context,
 * placement id and ad size to the banner ad's a method. On failure it logs the error under the
 * adapter's tag and passes it to onFailure on the ad's b field. All four values are fixed at
 * construction.
 */
package mediation.inmobi;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.waterfall.InMobiWaterfallBannerAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;

public final class BannerInitListener implements InMobiInitializer.Listener {

    public final InMobiWaterfallBannerAd bannerAd;
    public final Context context;
    public final long placementId;
    public final AdSize adSize;

    public BannerInitListener(InMobiWaterfallBannerAd ad, Context context, long placementId, AdSize adSize) {
        this.bannerAd    = ad;
        this.context     = context;
        this.placementId = placementId;
        this.adSize      = adSize;
    }

    /**
     * The error is logged before it is forwarded, so it is recorded even if the failure handler
     * throws.
     */
    @Override
    public final void onInitializeError(AdError error) {
        Log.w(InMobiMediationAdapter.TAG, error.toString());
        bannerAd.b.onFailure(error);
    }

    /**
     * Runs only after the initializer reports success. The saved values reach the ad unchanged.
     */
    @Override
    public final void onInitializeSuccess() {
        bannerAd.a(context, placementId, adSize);
    }
}
