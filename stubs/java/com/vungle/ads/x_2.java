// Stand-in for com.vungle.ads.x_2 (Vungle SDK, obfuscated: its base ad): an ad that loads at once, fetching nothing.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class x_2 {
    public final Context context;
    public final String placementId;
    private L_2 adListener;

    public x_2(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L_2 adListener) {
        this.adListener = adListener;
    }

    /** Nothing is fetched: the listener set at this time hears onAdLoaded on the main thread. */
    public void load(String bidPayload) {
        final L_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
        }
    }
}
