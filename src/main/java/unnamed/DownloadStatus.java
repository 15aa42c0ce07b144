/*
 * Enumerates the seven states a download can be in, from QUEUED through UNKNOWN.
 */
package unnamed;

public enum DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
