/*
 * Adapts one bid, its CPM in cents and a name to the waterfall entry interface, and orders entries
 * by CPM, highest first.
 */
package app.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public final class BidWaterfallEntry implements WaterfallEntry,Comparable {
    public final Bid bid;
    public final double cpmCents;
    public final String entryName;

    public BidWaterfallEntry(Bid bid, double cpmCents, String entryName) {

        this.bid = bid;
        this.cpmCents = cpmCents;
        this.entryName = entryName;

    }

    @Override
    public final Bid getBid() {
        return bid;
    }

    @Override
    public final double getCPMCents() {
        return cpmCents;
    }

    @Override
    public final String getEntryName() {
        return entryName;
    }

    /**
     * Never returns 0: a higher cpmCents sorts earlier and ties return -1, so a TreeSet keeps both
     * of two entries at, say, 150 cents.
     */
    @Override
    public final int compareTo(Object o) {
        if(((BidWaterfallEntry)o).cpmCents > cpmCents){
            return 1;
        }

        return -1;
    }

    @Override
    public final String toString() {
        return "waterfall entry: "+entryName+"  "+cpmCents;
    }
}
