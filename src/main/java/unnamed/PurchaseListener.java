/*
 * Callback that receives a billing result together with the list of purchases it reported.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesResult(BillingResult errorInfo, List<Purchase> purchases);
}
