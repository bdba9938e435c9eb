/*
 * Links InMobi initialization to an interstitial ad. On success it passes the saved context and
 * placement id to the ad's a method. On error it logs the error and reports it through the
 * MediationAdLoadCallback held in the ad's c field.
 */
package mediation.inmobi;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.waterfall.InMobiWaterfallInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public final class InterstitialInitListener implements InMobiInitializer.Listener {

    public final InMobiWaterfallInterstitialAd interstitialAd;
    public final Context context;
    public final long placementId;

    public InterstitialInitListener(InMobiWaterfallInterstitialAd ad, Context context, long placementId) {
        this.interstitialAd = ad;
        this.context        = context;
        this.placementId    = placementId;
    }

    @Override
    public final void onInitializeError(AdError error) {
        Log.w(InMobiMediationAdapter.TAG, error.toString());
        // The field is read once into a local, so the null check and the call use the same
        // reference. If the field is null, the error is only logged.
        MediationAdLoadCallback callback = interstitialAd.c;
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    @Override
    public final void onInitializeSuccess() {
        interstitialAd.a(context, placementId);
    }
}
