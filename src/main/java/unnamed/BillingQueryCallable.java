/*
 * Wraps one remote billing call as a Callable so it can be run by an executor. call passes the
 * stored API version, the package name, the SKU id from skuDetails, the type string and the extras
 * bundle to the service's zzg method, with null for the remaining argument, and returns its
 * result.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Calls the billing service for the given SKU.
 */
public final class BillingQueryCallable implements Callable {
    public final SkuDetails skuDetails;
    public final int apiVersion;
    public final String type;
    public final tv service;
    public final Bundle extras;
    public final vv listener;

    public BillingQueryCallable(tv service, int apiVersion,
                                SkuDetails skuDetails, String type, vv listener, Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.type = type;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        return service.f.zzg(apiVersion, service.e.getPackageName(), skuDetails.getSku(), type, null, extras);
    }
}
