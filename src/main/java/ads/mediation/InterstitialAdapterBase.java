/*
 * Base for one interstitial source in InterstitialManager: subclasses load a unit at an index and
 * report success through markLoaded.
 */
package ads.mediation;

import adconfig.AdUnit;
import work.AdHost;

public abstract class InterstitialAdapterBase extends AdCandidate {
	public InterstitialManager manager;

	public abstract void load(AdUnit adUnitId, int index, AdHost listener, InterstitialManager parent);

	public final void markLoaded() {
		// State 2 means loaded; scheduleReload treats 3 as failed.
		this.state = 2;
		if (null != manager) {
			int order = this.order;
			AdsUtil.logDebug("InterstitialManager", " onInterstitialAdLoaded " + order);
		}
	}
}
