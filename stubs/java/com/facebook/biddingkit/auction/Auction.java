// Stand-in for com.facebook.biddingkit.auction.Auction (Meta Audience Network bidding kit): an auction that asks no server, so no bidder bids and the waterfall ends as it began.
package com.facebook.biddingkit.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

public final class Auction {
    private final List<Bidder> bidders;

    Auction(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    /** The listener hears the waterfall, on the main thread, with no bid added to it. */
    public void startAuction(final Waterfall waterfall, final AuctionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuctionCompleted(waterfall));
    }

    /** The winner would be told to a server; no server is asked. */
    public void notifyDisplayWinner(WaterfallEntry winner) {
    }

    public static final class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            bidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(new ArrayList<>(bidders));
        }
    }
}
