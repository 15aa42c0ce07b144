/*
 * Stand-in for mobile-ffmpeg 4.4 (com.arthenica:mobile-ffmpeg), which is not served:
 * com.arthenica.mobileffmpeg.FFmpeg. Commands run through Config on the machine's ffmpeg;
 * asynchronous ones on a thread of their own, with the callback posted to the main thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    public static final AtomicLong executionIdCounter = new AtomicLong(3000);

    /** Runs the command and waits for it: 0 success, 255 cancel, else failure. */
    public static int execute(final String[] arguments) {
        return Config.ffmpegExecute(0, arguments);
    }

    public static int execute(final String command) {
        return execute(parseArguments(command));
    }

    /** Starts the command and returns its execution id; the callback gets the return code. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback executeCallback) {
        final long executionId = executionIdCounter.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = Config.ffmpegExecute(executionId, arguments);
                if (executeCallback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            executeCallback.apply(executionId, returnCode);
                        }
                    });
                }
            }
        }, "ffmpeg-" + executionId);
        thread.setDaemon(true);
        thread.start();
        return executionId;
    }

    public static long executeAsync(final String command, final ExecuteCallback executeCallback) {
        return executeAsync(parseArguments(command), executeCallback);
    }

    /** Cancels every running execution. */
    public static void cancel() {
        Config.nativeFFmpegCancel(0);
    }

    public static void cancel(final long executionId) {
        Config.nativeFFmpegCancel(executionId);
    }

    /**
     * Splits a command line at spaces; quotes and apostrophes group words (-i "my file.mp4" out.mp4
     * gives -i, my file.mp4, out.mp4).
     */
    public static String[] parseArguments(final String command) {
        final List<String> argumentList = new ArrayList<>();
        StringBuilder currentArgument = new StringBuilder();
        boolean singleQuoteStarted = false;
        boolean doubleQuoteStarted = false;
        for (int i = 0; i < command.length(); i++) {
            final Character previousChar = i > 0 ? command.charAt(i - 1) : null;
            final char currentChar = command.charAt(i);
            if (currentChar == ' ') {
                if (singleQuoteStarted || doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else if (currentArgument.length() > 0) {
                    argumentList.add(currentArgument.toString());
                    currentArgument = new StringBuilder();
                }
            } else if (currentChar == '\'' && (previousChar == null || previousChar != '\\')) {
                if (singleQuoteStarted) {
                    singleQuoteStarted = false;
                } else if (doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    singleQuoteStarted = true;
                }
            } else if (currentChar == '"' && (previousChar == null || previousChar != '\\')) {
                if (doubleQuoteStarted) {
                    doubleQuoteStarted = false;
                } else if (singleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    doubleQuoteStarted = true;
                }
            } else {
                currentArgument.append(currentChar);
            }
        }
        if (currentArgument.length() > 0) {
            argumentList.add(currentArgument.toString());
        }
        return argumentList.toArray(new String[0]);
    }
}
