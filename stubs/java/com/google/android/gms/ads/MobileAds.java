// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): starts no adapter and contacts no server; start-up completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * The listener hears, on the main thread, a status that lists only the SDK itself, with the
     * time that start-up took.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final long start = SystemClock.uptimeMillis();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            final int latency = (int) (SystemClock.uptimeMillis() - start);
            AdapterStatus sdkStatus = new AdapterStatus() {
                @Override
                public String getDescription() {
                    return "Ready";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            Map<String, AdapterStatus> statusMap =
                    Collections.singletonMap(MobileAds.class.getName(), sdkStatus);
            InitializationStatus status = () -> statusMap;
            listener.onInitializationComplete(status);
        });
    }
}
