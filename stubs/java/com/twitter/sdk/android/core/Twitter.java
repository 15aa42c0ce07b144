/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for com.twitter.sdk.android.core.Twitter: holds the configuration given at start-up. */
public class Twitter {

    public static volatile Twitter instance;

    public final Context context;
    public final Logger logger;
    public final TwitterAuthConfig twitterAuthConfig;
    public final boolean debug;

    Twitter(TwitterConfig config) {
        this.context = config.context != null ? config.context.getApplicationContext() : null;
        this.logger = config.logger != null ? config.logger : new DefaultLogger(android.util.Log.INFO);
        this.twitterAuthConfig = config.twitterAuthConfig;
        this.debug = config.debug != null && config.debug;
    }

    public static void initialize(TwitterConfig config) {
        synchronized (Twitter.class) {
            if (instance == null) {
                instance = new Twitter(config);
            }
        }
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public static Logger getLogger() {
        return instance == null ? new DefaultLogger(android.util.Log.INFO) : instance.logger;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return twitterAuthConfig;
    }
}
