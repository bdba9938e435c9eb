// Stand-in for com.facebook.biddingkit.waterfall.Waterfall (Meta Audience Network bidding kit): the ordered networks an auction ends with.
package com.facebook.biddingkit.waterfall;

public interface Waterfall {
    Iterable<WaterfallEntry> entries();
}
