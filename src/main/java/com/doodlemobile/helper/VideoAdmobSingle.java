package com.doodlemobile.helper;

import adconfig.AdUnit;

import ads.mediation.AdsUtil;
import ads.mediation.VideoAdapterBase;
import ads.mediation.VideoAdsManager;
import ads.mediation.VideoFullScreenCallback;
import ads.mediation.VideoLoadCallback;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.CallbackAdapter;
import app.task.DispatchTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import work.AdHost;

/**
 * The AdMob rewarded ad of one slot of the VideoAdsManager. State: 1 loading, 2 loaded, 3 failed
 * (VideoLoadCallback), 4 shown, 0 after it closed (VideoFullScreenCallback). rewarded is set when
 * the ad is shown and cleared when the reward is earned (CallbackAdapter), so at the close it tells
 * whether the ad was left early. The load request is DispatchTask's job 10.
 */
public class VideoAdmobSingle extends VideoAdapterBase implements OnPaidEventListener {
    public RewardedAd rewardedAd;
    public boolean rewarded;
    public VideoLoadCallback loadCallback;
    public VideoFullScreenCallback fullScreenCallback;

    @Override
    public final void load(AdUnit adUnitId, int index, VideoAdsManager parent, AdHost listener) {
        this.ad = adUnitId;
        // index is the one-based depth that createVideoAds gives; order is the slot, which
        // VideoFullScreenCallback hands to loadAllVideoAds so that a closed ad's slot reloads.
        this.order = index - 1;
        this.manager = parent;
        this.provider = listener;
        this.loadCallback = new VideoLoadCallback(this, index, listener);
        this.fullScreenCallback = new VideoFullScreenCallback(this, index, listener);
        load();
    }

    /** Requests an ad unless one is loading or waiting to be shown. */
    @Override
    public void load() {
        if (state == 1 || isReady() || manager == null) {
            return;
        }
        manager.handler.post(new DispatchTask(this, 10));
    }

    public final void requestAd() {
        state = 1;
        AdsUtil.logDebug("VideoAdmobSingle", order + " loadRewardedAd");
        RewardedAd.load(((AdManager) provider.adManager).activity, ad.adUnitId, new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && state == 2;
    }

    @Override
    public boolean isShowing() {
        if (!isReady()) {
            return false;
        }
        state = 4;
        rewarded = true;
        rewardedAd.setFullScreenContentCallback(fullScreenCallback);
        rewardedAd.show(((AdManager) provider.adManager).activity, new CallbackAdapter(this, 7));
        return true;
    }

    /** A reload: a slot without a loaded ad requests one. */
    @Override
    public void show() {
        load();
    }

    @Override
    public void destroy() {
        rewardedAd = null;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (manager != null) {
            manager.reportReward(1, adValue.getValueMicros() / 1000000.0F, ad.adUnitId, null,
                    String.valueOf(adValue.getPrecisionType()), "");
        }
    }
}
