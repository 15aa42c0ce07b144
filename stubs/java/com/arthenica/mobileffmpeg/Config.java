/*
 * Stand-in for mobile-ffmpeg 4.4 (com.arthenica:mobile-ffmpeg), which is not served:
 * com.arthenica.mobileffmpeg.Config. Instead of the bundled native FFmpeg it hands each command on
 * to the machine's `ffmpeg` and `ffprobe` programs (Debian packages; other paths through the system
 * properties mobileffmpeg.ffmpeg and mobileffmpeg.ffprobe), passing the arguments as given, and
 * feeds every line they write (progress lines with their time=, split at \r as well as \n) to the
 * enabled log callback.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {

    public static final String TAG = "mobile-ffmpeg";

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallbackFunction;
    private static volatile int lastReturnCode = 0;
    private static volatile String lastCommandOutput = "";

    /** Running executions by id; the flag set by a cancel turns their return code into 255. */
    private static final Map<Process, Long> running = new ConcurrentHashMap<>();
    private static final Map<Process, Boolean> cancelled = new ConcurrentHashMap<>();

    /** Sets the callback that receives each output line of every later execution (null: none). */
    public static void enableLogCallback(final LogCallback newLogCallback) {
        logCallbackFunction = newLogCallback;
    }

    /** Clears what the previous execution left behind. */
    public static void resetStatistics() {
        lastReturnCode = 0;
        lastCommandOutput = "";
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    /** All output lines of the last finished ffmpeg/ffprobe execution. */
    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    /** Writes the output of the last execution to logcat at the given priority (Log.INFO...). */
    public static void printLastCommandOutput(int logPriority) {
        String output = getLastCommandOutput();
        for (String line : output.split("\n")) {
            Log.println(logPriority, TAG, line);
        }
    }

    /** Runs ffmpeg synchronously and records its return code and output. */
    public static int ffmpegExecute(final long executionId, final String[] arguments) {
        final int returnCode = nativeFFmpegExecute(executionId, arguments);
        lastReturnCode = returnCode;
        return returnCode;
    }

    public static int nativeFFmpegExecute(final long executionId, final String[] arguments) {
        return run(executionId, binary("mobileffmpeg.ffmpeg", "ffmpeg"), arguments);
    }

    /** Stops the execution with this id; id 0 stops every running execution. */
    public static void nativeFFmpegCancel(final long executionId) {
        for (Map.Entry<Process, Long> entry : running.entrySet()) {
            if (executionId == 0 || entry.getValue() == executionId) {
                cancelled.put(entry.getKey(), Boolean.TRUE);
                entry.getKey().destroy();
            }
        }
    }

    public static int nativeFFprobeExecute(final String[] arguments) {
        final int returnCode = run(0, binary("mobileffmpeg.ffprobe", "ffprobe"), arguments);
        lastReturnCode = returnCode;
        return returnCode;
    }

    private static String binary(String property, String name) {
        String path = System.getProperty(property);
        return path != null && !path.isEmpty() ? path : name;
    }

    private static int run(final long executionId, final String binary, final String[] arguments) {
        final List<String> command = new ArrayList<>();
        command.add(binary);
        if (arguments != null) {
            for (String argument : arguments) {
                command.add(argument);
            }
        }
        final StringBuilder output = new StringBuilder();
        final Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            String text = "Cannot run " + binary + ": " + e.getMessage();
            output.append(text).append('\n');
            deliver(executionId, Level.AV_LOG_ERROR, text);
            lastCommandOutput = output.toString();
            return 1;
        }
        running.put(process, executionId);
        int returnCode;
        try {
            // No console input: ffmpeg reads an end of input instead of waiting for keys.
            process.getOutputStream().close();
            readLines(executionId, process.getInputStream(), output);
            returnCode = process.waitFor();
        } catch (IOException e) {
            returnCode = 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            returnCode = RETURN_CODE_CANCEL;
        } finally {
            running.remove(process);
        }
        if (cancelled.remove(process) != null) {
            returnCode = RETURN_CODE_CANCEL;
        }
        lastCommandOutput = output.toString();
        return returnCode;
    }

    /** Splits the output at \n and \r (ffmpeg ends its progress lines with \r) and hands each on. */
    private static void readLines(long executionId, InputStream in, StringBuilder output) throws IOException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n' || c == '\r') {
                if (line.length() > 0) {
                    String text = line.toString();
                    output.append(text).append('\n');
                    deliver(executionId, Level.AV_LOG_INFO, text);
                    line.setLength(0);
                }
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) {
            String text = line.toString();
            output.append(text).append('\n');
            deliver(executionId, Level.AV_LOG_INFO, text);
        }
    }

    private static void deliver(long executionId, Level level, String text) {
        LogCallback callback = logCallbackFunction;
        if (callback != null) {
            try {
                callback.apply(new LogMessage(executionId, level, text));
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown inside LogCallback block", e);
            }
        } else {
            Log.d(TAG, text);
        }
    }
}
