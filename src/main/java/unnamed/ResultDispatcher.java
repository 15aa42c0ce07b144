/*
 * Runnable that delivers one BillingResult to the ResultHandler reached through
 * source.owner.holder.target, passing null as the second argument.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public final class ResultDispatcher implements Runnable {
    public final DispatchSource source;
    public final BillingResult result;

    public ResultDispatcher(DispatchSource source, BillingResult result) {
        this.source = source;
        this.result = result;
    }

    @Override
    public final void run() {
        ((ResultHandler) this.source.owner.holder.target).handle(this.result, null);
    }
}
