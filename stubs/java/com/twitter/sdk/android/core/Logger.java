/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

/** Stand-in for com.twitter.sdk.android.core.Logger. */
public interface Logger {
    boolean isLoggable(String tag, int level);

    void log(int priority, String tag, String msg);

    int getLogLevel();
}
