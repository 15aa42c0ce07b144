package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class CustomTabsConnection extends m4 {
    public final Context context;

    public CustomTabsConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onCustomTabsServiceConnected( ComponentName name, k4 client) {
        // Calls c(0L) on the client, then unbinds at once, so the binding lasts for this one call
        // only.
        client.c(0L);
        context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected( ComponentName name) {
    }
}
