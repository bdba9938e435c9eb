/*
 * Receives the token BidderTokenTask produces, called from its onPostExecute.
 */
package app.bidding;

public interface TokenCallback {
    void onTokenReady(String token);
}
