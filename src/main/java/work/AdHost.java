package work;

import adconfig.AdUnit;

import ads.mediation.AdsUtil;
import ads.mediation.BidInfo;

import app.di.AppComponent;
import app.jigsaw.core.AdManager;
import app.main.AttributionListener;

import com.doodlemobile.helper.bidding.InterstitialFacebookBiddingAds;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;

import dagger.android.AndroidInjector;

import ui.callbacks.DialogCallback;

/**
 * Multipurpose host; kind selects its role. Kind 0 is the application's injector: it hands each
 * instance to the AppComponent, which sets its injected members. Kind 18 is the ad worker of an
 * AdManager, which the mediation managers report to: it makes the ad units from AdManager's unit
 * ids and passes revenue on. Kind 20 is the RecommendationFragment's restart-dialog callback. Kind
 * 22 hears the auction of an InterstitialFacebookBiddingAds.
 */
public final class AdHost implements AndroidInjector<Object>, DialogCallback, AuctionListener {
    public final int kind;
    public final Object owner;
    /** The AdManager that a kind-18 worker reports to. */
    public final Object adManager;
    /** Kind 18: the interstitial and the rewarded units, made on first use. */
    public AdUnit[] interstitialUnits;
    public AdUnit[] rewardedUnits;

    public AdHost(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.adManager = kind == 18 ? owner : null;
    }

    @Override
    public void inject(Object instance) {
        ((AppComponent) owner).inject(instance);
    }

    /** The one banner slot: its source gives the AdMob banner unit. */
    public static AttributionListener[] createSources() {
        return new AttributionListener[]{new AttributionListener()};
    }

    /** The banner bidding waterfall: the banner slot's sources. */
    public static BidInfo[] getAdHostInstance() {
        return createSources();
    }

    private static AdUnit[] units(String[] ids) {
        AdUnit[] units = new AdUnit[ids.length];
        for (int i = 0; i < ids.length; i++) {
            units[i] = new AdUnit(ids[i]);
        }
        return units;
    }

    /** The interstitial units, one per AdManager.interstitialAdUnits id. */
    public AdUnit[] loadAdUnits() {
        if (interstitialUnits == null) {
            interstitialUnits = units(AdManager.interstitialAdUnits);
        }
        return interstitialUnits;
    }

    /** The rewarded units, one per AdManager.rewardedAdUnits id. */
    public AdUnit[] loadRewardedUnits() {
        if (rewardedUnits == null) {
            rewardedUnits = units(AdManager.rewardedAdUnits);
        }
        return rewardedUnits;
    }

    /** The units that the rewarded manager makes its adapters for. */
    public AdUnit[] getAdUnits() {
        return loadRewardedUnits();
    }

    /** The interstitial bidding waterfall. */
    public BidInfo[] getAdHostConfig() {
        return loadAdUnits();
    }

    /** The rewarded bidding waterfall. */
    public BidInfo[] getAdHostOptions() {
        return loadRewardedUnits();
    }

    /** An interstitial's revenue: counted by the AdManager's revenue tracker and tracked as an ad show. */
    public void reportRevenue(float revenue, String adUnit) {
        AdManager manager = (AdManager) adManager;
        manager.callbacks.onAdRevenue(revenue);
        manager.listener.trackAdShow("interstitial", revenue, adUnit);
    }

    /** Kind 22: the first entry with a bid is loaded; with none the adapter has failed. */
    @Override
    public void onAuctionCompleted(Waterfall waterfall) {
        InterstitialFacebookBiddingAds ads = (InterstitialFacebookBiddingAds) owner;
        for (WaterfallEntry entry : waterfall.entries()) {
            if (entry.getBid() != null) {
                ads.waterfallEntry = entry;
                ads.loadAdWithBid(entry.getBid());
                return;
            }
        }
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "FBBidding: no bid");
        ads.state = 3;
        if (ads.manager != null) {
            ads.manager.scheduleReload();
        }
    }

    /** Kind 20 (RecommendationFragment's restart dialog): both buttons close the dialog. */
    @Override
    public void onConfirm(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }
}
