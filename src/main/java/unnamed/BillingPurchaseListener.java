/*
 * Reacts to the billing client's connection result for one pending request. On success it resets
 * BillingManager's retry state, notifies the manager's listener, and then runs the step that
 * purchaseType selects. On failure or disconnect it hands restore and purchaseType to
 * retryConnection, so the same request can resume later.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingPurchaseListener implements BillingClientStateListener {
    public final BillingManager.PurchaseType purchaseType;
    public final boolean restore;
    public final BillingManager billingManager;

    public BillingPurchaseListener(BillingManager billingManager, boolean restore, BillingManager.PurchaseType purchaseType) {
        this.billingManager = billingManager;
        this.restore = restore;
        this.purchaseType = purchaseType;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // 0 is taken as success. It resets retryDelay to 1000 and retryCount to 0 before dispatching.
        if (responseCode == 0) {
            this.billingManager.retryDelay = 1000L;
            this.billingManager.retryCount = 0;
            if (this.billingManager.listener != null) {
                this.billingManager.listener.onBillingClientSetupFinished();
            }
            // Dispatch goes by enum position, not by constant name. The first constant queries
            // purchases, the second queries SKU details, and any other finishes the request and
            // clears isRequestRunning. Reordering the enum changes which step runs.
            int ordinal = this.purchaseType.ordinal();
            if (ordinal == 0) {
                this.billingManager.queryPurchases(this.restore);
            } else if (ordinal == 1) {
                this.billingManager.querySkuDetails(this.restore);
            } else {
                this.billingManager.finishRequest();
                this.billingManager.isRequestRunning = false;
            }
        } else {
            this.billingManager.retryConnection(this.restore, this.purchaseType);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.billingManager.retryConnection(this.restore, this.purchaseType);
    }
}
