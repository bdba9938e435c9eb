// Stand-in for com.facebook.biddingkit.waterfall.WaterfallEntry (Meta Audience Network bidding kit): one network in a waterfall.
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface WaterfallEntry {
    Bid getBid();

    double getCPMCents();

    String getEntryName();
}
