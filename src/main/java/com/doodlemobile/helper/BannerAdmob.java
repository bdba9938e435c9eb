package com.doodlemobile.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.mediation.AdsUtil;
import ads.mediation.BannerAdListener;
import ads.mediation.BannerAdapter;
import ads.mediation.BannerManager;

import app.jigsaw.core.AdManager;
import app.main.AttributionListener;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import cos.mos.jigsaw.R;

import work.AdHost;

/**
 * The AdMob banner of one slot. Its view sits in a container laid over the activity's content and
 * stays hidden until tryShow(true) finds a loaded ad. Status: 1 loading, 2 loaded, 3 failed, 4
 * shown (BannerAdListener sets 2 and 3).
 */
public class BannerAdmob extends BannerAdapter {
    public AdManagerAdView adView;
    public BannerAdListener adListener;
    public boolean isShown;

    /** The AdMob error codes: internal error, invalid request, network error, no fill. */
    public static String describeError(int code) {
        switch (code) {
            case 0: return "Internal error";
            case 1: return "Invalid request";
            case 2: return "Network Error";
            case 3: return "No fill";
            default: return "Unknown error " + code;
        }
    }

    @Override
    public void load(AttributionListener source, int index, AdHost host, BannerManager manager) {
        this.manager = manager;
        this.index = index;
        Activity activity = ((AdManager) host.owner).activity;
        adView = new AdManagerAdView(activity);
        adView.setAdUnitId(source.getId());
        adView.setAdSize(AdSize.BANNER);
        adListener = new BannerAdListener(this, index, adView);
        adView.setAdListener(adListener);
        View container = LayoutInflater.from(activity).inflate(R.layout.ad_banner_container, null);
        ((ViewGroup) container.findViewById(R.id.ad_banner_holder)).addView(adView);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setVisibility(View.GONE);
        isShown = false;
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean isReady() {
        return adView != null && status == 2;
    }

    @Override
    public boolean isVisible() {
        return adView != null && isShown;
    }

    /** Starts a load unless one is running or an ad is waiting to be shown. */
    @Override
    public void reset() {
        if (adView == null || status == 1 || isReady()) {
            return;
        }
        status = 1;
        attempts++;
        AdsUtil.logDebug(" BannerAdmob ", "banner" + index + "  " + attempts + " load request");
        adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /** Hiding always succeeds; showing needs a loaded ad and marks it shown. */
    @Override
    public boolean tryShow(boolean show) {
        if (adView == null) {
            return false;
        }
        if (show && status == 2) {
            adView.setVisibility(View.VISIBLE);
            isShown = true;
            status = 4;
            return true;
        }
        adView.setVisibility(View.GONE);
        isShown = false;
        return !show;
    }
}
