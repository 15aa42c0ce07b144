package unnamed;

/**
 * A single-method callback, so a lambda can handle each log message.
 */
@FunctionalInterface
public interface ResultCallback {
    public void onResult(LogMessage l);
}
