package com.doodlemobile.helper;

import adconfig.AdUnit;

import ads.mediation.AdsUtil;
import ads.mediation.InterstitialAdapterBase;
import ads.mediation.InterstitialLoadCallback2;
import ads.mediation.InterstitialManager;

import app.jigsaw.core.AdManager;
import app.task.DispatchTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import work.AdHost;

/**
 * The AdMob interstitial of one slot of the InterstitialManager. State: 1 loading, 2 loaded
 * (InterstitialLoadCallback2), 3 failed, 4 shown, 0 after the ad closed. The load request itself is
 * DispatchTask's job 9, posted on the manager's handler.
 */
public class InterstitialAdmob extends InterstitialAdapterBase implements OnPaidEventListener {
    public AdManagerInterstitialAd interstitialAd;
    public InterstitialLoadCallback2 loadCallback;
    public FullScreenContentCallback fullScreenCallback;

    @Override
    public final void load(AdUnit adUnitId, int index, AdHost listener, InterstitialManager parent) {
        this.ad = adUnitId;
        this.order = index;
        this.provider = listener;
        this.manager = parent;
        this.loadCallback = new InterstitialLoadCallback2(this, parent, index);
        // A closed or unshowable ad is dropped and the manager reloads the slots up to this one.
        this.fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdsUtil.logDebug("InterstitialAdmob", "onInterstitialClosed admob" + order);
                closed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdsUtil.logDebug("InterstitialAdmob", "failed show admob" + order + " " + BannerAdmob.describeError(adError.getCode()));
                closed();
            }
        };
        load();
    }

    final void closed() {
        interstitialAd = null;
        state = 0;
        if (manager != null) {
            manager.cancelLoadsUpTo(order);
        }
    }

    /** Requests an ad unless one is loading or waiting to be shown. */
    @Override
    public void load() {
        if (state == 1 || isReady() || manager == null) {
            return;
        }
        manager.handler.post(new DispatchTask(this, 9));
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && state == 2;
    }

    @Override
    public boolean isShowing() {
        if (!isReady()) {
            return false;
        }
        state = 4;
        interstitialAd.show(((AdManager) provider.adManager).activity);
        manager.deferredUntil = 0L;
        AdsUtil.logDebug("InterstitialAdmob", "show interstitial success admob" + order);
        return true;
    }

    /** The manager's reload: a slot without a loaded ad requests one. */
    @Override
    public void show() {
        load();
    }

    @Override
    public void destroy() {
        interstitialAd = null;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (manager != null) {
            manager.reportEvent(1, adValue.getValueMicros() / 1000000.0F, null, "admob",
                    String.valueOf(adValue.getPrecisionType()), ad.adUnitId);
        }
    }
}
