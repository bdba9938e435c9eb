// Stand-in for com.google.ads.mediation.vungle.VungleInitializer (Vungle adapter of Google Mobile Ads): the adapter's SDK start-up and its listener.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;

public final class VungleInitializer {
    private VungleInitializer() {
    }

    public interface VungleInitializationListener {
        void onInitializeSuccess();

        void onInitializeError(AdError error);
    }
}
