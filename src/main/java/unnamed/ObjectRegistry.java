/*
 * Holds a single process-wide, thread-safe map from String keys to HashKey values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ObjectRegistry {

    public static final ConcurrentMap<String, HashKey> cache = new ConcurrentHashMap<>();
}
