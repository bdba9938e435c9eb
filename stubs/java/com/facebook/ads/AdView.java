// Stand-in for com.facebook.ads.AdView (Meta Audience Network SDK): a banner view that fetches nothing and reports a load at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * In this stub the bid set with withBid is stored but never read, and placementId and adSize go
 * unused, unlike the Audience Network AdView, which loads the ad that the bid payload won.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /** Nothing is fetched: the configured listener hears onAdLoaded on the main thread. */
    public void loadAd(AdViewLoadConfig loadAdConfig) {
        final AdListener listener = loadAdConfig.adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public static final class AdViewLoadConfig {
        final AdListener adListener;
        final String bid;

        AdViewLoadConfig(AdListener adListener, String bid) {
            this.adListener = adListener;
            this.bid = bid;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener adListener;
        private String bid;

        AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(adListener, bid);
        }
    }
}
