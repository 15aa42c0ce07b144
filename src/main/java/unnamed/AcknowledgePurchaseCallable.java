/*
 * Sends an acknowledge request for one purchase to the billing service and passes the outcome to
 * an acknowledge handler. call() sends the client's package name and the purchase token. A thrown
 * exception reports the shared error result to the listener. A returned bundle yields a response
 * code that marks the purchase acknowledged or not, and a failing code also builds an error report
 * for Crashlytics.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseCallable implements Callable {
    public final AcknowledgeListener listener;
    public final BillingServiceClient billingClient;
    public final PathHolder purchase;

    public AcknowledgePurchaseCallable(BillingServiceClient client, PathHolder purchase, AcknowledgeListener listener) {
        this.billingClient = client;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        Bundle bundle;
        BillingServiceClient client = this.billingClient;
        PathHolder currentPurchase = this.purchase;
        AcknowledgeListener callback = this.listener;
        try {
            // This call blocks the thread running the callable, and any exception it throws skips
            // the bundle handling below.
            bundle = client.service.zzd(9, client.context.getPackageName(), currentPurchase.token, zza.zzb(currentPurchase, client.clientInfo));
        } catch (Exception e2) {
            String s = String.valueOf(e2);
            int length = s.length();
            zza.zzk("BillingClient", new StringBuilder(length + 32).append("Error acknowledge purchase; ex: ").append(s).toString());
            BillingResponse result = BillingResponses.ERROR_RESULT;
            ((AcknowledgeResponseHandler) callback).onAcknowledged(result);
            return null;
        }
        int responseCode = zza.zza(bundle, "BillingClient");
        zza.zzh(bundle, "BillingClient");
        AcknowledgeResponseHandler handler = (AcknowledgeResponseHandler) callback;
        // Only code 0 counts as success; every other code clears the acknowledged flag and is
        // reported.
        if (responseCode == 0) {
            handler.this$0.setPurchaseAcknowledged(true);
        } else {
            handler.this$0.setPurchaseAcknowledged(false);
            String error = ActivityUtils.buildErrorReport("InAppBilling", "handlePurchase()", "onAcknowledgePurchaseResponse", handler.this$0.getErrorMessage(responseCode), responseCode, handler.this$0.reportContext, "This error will come when Acknowledge Purchase is fail.");
            // The report is recorded only when a Crashlytics instance is returned; otherwise the
            // failure leaves just the cleared flag.
            if (FirebaseCrashlytics.getInstance() != null) {
                Helpers.recordMessage(error, FirebaseCrashlytics.getInstance());
            }
        }
        // The callable always yields null, so callers learn the result only through the handler.
        return null;
    }
}
