// Stand-in for com.facebook.biddingkit.facebook.bidder.FacebookBidder (Meta Audience Network bidding kit): the Audience Network bidder; it asks no server, so it never bids.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

/**
 * In this stub the app ID, placement, format and token are stored but never sent, unlike the
 * bidding kit's bidder, which puts them in its bid request.
 */
public final class FacebookBidder implements Bidder {
    private final String appId;
    private final String placementId;
    private final FacebookAdBidFormat adBidFormat;
    private final String bidToken;

    FacebookBidder(Builder builder) {
        this.appId = builder.appId;
        this.placementId = builder.placementId;
        this.adBidFormat = builder.adBidFormat;
        this.bidToken = builder.bidToken;
    }

    public static final class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat adBidFormat;
        private final String bidToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat adBidFormat, String bidToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.adBidFormat = adBidFormat;
            this.bidToken = bidToken;
        }

        public FacebookBidder build() {
            return new FacebookBidder(this);
        }
    }
}
