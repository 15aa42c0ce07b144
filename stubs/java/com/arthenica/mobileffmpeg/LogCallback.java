/*
 * Stand-in for mobile-ffmpeg 4.4 (com.arthenica:mobile-ffmpeg), which is not served:
 * com.arthenica.mobileffmpeg.LogCallback, called with each line that ffmpeg/ffprobe writes.
 */
package com.arthenica.mobileffmpeg;

@FunctionalInterface
public interface LogCallback {
    void apply(LogMessage message);
}
