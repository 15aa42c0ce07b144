/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/** Stand-in for com.twitter.sdk.android.core.TwitterConfig. */
public class TwitterConfig {

    public final Context context;
    public final Logger logger;
    public final TwitterAuthConfig twitterAuthConfig;
    public final ExecutorService executorService;
    public final Boolean debug;
    public final Object extra;

    /** The app passes null for the executor and for the last argument, which it never reads. */
    public TwitterConfig(Context context, Logger logger, TwitterAuthConfig twitterAuthConfig, ExecutorService executorService, Boolean debug, Object extra) {
        this.context = context;
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.executorService = executorService;
        this.debug = debug;
        this.extra = extra;
    }
}
