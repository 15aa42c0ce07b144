package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;

@FunctionalInterface
public interface ProgressListener2 extends ExecuteCallback {
    /**
     * Receives the running total and the count from the latest read.
     */
    void onProgress(long totalBytesRead, int bytesRead);

    default void apply(long executionId, int returnCode) { onProgress(executionId, returnCode); }
}
