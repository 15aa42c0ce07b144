/*
 * Handles the result of a purchases query for BillingManager. A response code of 0 with a non-null
 * list replaces the cached purchases, runs any pending connection retry, and calls
 * updatePurchases. Any other result resets the querying and needsRetry flags and reports the code
 * and its message to purchasesListener.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseQueryListener implements PurchaseHandler {
    public final BillingManager billingManager;

    public PurchaseQueryListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        int responseCode = billingResult.getResponseCode();

        // If the response code is ok (0) and the purchasesList is not null
        if (responseCode == 0 && purchasesList != null) {

            // A retry was pending: clear the flag and retry
            if (billingManager.needsRetry) {
                // The flag is cleared before retryConnection is called, so the pending retry is
                // used only once.
                billingManager.needsRetry = false;
                billingManager.retryConnection();
            }

            if (billingManager.purchases != null) {
                // Clearing before addAll replaces the cached purchases instead of merging them; if
                // purchases is null nothing is stored, but updatePurchases still runs.
                billingManager.purchases.clear();
                billingManager.purchases.addAll(purchasesList);
            }

            // Call update purchase
            billingManager.updatePurchases();
        } else {
            // Something went wrong
            billingManager.querying = false;
            billingManager.needsRetry = false;
            if (billingManager.purchasesListener != null) {
                // The third argument is always 0 here.
                billingManager.purchasesListener.onQueryPurchasesFailed(
                        responseCode,
                        billingManager.getErrorMessage(responseCode), 0);
            }
        }
    }
}
