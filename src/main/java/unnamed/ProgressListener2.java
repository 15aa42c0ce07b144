package unnamed;

@FunctionalInterface
public interface ProgressListener2 {
    /**
     * Receives the running total and the count from the latest read.
     */
    void onProgress(long totalBytesRead, int bytesRead);
}
