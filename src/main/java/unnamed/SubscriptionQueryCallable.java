/*
 * Callable that forwards a query to the billing service's zzm method with 8, the app's package
 * name, the SKU type, "subs" and the extras bundle. It returns the service's result unchanged. A
 * RemoteException from the service reaches the caller of call.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class SubscriptionQueryCallable implements Callable {
    public final BillingHelper billing;
    public final String skuType;
    public final Bundle extras;

    public SubscriptionQueryCallable(BillingHelper billing, String skuType, Bundle extras) {
        this.billing = billing;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingHelper instance = this.billing;
        String type = this.skuType;
        Bundle params = this.extras;
        return instance.service.zzm(8, instance.context.getPackageName(), type, "subs", params);
    }
}
