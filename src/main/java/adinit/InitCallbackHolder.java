/*
 * Wraps one mediation callback held in AudienceNetworkInitializer.callbackHolders and notified by
 * onInitialized.
 */
package adinit;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitCallbackHolder {

    public final InitializationCompleteCallback callback;

    public InitCallbackHolder(final InitializationCompleteCallback callback) {
        this.callback = callback;
    }
}
