// Stand-in for com.facebook.biddingkit.gen.Bid (Meta Audience Network bidding kit, served by no registry): a bidder's answer.
package com.facebook.biddingkit.gen;

public interface Bid {
    /** The price, in cents per thousand impressions. */
    double getPrice();

    String getPayload();

    String getPlacementId();
}
