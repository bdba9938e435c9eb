/*
 * Four static entry points that take an ApsAdListener and an ApsAd. Every body is empty, so
 * calling them in any order has no effect.
 */
package ads;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

// No-op listener callbacks.
public abstract class ApsAdListenerNotifier {
    public static void notifyAdLoaded(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdFailed(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdClicked(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdExpanded(ApsAdListener listener, ApsAd ad) {}

}
