package app.ads.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** A SCAR rewarded ad: the AdMob rewarded ad once it has loaded. */
public final class Body {
    public RewardedAd ad;
}
