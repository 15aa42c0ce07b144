/*
 * Passes billing broadcasts on to a PurchaseHandler, which gets the BillingResult and purchase
 * list read from each received intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.util.List;

public final class BillingReceiver extends BroadcastReceiver {

  public final BillingManager manager;
  public final PurchaseHandler listener;

  public boolean registered;

  public BillingReceiver(BillingManager manager, PurchaseHandler listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The result is read from the intent itself and the purchases from its extras bundle, and both
    // go to the listener in one call.
    final BillingResult result = zza.zzg(intent, "BillingBroadcastManager");
    final List<Purchase> purchases = zza.zzi(intent.getExtras());
    this.listener.onPurchasesUpdated(result, purchases);
  }

}
