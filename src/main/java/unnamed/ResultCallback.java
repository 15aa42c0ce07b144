package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * A single-method callback, so a lambda can handle each log message.
 */
@FunctionalInterface
public interface ResultCallback extends LogCallback {
    public void onResult(LogMessage l);

    default void apply(LogMessage l) { onResult(l); }
}
