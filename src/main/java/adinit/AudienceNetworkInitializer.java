/*
 * Receives the Audience Network initialization result and passes it on to every queued mediation
 * callback. onInitialized records whether initialization succeeded and calls each holder's success
 * or failure method. It then empties the list, so each queued callback hears about one result
 * only. The static initializer field can hold a shared instance.
 */
package adinit;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;

import java.util.ArrayList;

public final class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {

    public static AudienceNetworkInitializer initializer;
    public final ArrayList<InitCallbackHolder> callbackHolders;

    public boolean initialized;
    public boolean initSuccess;

    public AudienceNetworkInitializer() {
        this.callbackHolders = new ArrayList<>();
        this.initialized = false;
        this.initSuccess = false;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        initialized = false;
        initSuccess = result.isSuccess();
        for (InitCallbackHolder holder : callbackHolders) {
            if (result.isSuccess()) {
                holder.callback.onInitializationSucceeded();
            } else {
                // On failure, each callback gets the message of an AdError built from the SDK's
                // result message and the mediation domain string.
                AdError error = new AdError(104, result.getMessage(), "com.google.ads.mediation.facebook");
                holder.callback.onInitializationFailed(error.getMessage());
            }
        }
        callbackHolders.clear();
    }
}
