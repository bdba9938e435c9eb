/*
 * Base for one rewarded source; load takes manager before listener, unlike the interstitial base.
 */
package ads.mediation;

import adconfig.AdUnit;
import work.AdHost;

public abstract class VideoAdapterBase extends AdCandidate {
	public VideoAdsManager manager;

	public abstract void load(AdUnit adUnitId, int index, VideoAdsManager parent, AdHost listener);
}
