/*
 * Turns a raw ResultReceiver callback into a BillingResult. The response code is the result code,
 * and the string taken from the result bundle is the debug message. The result is handed to the
 * callback, which must be a BillingManagerListener or the cast fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zza;

public final class BillingResultReceiver extends ResultReceiver {
    public final BillingResultListener callback;

    public BillingResultReceiver(Handler handler, BillingResultListener callback2) {
        super(handler);
        this.callback = callback2;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        String debugMessage = zza.zzh(resultData, "BillingClient");
        BillingResult errorInfo = BillingResult.newBuilder()
                .setResponseCode(resultCode)
                .setDebugMessage(debugMessage).build();
        ((BillingManagerListener) this.callback).onResult(errorInfo);
    }
}
