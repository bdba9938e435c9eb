/*
 * Links InMobi initialization to a rewarded ad. On success it passes the saved context and
 * placement id to the ad's a method. On error it logs the error and reports it through the
 * MediationAdLoadCallback held in the ad's c field.
 */
package mediation.inmobi;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.waterfall.InMobiWaterfallRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public final class RewardedInitListener implements InMobiInitializer.Listener {

    public final InMobiWaterfallRewardedAd rewardedAd;
    public final Context context;
    public final long placementId;

    public RewardedInitListener(InMobiWaterfallRewardedAd ad, Context context, long placementId) {
        this.rewardedAd     = ad;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void onInitializeError(AdError error) {
        Log.w(InMobiMediationAdapter.TAG, error.toString());
        // The field is read once into a local, so the check and the call see the same value. If it
        // is null, the error is only logged.
        MediationAdLoadCallback callback = rewardedAd.c;
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    @Override
    public final void onInitializeSuccess() {
        rewardedAd.a(context, placementId);
    }
}
