/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

/** Stand-in for com.twitter.sdk.android.core.DefaultLogger: logs at or above its level to logcat. */
public class DefaultLogger implements Logger {

    public final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return logLevel <= level;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (isLoggable(tag, priority)) {
            android.util.Log.println(priority, tag, msg);
        }
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }
}
