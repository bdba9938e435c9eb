// Stand-in for com.vungle.ads.C0_2 (Vungle SDK, obfuscated: a banner view): an empty view whose ad loads at once, fetching nothing.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class C0_2 extends FrameLayout {
    private final x_2 ad;
    private L_2 adListener;

    public C0_2(Context context, String placementId, A0_2 size) {
        super(context);
        this.ad = new x_2(context, placementId);
    }

    public void setAdListener(L_2 adListener) {
        this.adListener = adListener;
    }

    /** Nothing is fetched: the listener set at this time hears onAdLoaded on the main thread. */
    public void load(String bidPayload) {
        final L_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
        }
    }
}
