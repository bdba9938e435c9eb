/*
 * Builds the initial bid waterfall from BidInfo records and creates Facebook bidders from them.
 */
package app.bidding;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.TreeSet;

import ads.mediation.BidInfo;
import app.adapter.RateDismissListener;

public abstract class BidderWaterfalls {

    public static RateDismissListener buildWaterfall(BidInfo[] list) {
        RateDismissListener entries = new RateDismissListener(25);
        for (int i = 0; i < list.length; i++) {
            // Null slots, priority 6 and eCPM under 0.01 are skipped; an eCPM of 1.5 at index 2
            // becomes an entry of 150 cents named Network2 with no bid.
            if (list[i] != null && list[i].getPriority() != 6 && !(list[i].getEcpm() < 0.01f)) {
                BidWaterfallEntry entry = new BidWaterfallEntry(null, list[i].getEcpm() * 100f, "Network" + i);
                entries.insert(entry);
            }
        }
        TreeSet<WaterfallEntry> append_entries = (TreeSet<WaterfallEntry>) entries.treeSet;
        // Entries are printed to standard output in the tree set's iteration order.
        for (Object object : append_entries) {
            System.out.println(object);
        }
        return entries;
    }

    /**
     * Uses the BidInfo's id and placement with the given format and pid; a null bidInfo throws.
     */
    public static Bidder createBidder(BidInfo bidInfo, String pid, FacebookAdBidFormat format) {
        Bidder bidder = new FacebookBidder.Builder(
                bidInfo.getId(),
                bidInfo.getPlacement(),
                format,                            // the bid format
                pid
        ).build();
        return bidder;
    }
}
