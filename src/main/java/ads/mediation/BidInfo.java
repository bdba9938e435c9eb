/*
 * A read-only view of a bid: its ecpm, id, priority and placement.
 */
package ads.mediation;

public interface BidInfo {
    float getEcpm();

    String getId();

    int getPriority();

    String getPlacement();
}
