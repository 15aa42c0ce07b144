/*
 * recordMessage and recordError add a text to the shared NameRegistry.names list once, skipping
 * any already present; log only requires registry to be non-null.
 */
package unnamed;

import java.util.Objects;

public class MessageLog {
    public static MessageSink registry = new NameRegistry();
    public static void log(String text) {
        Objects.requireNonNull(registry);
    }
    public static void recordMessage(String text) {
        Objects.requireNonNull(registry);
        if (!NameRegistry.names.contains(text)) {
            NameRegistry.names.add(text);
        }
    }
    public static void recordError(String text1, Throwable e) {
        Objects.requireNonNull(registry);
        if (!NameRegistry.names.contains(text1)) {
            NameRegistry.names.add(text1);
        }
    }
}
