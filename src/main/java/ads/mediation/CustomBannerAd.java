package ads.mediation;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

/**
 * Bridges an AdMob AdView into the Google Mobile Ads custom-event mediation API as a
 * MediationBannerAd. It listens on the AdView. A successful load hands itself to the load
 * callback, keeps the returned banner callback and reports an impression at once. A failed load
 * forwards the error unchanged. Open and close events go through the kept callback, so they depend
 * on onAdLoaded having run first.
 */
public final class CustomBannerAd extends AdListener implements MediationBannerAd {
    public AdView adView;
    public MediationBannerAdCallback adCallback;
    public final MediationBannerAdConfiguration configuration;
    public final MediationAdLoadCallback loadCallback;

    public CustomBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback) {
        this.configuration = mediationBannerAdConfiguration;
        this.loadCallback = mediationAdLoadCallback;
    }

    @Override
    public final View getView() {
        // Returns whatever AdView has been assigned to the field, which is null until one is set.
        return this.adView;
    }

    @Override
    public final void onAdLoaded() {
        Log.d("DDCustomEvent", "banner Received the banner ad.");
        // onSuccess returns the callback that the mediation layer uses for all later events on
        // this banner.
        MediationBannerAdCallback mediationBannerAdCallback = (MediationBannerAdCallback) this.loadCallback.onSuccess(this);
        this.adCallback = mediationBannerAdCallback;
        mediationBannerAdCallback.reportAdImpression();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        StringBuilder append = new StringBuilder("banner Failed to fetch the banner ad. code=").append(loadAdError.getCode()).append(" msg:").append(loadAdError.getMessage());
        Log.e("DDCustomEvent", append.toString());
        this.loadCallback.onFailure(loadAdError);
    }

    @Override
    public final void onAdOpened() {
        Log.d("DDCustomEvent", "banner The banner ad was clicked.");
        // An open is treated as a click, so opened, left-application and clicked are reported in
        // that order.
        this.adCallback.onAdOpened();
        this.adCallback.onAdLeftApplication();
        this.adCallback.reportAdClicked();
    }

    @Override
    public final void onAdClosed() {
        Log.d("DDCustomEvent", "banner The banner ad was closed.");
        this.adCallback.onAdClosed();
    }
}
