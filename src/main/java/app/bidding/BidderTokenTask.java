/*
 * Fetches a bidder token on a background thread and hands it to a TokenCallback. doInBackground
 * asks BidderTokenProvider only when its second Boolean is true, else keeps an empty token;
 * onPostExecute then passes the token to the callback on the UI thread.
 */
package app.bidding;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

public final class BidderTokenTask extends AsyncTask<Boolean, Void, TokenResult> {

    public final Context appContext;
    public final TokenCallback callback;

    public BidderTokenTask(Context context, TokenCallback callback) {
        Preconditions.checkNotNull(context, "Context can not be null.");
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }


    @Override
    public final TokenResult doInBackground(Boolean... booleans) {
        // Only index 1 is read; with fewer than two arguments this throws.
        Boolean enablePrivacyStrings = booleans[1];
        String bidderToken = "";
        if (enablePrivacyStrings) {
            bidderToken = BidderTokenProvider.getBidderToken(appContext);
        }


        TokenResult r = new TokenResult();
        r.token = bidderToken;
        return r;
    }

    @Override
    public final void onPostExecute(TokenResult result) {
        callback.onTokenReady(result.token);

    }


}
