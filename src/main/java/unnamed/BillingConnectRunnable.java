/*
 * Reports a failed purchases query by passing the BillingResults.FAILURE_RESULT constant and the
 * value of zzp.zzg() to the stored listener when run.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzp;

public final class BillingConnectRunnable implements Runnable {
    public final PurchasesListener listener;

    public BillingConnectRunnable(PurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onPurchasesResult(BillingResults.FAILURE_RESULT, zzp.zzg());
    }
}
