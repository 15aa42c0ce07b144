/*
 * Holds two separate HashMaps from HashKey to Loader2, and getMap picks one by flag: true returns
 * alternateMap and false returns primaryMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PairedKeyMap {
    public final Map<HashKey, Loader2<?>> primaryMap;
    public final Map<HashKey, Loader2<?>> alternateMap;

    public PairedKeyMap() {
        this.primaryMap = new HashMap<>();
        this.alternateMap = new HashMap<>();
    }

    public final Map<HashKey, Loader2<?>> getMap(boolean z) {
        return z ? this.alternateMap : this.primaryMap;
    }
}
