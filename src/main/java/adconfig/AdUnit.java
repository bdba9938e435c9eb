package adconfig;

import ads.mediation.BidInfo;

/**
 * One ad unit of a mediation slot: the unit id, the Audience Network placement that bids for it,
 * its priority and its eCPM (0 until a bid or a floor sets it).
 */
public final class AdUnit implements BidInfo {
    public final String adUnitId;
    public String placementName;
    public int priority;
    public float ecpm;

    public AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public float getEcpm() {
        return ecpm;
    }

    @Override
    public String getId() {
        return adUnitId;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getPlacement() {
        return placementName;
    }
}
