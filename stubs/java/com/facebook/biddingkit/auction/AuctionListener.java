// Stand-in for com.facebook.biddingkit.auction.AuctionListener (Meta Audience Network bidding kit).
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.waterfall.Waterfall;

public interface AuctionListener {
    void onAuctionCompleted(Waterfall waterfall);
}
