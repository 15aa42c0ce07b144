/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

/** Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig: the app's consumer key and secret. */
public class TwitterAuthConfig {

    public final String consumerKey;
    public final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey == null ? null : consumerKey.trim();
        this.consumerSecret = consumerSecret == null ? null : consumerSecret.trim();
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }
}
