// Stand-in for com.google.ads.mediation.inmobi.InMobiInitializer (InMobi adapter of Google Mobile Ads): the adapter's SDK start-up and its listener.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.AdError;

public final class InMobiInitializer {
    private InMobiInitializer() {
    }

    public interface Listener {
        void onInitializeSuccess();

        void onInitializeError(AdError error);
    }
}
