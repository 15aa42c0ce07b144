package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the time= of an FFmpeg log line as a percentage of a duration.
 */
public class TrimProgress {
    public static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Percent (0 to 99) of durationMs reached at the line's time=, e.g. time=00:00:15.00 of 30000
     * ms is 50; -1 when the line has no time or the duration is unknown.
     */
    public static int percentOf(String line, long durationMs) {
        if (line == null || durationMs <= 0) {
            return -1;
        }
        Matcher m = TIME.matcher(line);
        if (!m.find()) {
            return -1;
        }
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
        int percent = (int) (seconds * 100000 / durationMs);
        return Math.max(0, Math.min(99, percent));
    }
}
