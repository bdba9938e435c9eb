// Stand-in for com.facebook.biddingkit.gen.FacebookAdBidFormat (Meta Audience Network bidding kit): the ad format a bid is for.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50,
    INTERSTITIAL,
    REWARDED_VIDEO
}
