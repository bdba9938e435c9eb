// Stand-in for com.google.android.gms.ads.mediation.InitializationCompleteCallback (Google Mobile Ads SDK): how an adapter reports its start-up.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
