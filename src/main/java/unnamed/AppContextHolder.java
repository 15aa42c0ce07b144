/*
 * Holds an Android Context in a public final field and implements CacheConfig.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder implements CacheConfig {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
