// Stand-in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads SDK): a banner view that fetches nothing and reports a load at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Drops the listener: a destroyed banner reports nothing more. */
    public void destroy() {
        adListener = null;
    }

    /** Nothing is fetched: the listener set at this time hears onAdLoaded on the main thread. */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = this.adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
        }
    }
}
