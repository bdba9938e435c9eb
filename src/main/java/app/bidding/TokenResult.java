package app.bidding;

/** What BidderTokenTask hands back: the bidder token, empty when none was asked for. */
public final class TokenResult {
    public String token;
}
