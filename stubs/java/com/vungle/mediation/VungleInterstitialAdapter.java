// Stand-in for com.vungle.mediation.VungleInterstitialAdapter (Vungle adapter of Google Mobile Ads): the adapter's state, read and set by the game's classes through its accessors (obfuscated names).
package com.vungle.mediation;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.vungle.ads.C0_2;
import com.vungle.ads.K_2;

/**
 * Unlike the real adapter, which creates its banner and interstitial ads when they are requested,
 * this stub has no request or show methods: its fields change only through l, m and n.
 */
public class VungleInterstitialAdapter implements MediationInterstitialAdapter, MediationBannerAdapter {
    private MediationBannerListener bannerListener;
    private MediationInterstitialListener interstitialListener;
    private RelativeLayout bannerLayout;
    private C0_2 bannerAd;
    private K_2 interstitialAd;

    public static C0_2 g(VungleInterstitialAdapter adapter) {
        return adapter.bannerAd;
    }

    public static RelativeLayout h(VungleInterstitialAdapter adapter) {
        return adapter.bannerLayout;
    }

    public static K_2 i(VungleInterstitialAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static MediationBannerListener j(VungleInterstitialAdapter adapter) {
        return adapter.bannerListener;
    }

    public static MediationInterstitialListener k(VungleInterstitialAdapter adapter) {
        return adapter.interstitialListener;
    }

    public static void l(VungleInterstitialAdapter adapter, C0_2 bannerAd) {
        adapter.bannerAd = bannerAd;
    }

    public static void m(VungleInterstitialAdapter adapter, RelativeLayout bannerLayout) {
        adapter.bannerLayout = bannerLayout;
    }

    public static void n(VungleInterstitialAdapter adapter, K_2 interstitialAd) {
        adapter.interstitialAd = interstitialAd;
    }
}
