/*
 * A fixed snapshot of a builder's map keyed by class: the constructor copies it and makes it
 * read-only, so later changes to the builder are not seen.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    public final Map<Class<?>, ?> services;

    public static final class Builder {
        public final Map<Class<?>, ?> services = new HashMap();
    }

    public ServiceRegistry(Builder builder) {
        this.services = Collections.unmodifiableMap(new HashMap(builder.services));
    }
}
