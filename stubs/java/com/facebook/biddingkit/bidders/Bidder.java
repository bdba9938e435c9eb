// Stand-in for com.facebook.biddingkit.bidders.Bidder (Meta Audience Network bidding kit): one party in an auction.
package com.facebook.biddingkit.bidders;

public interface Bidder {
}
