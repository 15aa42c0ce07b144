/*
 * Stand-in for mobile-ffmpeg 4.4 (com.arthenica:mobile-ffmpeg), which is not served:
 * com.arthenica.mobileffmpeg.ExecuteCallback, called on the main thread when an asynchronous
 * execution ends (returnCode 0 success, 255 cancel, anything else failure).
 */
package com.arthenica.mobileffmpeg;

@FunctionalInterface
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
