/*
 * On connecting to the Custom Tabs service, it calls warmup with flags 0 and at once unbinds
 * itself through the stored context. The binding therefore lasts only for that call, and
 * disconnects need no handling.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    public final Context context;

    public CustomTabsConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onCustomTabsServiceConnected( ComponentName name, CustomTabsClient client) {
        client.warmup(0L);
        context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected( ComponentName name) {
    }
}
