package unnamed;

/**
 * Volley request settings. Callers pass these as the first DefaultRetryPolicy argument, which
 * Volley reads as the initial timeout in milliseconds.
 */
public class RetryConfig {
    public static final Integer TIMEOUT = 60000;
    public static final Integer INITIAL_TIMEOUT_MS = TIMEOUT;
    public static final Integer maxRetries = TIMEOUT;
}
