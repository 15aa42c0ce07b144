/*
 * Stand-in for mobile-ffmpeg 4.4 (com.arthenica:mobile-ffmpeg), which is not served:
 * com.arthenica.mobileffmpeg.LogMessage, one line of output of one execution. The app reads the
 * public fields (as in the library's own build), so they stay public beside the getters.
 */
package com.arthenica.mobileffmpeg;

public class LogMessage {
    public final long executionId;
    public final Level level;
    public final String text;

    public LogMessage(long executionId, Level level, String text) {
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public Level getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "LogMessage{executionId=" + executionId + ", level=" + level + ", text='" + text + "'}";
    }
}
