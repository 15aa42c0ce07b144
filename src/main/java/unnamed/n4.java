/*
 * Holds a custom tabs service binder, its callback and the service's component name in three final
 * fields that are set once by the constructor and exposed directly.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public final class n4 {
    public final ICustomTabsService a;
    public final ICustomTabsCallback b;
    public final ComponentName c;

    public n4(
            ICustomTabsService service,
            ICustomTabsCallback callback,
            ComponentName componentName) {
        this.a = service;
        this.b = callback;
        this.c = componentName;
    }
}
