/*
 * Satisfies the billing client's purchases-updated listener with an empty body, so each update,
 * with its result and purchase list, is dropped.
 */
package ads.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class PurchasesUpdateListener implements PurchasesUpdatedListener {
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
}
