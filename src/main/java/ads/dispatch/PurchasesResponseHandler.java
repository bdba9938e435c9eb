/*
 * Bridges the billing library's purchases query callback to a single-argument function that
 * receives only the purchase list.
 */
package ads.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.ra;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final Function1 callback;

    /**
     * The constructor accepts an ra and stores it as a Function1, so the response goes through the
     * generic invoke method.
     */
    public PurchasesResponseHandler(ra callback) {
        this.callback = callback;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The BillingResult is not forwarded; the callback receives the list exactly as the
        // billing client supplies it.
        callback.invoke(list);
    }
}
